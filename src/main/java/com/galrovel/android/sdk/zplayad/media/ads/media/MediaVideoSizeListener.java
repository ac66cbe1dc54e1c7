package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.media.MediaPlayer;

import com.galrovel.android.sdk.zplayad.media.common.Logger;

final class MediaVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	MediaVideoSizeListener(MediaAD owner) {
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Logger.d("MediaAD", "视频尺寸 " + width + "x" + height);
	}
}
