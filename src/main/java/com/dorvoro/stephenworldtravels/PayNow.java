package com.dorvoro.stephenworldtravels;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvoro.stephenworldtravels.app.SessionManager;

/**
 * Opens the API server's payment page for one industrial visit and the logged-in student; the
 * page and the gateway behind it do the paying.
 */
public class PayNow extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_imagica_payment, "Pay Now");
        WebView myWebView = (WebView) findViewById(R.id.webView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.loadUrl(UrJsonFile.URL_Main + UrJsonFile.URL_IV_Payment
                + "?iv_id=" + Uri.encode(getIntent().getStringExtra("IV_ID"))
                + "&student_id=" + Uri.encode(new SessionManager(getApplicationContext()).sessionUserId()));
    }
}
