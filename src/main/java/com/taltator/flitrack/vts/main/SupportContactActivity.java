/*
 * Shows a support page in a WebView and keeps a loader up until the last page of a redirect chain
 * has loaded. The pageFinished and redirecting flags are shared by onPageStarted,
 * shouldOverrideUrlLoading and onPageFinished to tell a redirect from a finished load. A file
 * input on the page goes through onShowFileChooser, which keeps the page's callback and launches a
 * system chooser; handleFileChooserResult then answers that callback. Back steps through the
 * WebView history before leaving, and a swipe refresh installs new clients and reloads the
 * starting URL.
 */
package com.taltator.flitrack.vts.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import databinding.ActivitySupportContactBinding;

import com.taltator.tcsgps.vts.R;

import config.AppConfig;

import base.BaseActivity;

public final class SupportContactActivity extends BaseActivity<ActivitySupportContactBinding> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Single-Uri callback, read only in the KitKat-and-older branch of handleFileChooserResult.
     */
    private ValueCallback<Uri> legacyFilePathCallback;
    /**
     * Pending callback from the page's file input; it is non-null only while a chooser is open and
     * is cleared once answered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private String url;
    /**
     * Starts true; onPageStarted clears it, and onPageFinished sets it again unless a redirect is
     * in flight.
     */
    private boolean pageFinished = true;
    /**
     * Set when a new URL is requested before the current page has finished, so the next
     * onPageFinished is treated as part of the redirect.
     */
    private boolean redirecting;

    /**
     * A field initializer because result launchers must be registered before the activity starts;
     * it is unregistered in onDestroy.
     */
    private final ActivityResultLauncher<Intent> fileChooserLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> handleFileChooserResult(this, result));

    public SupportContactActivity() {
        super(SupportContactInflater.INSTANCE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        setTitle(R.string.contact_support);

        getBinding().toolbarLayout.toolbar.setNavigationOnClickListener(view -> onNavigationClicked(this, view));

        setLoading(true);
        getBinding().progressBar.setVisibility(View.VISIBLE);
        // setAcceptThirdPartyCookies exists from Lollipop on; older versions only get the global
        // cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(getBinding().wvSupportContact, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        if (getIntent() != null) {
            // A true value under the support key extra selects the sign-in portal page, and
            // anything else selects the general support page.
            url = (getIntent().getBooleanExtra(AppConfig.INSTANCE.getSupportKey(), false)) ?
                    "https://desk.zoho.in/portal/exampleportal/signin" : "https://support.example";
        }

        getBinding().wvSupportContact.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = getBinding().wvSupportContact.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // LOAD_NO_CACHE makes every load go to the network instead of using a cached copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        setupWebView();

        getBinding().swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Also called from onRefresh, so each call installs new clients and loads the starting url
     * again, not the page shown at the time.
     */
    private void setupWebView() {
        getBinding().wvSupportContact.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A chooser still open is answered with nothing, so the page can ask again.
                if (SupportContactActivity.this.filePathCallback != null) SupportContactActivity.this.filePathCallback.onReceiveValue(null);
                SupportContactActivity.this.filePathCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                fileChooserLauncher.launch(Intent.createChooser(intent, "File Chooser"));
                return true;
            }
        });
        getBinding().wvSupportContact.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On a plain load, onPageStarted clears pageFinished, and this call sets it and
                // hides the loader. On a redirect, the override saw an unfinished page and set
                // redirecting, so this call leaves pageFinished false, takes the else branch and
                // clears redirecting; the next onPageFinished then hides the loader.
                if (!getRedirecting()) {
                    setPageFinished(true);
                }
                if (getPageFinished() && !getRedirecting()) {
                    setLoading(false);
                    getBinding().progressBar.setVisibility(View.GONE);
                } else {
                    setRedirecting(false);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setPageFinished(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone, mail and app links open in the app that answers them, not in the page.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        // Clearing the component and selector keeps the URI from naming a specific
                        // target, so the system resolves it by action and data alone; BROWSABLE
                        // limits it to activities that accept links.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true keeps the WebView from loading the non-web URL itself,
                    // whether or not an app handled it.
                    return true;
                }
                // A request that arrives before the current page has finished marks a redirect.
                if (!getPageFinished()) {
                    setRedirecting(true);
                }
                setPageFinished(false);
                // Loading the URL here and returning true keeps every web link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });

        getBinding().wvSupportContact.loadUrl(url);
    }

    /**
     * Static with an explicit activity, and called from the launcher's lambda. A cancelled pick or
     * one without data sends null, which the WebView takes as no file, and a success sends a
     * one-element array parsed from the data string. The callback is cleared afterwards so the
     * next onShowFileChooser starts with no pending callback.
     */
    private static void handleFileChooserResult(SupportContactActivity activity, ActivityResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (activity.filePathCallback == null) return;
            Uri[] results = null;
            if (Activity.RESULT_OK == result.getResultCode()) {
                if (result.getData() != null) {
                    String dataString = result.getData().getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            activity.filePathCallback.onReceiveValue(results);
            activity.filePathCallback = null;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (activity.legacyFilePathCallback == null) return;

            Uri pickedUri = null;
            try {
                pickedUri = result.getResultCode() == Activity.RESULT_OK
                        ? result.getData() != null ? result.getData().getData() : null
                        : null;
            } catch (Exception e) {
                Toast.makeText(activity.getApplicationContext(), "activity :" + e, Toast.LENGTH_LONG).show();
            }

            activity.legacyFilePathCallback.onReceiveValue(pickedUri);
            activity.legacyFilePathCallback = null;
        }
    }

    private static void onNavigationClicked(SupportContactActivity activity, View view) {
        activity.onBackPressed();
    }

    public final boolean getPageFinished() {
        return this.pageFinished;
    }

    public final boolean getRedirecting() {
        return this.redirecting;
    }

    @Override
    public void onBackPressed() {
        // Only when the WebView has no history left does the activity close.
        if (getBinding().wvSupportContact.canGoBack()) {
            getBinding().wvSupportContact.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the launcher registered in the field initializer.
        fileChooserLauncher.unregister();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close item calls super.onBackPressed and skips the WebView history, so the screen
        // closes at once; true is returned for every item.
        if (item.getItemId() == R.id.menu_close) super.onBackPressed();
        return true;
    }

    public final void setPageFinished(boolean pageFinished) {
        this.pageFinished = pageFinished;
    }

    public final void setRedirecting(boolean redirecting) {
        this.redirecting = redirecting;
    }

    @Override
    public void onRefresh() {
        setupWebView();
        // Stops the swipe spinner right away instead of waiting for the reload.
        getBinding().swipeRefresh.setRefreshing(false);
    }
}
