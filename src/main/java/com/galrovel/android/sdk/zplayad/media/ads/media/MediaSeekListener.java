package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.media.MediaPlayer;

import com.galrovel.android.sdk.zplayad.media.common.Logger;

final class MediaSeekListener implements MediaPlayer.OnSeekCompleteListener {

	MediaSeekListener(MediaAD owner) {
	}

	@Override
	public final void onSeekComplete(MediaPlayer mp) {
		Logger.d("MediaAD", "视频定位完成 " + mp.getCurrentPosition());
	}
}
