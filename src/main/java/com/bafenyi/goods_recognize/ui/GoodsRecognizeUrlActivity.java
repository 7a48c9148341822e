/*
 * Opens the page named by the url extra in a WebView built in code, with JavaScript on; the plain
 * WebViewClient keeps link navigation inside this view.
 */
package com.bafenyi.goods_recognize.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;

public class GoodsRecognizeUrlActivity extends BFYBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
