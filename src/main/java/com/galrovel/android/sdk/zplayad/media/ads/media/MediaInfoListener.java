package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.media.MediaPlayer;

import com.galrovel.android.sdk.zplayad.media.common.Logger;

final class MediaInfoListener implements MediaPlayer.OnInfoListener {

	MediaInfoListener(MediaAD owner) {
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		Logger.d("MediaAD", "视频信息 what=" + what + " extra=" + extra);
		return false;
	}
}
