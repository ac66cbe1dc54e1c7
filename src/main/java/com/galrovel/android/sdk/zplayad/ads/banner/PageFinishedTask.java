package com.galrovel.android.sdk.zplayad.ads.banner;

import android.webkit.WebView;

import com.galrovel.android.sdk.zplayad.common.AdLog;

final class PageFinishedTask implements Runnable {
	private BannerAD.BannerWebViewClient banner;
	private final WebView webView;
	private final String url;

	PageFinishedTask(BannerAD.BannerWebViewClient banner, WebView webView,
			String adUrl) {
		this.banner = banner;
		this.webView = webView;
		this.url = adUrl;
	}

	public final void run() {
		AdLog.info("BannerAD", "过1秒后再次检测进度");

		if ((this.webView != null) && (this.url != null))
			this.banner.onPageFinished(this.webView, this.url);
	}
}
