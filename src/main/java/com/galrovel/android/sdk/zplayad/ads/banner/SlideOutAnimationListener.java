package com.galrovel.android.sdk.zplayad.ads.banner;

import android.view.View;
import android.view.animation.Animation;

/**
 * 上一个banner滑出后隐藏
 */
final class SlideOutAnimationListener implements Animation.AnimationListener {
	private BannerAD banner;

	SlideOutAnimationListener(BannerAD banner) {
		this.banner = banner;
	}

	public final void onAnimationEnd(Animation arg0) {
		if (this.banner.previousWebView != null) {
			this.banner.previousWebView.setVisibility(View.GONE);
		}
	}

	public final void onAnimationStart(Animation arg0) {
	}

	public final void onAnimationRepeat(Animation arg0) {
	}
}
