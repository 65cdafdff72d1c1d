/*
 * Runs the launch screen: it sets a theme from the system night mode, then either logs in at once
 * with a stored activation key or waits three seconds and moves on to login or activation. Login
 * and version results arrive through two observers on LoginViewModel. A failed login retries the
 * key against each entry of BuildConfig.SERVER_URL_ARRAY in turn, with counterServerUrls as the
 * index. A version result ends in a dialog or a move to the next screen, and dialog buttons lead
 * back into openMainActivity through SplashScreenDialogCallback.
 */
package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.taltator.flitrack.vts.models.LoginDetail;
import com.taltator.tcsgps.vts.R;

import api.ApiResponse;
import api.AppSession;

import base.BaseActivity;

import com.taltator.tcsgps.vts.BuildConfig;

import config.AppUtils;
import config.ThemeManager;

import databinding.ActivitySplashScreenBinding;

import dialog.DialogUtils;

import error.ErrorHandler;

import kotlin.Pair;

import network.DeviceModelAdapter;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;

import viewmodel.LoginViewModel;

public final class SplashScreen extends BaseActivity<ActivitySplashScreenBinding> {

    public SplashScreen() {
        super(SplashScreenInflater.INSTANCE);
    }

    /**
     * Index of the next server URL to try after a login error; reset to zero once every URL has
     * failed.
     */
    private int counterServerUrls;
    private LoginViewModel loginViewModel;
    /**
     * Copy of the stored activation key, set in initSplash and sent again by loginWithKey on each
     * server retry.
     */
    public String activationKey;

