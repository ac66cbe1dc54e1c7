package com.brisato.example;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web engine's part of a page load, which Robolectric's WebView leaves out: a page given to a WebView is
 * started and then finished (progress 100) on the main looper, and its WebViewClient hears both. While
 * {@link #stall} is set, pages start but never finish. Set in robolectric.properties.
 */
@Implements(WebView.class)
public class PageLoadingWebView extends ShadowWebView {
    public static boolean stall;

    @RealObject
    private WebView mView;
    private int mProgress;

    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        load(url);
    }

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        load(baseUrl == null ? "about:blank" : baseUrl);
    }

    @Implementation
    protected int getProgress() {
        return mProgress;
    }

    private void load(final String url) {
        mProgress = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebViewClient client = getWebViewClient();
                if (client != null) {
                    client.onPageStarted(mView, url, null);
                    if (!stall) {
                        mProgress = 100;
                        client.onPageFinished(mView, url);
                    }
                }
            }
        });
    }
}
