package com.galrovel.android.sdk.zplayad.media.ads.media;

/**
 * 播放倒计时, 线程任务; 结束后与落地页一起决定目标页显示上报
 */
final class CountdownTask implements Runnable {
	private MediaAD owner;
	private final int seconds;

	CountdownTask(MediaAD owner, int seconds) {
		this.owner = owner;
		this.seconds = seconds;
	}

	@Override
	public final void run() {
		owner.countdownRunning = true;
		for (int i = seconds - 1; i >= 0 && !owner.destroyed; i--) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			final int left = i;
			owner.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					owner.countdownText.setText(left + "s");
				}
			});
		}
		owner.countdownRunning = false;
		owner.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				owner.timerDone = true;
				MediaAD.reportLandingLoaded(owner);
			}
		});
	}
}
