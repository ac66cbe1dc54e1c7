package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.view.View;

/**
 * 落地页重播按钮
 */
final class ReplayClickListener implements View.OnClickListener {
	private MediaAD owner;

	ReplayClickListener(MediaAD owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.playerContainer.setVisibility(View.VISIBLE);
		owner.status = MediaAD.Status.STATUS_PLAYING;
		// After playback completed, start() plays again from the beginning, so no seek is needed.
		owner.player.start();
		MediaAD.reportReplay(owner);
	}
}
