package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.view.SurfaceHolder;

/**
 * 视频画面
 */
final class MediaSurfaceCallback implements SurfaceHolder.Callback {
	private MediaAD owner;

	MediaSurfaceCallback(MediaAD owner) {
		this.owner = owner;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		owner.player.setDisplay(holder);
		owner.playbackReady = true;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		owner.playbackReady = false;
	}
}
