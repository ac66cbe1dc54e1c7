package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.view.View;

/**
 * 点击视频显示或隐藏声音按钮
 */
final class VideoClickListener implements View.OnClickListener {
	private MediaAD owner;

	VideoClickListener(MediaAD owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.toggleVoice();
	}
}
