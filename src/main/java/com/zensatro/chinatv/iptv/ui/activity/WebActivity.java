/*
 * Shows one web page in a WebView that is built in code and placed in the layout's container, with
 * a title bar and a back button. start packs a URL and a title into a Bundle for
 * ActivityNavigator, and handlePageParams reads them back. setupWebView fills in a default page
 * and title when either is empty, then configures the settings and clients. initListeners loads
 * the URL after passing it through CdnHostRewriter. url and title must be set before initData runs
 * setupWebView, and webView must exist before initListeners loads it; onDestroy detaches and
 * destroys the view.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.base.BaseActivity;
import com.zensatro.chinatv.iptv.net.CdnHostRewriter;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.widget.webview.DsjAppJavascriptInterface;

public class WebActivity extends BaseActivity {
    private WebView webView;
    private String url;
    /**
     * Bundle keys shared by start and handlePageParams; they are static but not final, so
     * reassigning one changes both the writing and the reading side.
     */
    public static String EXTRA_URL = "url";
    public static String EXTRA_TITLE = "WEB_TITLE";

    private String title;
    private TextView titleView;
    private RelativeLayout toolbar;
    private ViewGroup container;

    /**
     * Fallbacks so there is always a page to load and a title to show. An empty or null url
     * becomes the built-in privacy page with the current epoch milliseconds appended as the ts
     * query value, so each open asks for a distinct URL. An empty title becomes the fixed
     * privacy-terms label.
     */
    private void applyDefaults() {
        if (TextUtils.isEmpty(this.url)) {
            this.url = "http://cdn.media.example/html/private_v2.html?ts=" + System.currentTimeMillis();
        }

        if (TextUtils.isEmpty(this.title)) {
            this.title = "Privacy Terms";
        }
    }

    /**
     * Callers may pass null for url or title; the values travel through the Bundle under EXTRA_URL
     * and EXTRA_TITLE, and applyDefaults later replaces any that are empty.
     */
    public static void start(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_TITLE, title);
        ActivityNavigator.launchWithParams(context, WebActivity.class, bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // The WebView is created in code, not in the layout, so it is added to this container here
        // and removed from it in onDestroy; the lookups here need the content view already set.
        this.container = this.findViewById(R.id.web_view_container);
        this.titleView = this.findViewById(R.id.title_view);
        this.setupWebView();
        this.container.addView(this.webView);
        this.toolbar = this.findViewById(R.id.toolbar);
    }

    @Override
    protected void handlePageParams(Bundle bundle) {
        super.handlePageParams(bundle);
        // A missing key gives null here; applyDefaults turns that into the fallback page or title.
        this.url = bundle.getString(EXTRA_URL);
        this.title = bundle.getString(EXTRA_TITLE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The host rewrite is applied only at load time, so the url field keeps the caller's value
        // or the default.
        this.webView.loadUrl(CdnHostRewriter.rewrite(this.url));
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setupWebView() {
        // Defaults are applied first because the WebViewClient below reads title each time a page
        // finishes.
        this.applyDefaults();
        this.webView = new WebView(this.activity);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = this.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        // Requests from this page carry the platform's user agent with the " ulive" token
        // appended.
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + " ulive");

        WebView.setWebContentsDebuggingEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setSupportZoom(true); //support zoom
        settings.setBuiltInZoomControls(true);//set built-in zoom control
        settings.setDisplayZoomControls(false);//hide the on-screen zoom controls
        settings.setTextZoom(100); //text zoom is 100%
        settings.setDefaultFontSize(16);//default font size 16
        // Page scripts can call a DsjAppJavascriptInterface object under the global name
        // nativeListener; this needs JavaScript, which is enabled above.
        this.webView.addJavascriptInterface(new DsjAppJavascriptInterface(), "nativeListener");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                titleView.setText(getResources().getString(R.string.loading_text));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }
        });
        // Back only finishes the activity; it does not step back through the WebView's history.
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.web_activity_layout);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        // Level 21 is the first API level that has setNavigationBarColor.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached from its container before destroy, and the field is nulled so the
        // activity no longer holds the destroyed view.
        this.container.removeAllViews();
        this.webView.destroy();
        this.webView = null;
    }
}
