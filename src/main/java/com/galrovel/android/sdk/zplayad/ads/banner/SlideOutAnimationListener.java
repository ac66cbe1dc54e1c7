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

	/**
	 * The previous web view is hidden only once the slide-out ends, so it stays visible while it
	 * moves; GONE also removes it from layout.
	 */
	public final void onAnimationEnd(Animation animation) {
		if (this.banner.previousWebView != null) {
			this.banner.previousWebView.setVisibility(View.GONE);
		}
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
