/*
 * A delayed runnable that repeats the client's onPageFinished check for a stored WebView and URL.
 */
package com.galrovel.android.sdk.zplayad.ads.banner;

import android.webkit.WebView;

import com.galrovel.android.sdk.zplayad.common.AdLog;

final class PageFinishedTask implements Runnable {
	private BannerAD.BannerWebViewClient client;
	private final WebView webView;
	private final String url;

	PageFinishedTask(BannerAD.BannerWebViewClient client, WebView webView,
			String adUrl) {
		this.client = client;
		this.webView = webView;
		this.url = adUrl;
	}

	public final void run() {
		AdLog.info("BannerAD", "过1秒后再次检测进度");

		// If either the view or the URL is null, the task does nothing.
		if ((this.webView != null) && (this.url != null))
			this.client.onPageFinished(this.webView, this.url);
	}
}
