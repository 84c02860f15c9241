/*
 * WebView that registers a VideoJsInterface as _VideoEnabledWebView the first time any of its four
 * load methods runs, and keeps the chrome client when that client is a VideoChromeClient. Each
 * load override adds the interface before it delegates, so the interface is in place before page
 * content loads.
 */
package com.selridex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

public class VideoEnabledWebView extends WebView {
    VideoChromeClient chromeClient;
    /**
     * Set after the first registration, so later loads skip adding the interface again.
     */
    private boolean jsInterfaceAdded = false;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoEnabledWebView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    @SuppressLint("AddJavascriptInterface")
    private void addJsInterface() {
        if (!jsInterfaceAdded) {
            addJavascriptInterface(new VideoJsInterface(this), "_VideoEnabledWebView");
            jsInterfaceAdded = true;
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        addJsInterface();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        addJsInterface();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        addJsInterface();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addJsInterface();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is enabled whenever any chrome client is set. A client of another type leaves
        // chromeClient as it was, but is still passed to the WebView.
        getSettings().setJavaScriptEnabled(true);
        if (client instanceof VideoChromeClient) {
            this.chromeClient = (VideoChromeClient) client;
        }
        super.setWebChromeClient(client);
    }
}
