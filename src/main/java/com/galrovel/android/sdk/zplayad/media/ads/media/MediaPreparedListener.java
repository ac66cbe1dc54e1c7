package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.media.MediaPlayer;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 视频准备完成: 按比例铺满屏幕, 开始播放与倒计时
 */
final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
	private MediaAD owner;
	private final Display display;
	private final SurfaceView surface;

	MediaPreparedListener(MediaAD owner, Display display, SurfaceView surface) {
		this.owner = owner;
		this.display = display;
		this.surface = surface;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onPrepared(MediaPlayer mp) {
		int videoWidth = mp.getVideoWidth();
		int videoHeight = mp.getVideoHeight();
		if (videoWidth > 0 && videoHeight > 0) {
			float scale = Math.min((float) display.getWidth() / videoWidth, (float) display.getHeight() / videoHeight);
			surface.setLayoutParams(new FrameLayout.LayoutParams((int) (videoWidth * scale), (int) (videoHeight * scale)));
		}
		owner.loadingLayout.setVisibility(View.GONE);
		owner.status = MediaAD.Status.STATUS_PLAYING;
		owner.startTime = System.currentTimeMillis();
		mp.start();
		owner.showVoiceButton();
		owner.onMediaPlay();
		owner.mediaInfo.setPlaySeconds(mp.getDuration() / 1000);
		MediaAD.startCountdown(owner);
	}
}
