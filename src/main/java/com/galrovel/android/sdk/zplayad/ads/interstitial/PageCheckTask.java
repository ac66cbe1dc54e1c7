package com.galrovel.android.sdk.zplayad.ads.interstitial;

import android.webkit.WebView;

import com.galrovel.android.sdk.zplayad.common.AdLog;

/**
 * 1秒后再次检测插屏加载进度
 *
 */
final class PageCheckTask implements Runnable {
    private HtmlInterstitialAD.PageLoadClient client;
    private final WebView webView;
    private final String url;

    PageCheckTask(HtmlInterstitialAD.PageLoadClient client, WebView webView, String url) {
        this.client = client;
        this.webView = webView;
        this.url = url;
    }

    /**
     * Re-enters onPageFinished with the same view and URL; skipped if either is null.
     */
    @Override
    public final void run() {
        AdLog.info(BaseInterstitialAD.TAG, "过1秒后再次检测进度");
        if (webView != null && url != null) {
            client.onPageFinished(webView, url);
        }
    }
}