    private void initSplash() {
        if (Objects.equals(BuildConfig.APPLICATION_ID, "com.gpsdeskmycab.vts")) {
            setStatusBarColor("#000000");
        }

        // For this one package the logo is replaced by a raw resource that Glide loads, and FIT_XY
        // stretches it to fill the view.
        if (getPackageName().equalsIgnoreCase("com.taltator.strax.vts")) {
            getBinding().logo.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(R.raw.strax_logo).into(getBinding().logo);
        }
        // With a stored key the login starts at once, so the three-second delay applies only when
        // no key is kept.
        if (getPreferences().hasActivationKey()) {
            setActivationKey(getPreferences().getStoredKey());
            getPreferences().clearPendingState();
            attemptLogin();
        } else {
            SplashScreen screen = this;
            // After 3000 ms on the main looper, it starts LoginActivity when the preferences
            // report logged in and Activation otherwise, then finishes the splash.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                screen.startActivity(screen.getPreferences().isLoggedIn() ? new Intent(screen, LoginActivity.class)
                        : new Intent(screen, Activation.class));
                screen.finish();
            }, 3000);
        }
        observeVersionCheck();
        observeLoginResult();
    }

    /**
     * Sends the saved username and password only when the network is up and the saved key is not
     * empty, and raises the stored attempt count first. The loader stays on until
     * observeLoginResult receives the result. An empty key only shows a toast and a missing
     * network only shows the network error, so the splash stays open in both cases.
     */
    private void attemptLogin() {
        if (isInternetAvailable()) {
            if (!Objects.equals(getPreferences().getSavedKey(), "")) {
                getPreferences().setLoginAttempts(getPreferences().getLoginAttempts() + 1);
                loginViewModel.login(getPreferences().getUsername(), getPreferences().getPassword(), new AppUtils(this), false);
                setLoading(true);
            } else {
                showToast("Please Contact support team");
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * Package-private so SplashScreenDialogCallback can call it; the flag travels as the
     * isOpenExpiryLogReport extra, and finish takes the splash off the back stack.
     */
    void openMainActivity(boolean isOpenExpiryLogReport) {
        startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("isOpenExpiryLogReport", isOpenExpiryLogReport));
        finish();
    }


    private boolean isNightModeEnabled(AppCompatActivity activity) {
        Configuration config = activity.getResources().getConfiguration();
        // Keeps only the night bits of uiMode: for example 0x21 (night yes plus normal type) masks
        // to 0x20, which equals UI_MODE_NIGHT_YES, so the result is true.
        int currentNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;

        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A success clears the OTP-required flag and calls attemptLogin again. An error drops
     * AppSession.token. A JSON or IllegalStateException error counts as a bad server name: the
     * session is cleared, that message is shown and there is no retry.
     */
    private void observeLoginResult() {
        SplashScreen screen = this;
        loginViewModel.getLoginResult().observe(this, result -> {
            screen.setLoading(false);

            if (result instanceof DeviceModelAdapter.Success) {
                screen.getPreferences().setOtpRequired(false);
                screen.attemptLogin();
            } else if (result instanceof DeviceModelAdapter.Error) {
                AppSession.token = null;
                DeviceModelAdapter.Error error = (DeviceModelAdapter.Error) result;
                if (error.getError() instanceof JSONException || error.getError() instanceof IllegalStateException) {
                    screen.setLoading(false);
                    AppSession.INSTANCE.clearSession(screen);
                    screen.showToast(screen.getString(R.string.invalid_server_name));
                } else {
                    // try the next server URL before giving up
                    if (screen.counterServerUrls < BuildConfig.SERVER_URL_ARRAY.length) {
                        screen.getPreferences().setServerUrl(BuildConfig.SERVER_URL_ARRAY[screen.counterServerUrls]);
                        ++screen.counterServerUrls;
                        screen.loginWithKey(screen.getActivationKey());
                    } else {
                        screen.setLoading(false);
                        screen.counterServerUrls = 0;
                        AppSession.INSTANCE.clearSession(screen);
                        ErrorHandler.show(error, screen);
                    }
                }
            }
        });
    }

    /**
     * The success payload is a Pair of an ApiResponse and a status string. SUCCESS, UPDATE and
     * BLOCK are handled, and any other status only hides the loader. An error clears all
     * preferences, shows the error, finishes this screen and opens LoginActivity.
     */
    private void observeVersionCheck() {
        SplashScreen screen = this;
        loginViewModel.getVersionResult().observe(this, result -> {
            screen.setLoading(false);

            if (result instanceof DeviceModelAdapter.Success) {
                screen.hideLoader();
                Pair<?, ?> data = (Pair<?, ?>) ((DeviceModelAdapter.Success) result).getData();
                ApiResponse apiResponse = (ApiResponse) data.getFirst();
                LoginDetail response = null;
                // Only the first list element is read as the login detail. A null or empty list
                // leaves response null.
                ArrayList<?> list = (ArrayList<?>) apiResponse.getData();
                if (list != null && !list.isEmpty()) {
                    response = (LoginDetail) list.get(0);
                }
                String status = (String) data.getSecond();
                switch (status) {
                    case "SUCCESS":
                        // The token and the logged-in state are stored only when the response
                        // carries a token; the session is saved either way.
                        if (apiResponse.getToken() != null) {
                            screen.saveToken(apiResponse.getToken());
                            screen.saveLoginState();
                        }
                        screen.saveSession();
                        // A server message takes precedence over the per-vehicle expiry check.
                        if (apiResponse.getMessage() != null) {
                            //// license expired message
                            screen.showUpdateDialog(screen.getString(R.string.licence_warning), apiResponse.getMessage(), screen.getString(R.string.ok), "ALERT");
                        } else {
                            if (response != null && response.isAnyVehicleExpire()) {
                                //// license expired vehicles warning
                                screen.showLicenseWarningDialog(screen.getString(R.string.licence_warning), screen.getString(R.string.some_of_your_vehicles_gets_expired), screen.getString(R.string.ok), screen.getString(R.string.show_list));
                            } else {
                                // Unless the first branch applies, an OTP login without a stored
                                // activation key goes to LoginActivity and every other case goes
                                // to MainActivity.
                                Class<?> newActivity = Objects.equals("com.taltator.tcsgps.vts", "com.gpsdeskmycab.vts")
                                        ? FindMyVehicle.class : response != null && response.isOtp() && !screen.getPreferences().hasActivationKey() ? LoginActivity.class : MainActivity.class;
                                screen.navigateTo(newActivity);
                                screen.getPreferences().setLastScreen("");
                                screen.finish();
                            }
                        }
                        break;

                    // application version update dialog
                    case "UPDATE":
                        screen.clearPreviousState();
                        // The dialog appears only when the title, the message and the matching
                        // label are all non-null; otherwise nothing is shown and the splash stays
                        // open.
                        if (apiResponse.getTitle() != null)
                            if (apiResponse.getMessage() != null && apiResponse.getUpdateLabel() != null)
                                screen.showUpdateDialog(apiResponse.getTitle(), apiResponse.getMessage(), apiResponse.getUpdateLabel(), "UPDATE");
                        break;

                    //// block dialog
                    case "BLOCK":
                        screen.clearPreviousState();
                        if (apiResponse.getTitle() != null)
                            if (apiResponse.getMessage() != null && apiResponse.getBlockLabel() != null)
                                screen.showUpdateDialog(apiResponse.getTitle(), apiResponse.getMessage(), apiResponse.getBlockLabel(), "BLOCK");
                        break;
                }
            } else if (result instanceof DeviceModelAdapter.Error) {
                screen.getPreferences().clearPreferences();
                ErrorHandler.show((DeviceModelAdapter.Error) result, screen);
                screen.finish();
                screen.navigateTo(LoginActivity.class);
            }
        });
    }

    private void showUpdateDialog(String title, String message, String btnLabel, String from) {
        // from is stored in the callback and decides what the single button does.
        DialogUtils.INSTANCE.showDialog(this, title, message, btnLabel, false, new SplashScreenDialogCallback(from, this));
    }

    /**
     * Confirm opens MainActivity with the expiry log report requested and cancel opens it without;
     * either way the splash finishes.
     */
    private void showLicenseWarningDialog(String title, String message, String btnLabel1, String btnLabel2) {
        DialogUtils.INSTANCE.showActionDialog(this, title, message, btnLabel1, btnLabel2, false, new DialogUtils.ActionCallback() {
            @Override
            public void onConfirm() {
                openMainActivity(true);
            }

            @Override
            public void onCancel() {
                openMainActivity(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before initSplash, which uses it both to send the login and to
        // register the observers.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        if (isNightModeEnabled(this)) {
            ThemeManager.Companion.apply(1);
        } else {
            ThemeManager.Companion.apply(0);
        }
        initSplash();
    }

    /**
     * Sends the activation key in place of username and password; the loader stays on until a
     * result observer turns it off.
     */
    private void loginWithKey(String key) {
        loginViewModel.requestLogin(key);
        setLoading(true);
    }

    public void setActivationKey(String str) {
        this.activationKey = str;
    }

    public String getActivationKey() {
        return activationKey;
    }

}
