package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 播放完成: 上报, 显示落地页
 */
final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	private MediaAD owner;

	MediaCompletionListener(MediaAD owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		owner.status = MediaAD.Status.STATUS_PLAYCOMPLETE;
		MediaAD.reportPlayComplete(owner);
		owner.playerContainer.setVisibility(View.GONE);
		owner.webView.loadUrl(owner.mediaInfo.getLandingUrl());
	}
}
