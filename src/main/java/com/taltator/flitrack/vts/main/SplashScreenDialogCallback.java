/*
 * Carries out the single button of a splash dialog, keyed by the type given at construction:
 * UPDATE opens the app's store page and finishes, ALERT opens MainActivity without the expiry
 * report, and BLOCK finishes. Any other type does nothing.
 */
package com.taltator.flitrack.vts.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import dialog.DialogUtils;

public final class SplashScreenDialogCallback implements DialogUtils.Callback {
    final String type;
    final SplashScreen screen;

    SplashScreenDialogCallback(String type, SplashScreen screen) {
        this.type = type;
        this.screen = screen;
    }

    @Override
    public void onConfirm() {
        switch (type) {
            case "UPDATE":
                try {
                    // The market: scheme needs a store app; without one, ActivityNotFoundException
                    // falls back to the web listing.
                    screen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.taltator.tcsgps.vts")));
                } catch (ActivityNotFoundException e) {
                    screen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.taltator.tcsgps.vts")));
                }
                screen.finish();
                return;
            case "ALERT":
                screen.openMainActivity(false);
                return;
            case "BLOCK":
                screen.finish();
        }
    }
}
