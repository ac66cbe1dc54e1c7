package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.view.View;

/**
 * 落地页关闭按钮
 */
final class MediaClickListener implements View.OnClickListener {
	private MediaAD owner;

	MediaClickListener(MediaAD owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		MediaAD.closePage(owner);
	}
}
