/*
 * A runnable that reports a load timeout for its WebView to the banner's client; a null view makes
 * it a no-op.
 */
package com.galrovel.android.sdk.zplayad.ads.banner;

import android.webkit.WebView;

final class WebViewCheckTask implements Runnable {
	private BannerAD.BannerWebViewClient client;
	private final WebView webView;

	WebViewCheckTask(BannerAD.BannerWebViewClient client, WebView webView) {
		this.client = client;
		this.webView = webView;
	}

	public final void run() {
		if (webView != null)
			this.client.onLoadTimeout(webView);
	}
}
