/*
 * Completes a banner swap when its show animation ends: it reports success, removes and destroys
 * the WebView being replaced, then moves to the NEXT stage and schedules the next refresh.
 */
package com.galrovel.android.sdk.zplayad.ads.banner;

import android.view.animation.Animation;

import com.galrovel.android.sdk.zplayad.common.AdLog;

final class BannerShowListener implements Animation.AnimationListener {
	private BannerAD banner;

	BannerShowListener(BannerAD banner) {
		this.banner = banner;
	}

	public final void onAnimationEnd(Animation animation) {
		this.banner.onBannerShow("展示成功");

		if (this.banner.previousWebView != null) {
			this.banner.contentLayout.removeView(this.banner.previousWebView);
			this.banner.previousWebView.destroy();
		}

		// Only intervals from 1 to 998 seconds start rotation; zero, negative values and 999 or
		// more leave the banner in place.
		if ((this.banner.refreshInterval > 0)
				&& (this.banner.refreshInterval < 999)) {
			AdLog.info("BannerAD", "开始轮播,时间" + this.banner.refreshInterval + "秒");
			this.banner.stage = BannerAD.BannerStage.NEXT;

			this.banner.scheduleRefresh(this.banner.refreshInterval);
		} else
			AdLog.info("BannerAD", "不轮播");
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
