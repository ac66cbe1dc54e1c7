package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.view.View;

/**
 * 3秒后隐藏声音按钮, 线程任务
 */
final class AutoHideTask implements Runnable {
	private MediaAD owner;

	AutoHideTask(MediaAD owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			return;
		}
		owner.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				owner.voiceButton.setVisibility(View.GONE);
			}
		});
	}
}
