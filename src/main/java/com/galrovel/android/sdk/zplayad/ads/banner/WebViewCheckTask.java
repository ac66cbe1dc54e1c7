package com.galrovel.android.sdk.zplayad.ads.banner;

import android.webkit.WebView;

final class WebViewCheckTask implements Runnable {
	private BannerAD.BannerWebViewClient banner;
	private final WebView webView;

	WebViewCheckTask(BannerAD.BannerWebViewClient banner, WebView webView) {
		this.banner = banner;
		this.webView = webView;
	}

	public final void run() {
		if (webView != null)
			this.banner.onLoadTimeout(webView);
	}
}
