package com.galrovel.android.sdk.zplayad.media.ads.media;

import com.galrovel.android.sdk.zplayad.media.common.Logger;

import java.io.File;

/**
 * 视频下载进度与结果, 在主线程更新界面并准备播放
 */
final class MediaDownloadListener implements MediaAD.MediaCallback {
	private MediaAD owner;

	MediaDownloadListener(MediaAD owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(final int progress) {
		owner.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				owner.progressText.setText(progress + "%");
			}
		});
	}

	@Override
	public void onMessage(final String path) {
		owner.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (path == null)
					return;
				// 下载期间已关闭
				if (!owner.dialog.isShowing()) {
					new File(path).delete();
					return;
				}
				owner.loadComplete = true;
				try {
					owner.player.setDataSource(path);
					owner.player.prepareAsync();
				} catch (Exception e) {
					Logger.e("MediaAD", "视频无法播放", e);
				}
			}
		});
	}
}
