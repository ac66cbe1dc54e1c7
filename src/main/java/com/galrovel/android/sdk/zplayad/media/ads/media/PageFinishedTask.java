package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.webkit.WebView;

import com.galrovel.android.sdk.zplayad.media.common.Logger;

final class PageFinishedTask implements Runnable {
	private MediaAD.MediaWebViewClient client;
	private final WebView webView;
	private final String url;

	PageFinishedTask(MediaAD.MediaWebViewClient client, WebView webView, String url) {
		this.client = client;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		Logger.i("MediaAD", "过1秒后再次检测进度");
		this.client.onPageFinished(this.webView, this.url);
	}
}
