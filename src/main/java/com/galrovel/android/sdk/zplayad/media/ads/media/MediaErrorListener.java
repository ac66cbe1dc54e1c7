package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.media.MediaPlayer;

import com.galrovel.android.sdk.zplayad.media.common.Logger;

/**
 * Only logs playback errors; what and extra are MediaPlayer's error codes.
 */
final class MediaErrorListener implements MediaPlayer.OnErrorListener {

	MediaErrorListener(MediaAD owner) {
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.e("MediaAD", "视频播放错误 what=" + what + " extra=" + extra);
		// 未处理: 播放器随后回调播放完成, 显示落地页
		return false;
	}
}
