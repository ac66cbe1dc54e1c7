package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.view.View;

/**
 * 视频下载时的关闭按钮
 */
final class SkipClickListener implements View.OnClickListener {
	private MediaAD owner;

	SkipClickListener(MediaAD owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		MediaAD.closeDownload(owner);
		owner.dialog.cancel();
	}
}
