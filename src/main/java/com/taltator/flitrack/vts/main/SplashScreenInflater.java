/*
 * Inflates the splash layout binding from a given LayoutInflater; SplashScreen's constructor
 * passes INSTANCE on to the BaseActivity constructor.
 */
package com.taltator.flitrack.vts.main;

import android.view.LayoutInflater;

import databinding.ActivitySplashScreenBinding;

import kotlin.jvm.functions.Function1;

/**
 * Singleton function object handed to BaseActivity to inflate ActivitySplashScreenBinding.
 */
final class SplashScreenInflater implements Function1<LayoutInflater, ActivitySplashScreenBinding> {
    public static final SplashScreenInflater INSTANCE = new SplashScreenInflater();

    @Override
    public final ActivitySplashScreenBinding invoke(LayoutInflater inflater) {
        return ActivitySplashScreenBinding.inflate(inflater);
    }
}
