package com.galrovel.android.sdk.promo.view;

import android.app.Activity;

import com.galrovel.android.sdk.promo.callback.GalrovelAdvEventListener;

/**
 * 任务插屏(resourceType为"3"): 与普通插屏相同, 使用布局galrovel_interstitial_task.
 */
public class InterstitialTaskViewBase extends InterstitialViewBase {

	public InterstitialTaskViewBase(Activity activity, GalrovelAdvEventListener advEventListener) {
		super(activity, advEventListener);
		layoutName = "galrovel_interstitial_task";
		adResourceType = "3";
	}
}
