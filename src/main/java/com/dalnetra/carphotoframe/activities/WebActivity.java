/*
 * Shows the page at the static AppConstants.privacyLink in a WebView, a link that MainActivity may
 * replace from cached config. JavaScript and automatic window opening are enabled, and page loads
 * go through WebActivityClient. Back finishes the activity instead of stepping back through web
 * history.
 */
package com.dalnetra.carphotoframe.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalnetra.carphotoframe.R;
import com.dalnetra.carphotoframe.common.AppConstants;

public class WebActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebActivityClient(this));
        webView.loadUrl(AppConstants.privacyLink);
    }
}
