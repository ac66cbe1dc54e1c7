/*
 * Runs one banner refresh tick: a paused active banner is rescheduled, an unpaused active one
 * loads, an inactive one does nothing.
 */
package com.galrovel.android.sdk.zplayad.ads.banner;

import com.galrovel.android.sdk.zplayad.common.AdLog;

final class BannerRefreshTask implements Runnable {
	private BannerAD banner;
	private final int interval;

	BannerRefreshTask(BannerAD banner, int interval) {
		this.banner = banner;
		this.interval = interval;
	}

	public final void run() {
		// Paused: wait another interval instead of loading.
		if ((this.banner.paused) && (this.banner.active)) {
			AdLog.info("BannerAD", "暂停中，重新循环");
			this.banner.scheduleRefresh(interval);
			return;
		}
		// Inactive banners end the cycle here, since nothing reschedules.
		if (this.banner.active)
			this.banner.loadBanner();
	}
}
