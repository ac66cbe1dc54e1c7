/*
 * Implements each BaseAdWrapper operation with an empty body, so initialization, lifecycle
 * notifications and all five ad requests return at once without changing the activity, container
 * or any state.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class YouMiAdWrapper extends BaseAdWrapper {

	@Override
	public void init(Context ctx) {
	}

	@Override
	public void onSplashDestroy(Context ctx) {
	}

	/**
	 * The request methods never invoke the callback they receive, so no success or failure result
	 * ever reaches the caller.
	 */
	@Override
	public void requestSplashAd(Activity activity, ViewGroup container, ADCallback.SplashAdCallback callback) {
	}

	@Override
	public void requestInterstitialAd(Activity activity, ADCallback.InterstitialAdCallback callback) {
	}

	@Override
	public void requestVideoAd(Activity activity, ViewGroup container, ADCallback.VideoAdCallback callback) {
	}

	@Override
	public void requestBannerAd(Activity activity, ViewGroup container, ADCallback.BannerAdCallback callback) {
	}

	@Override
	public void requestFloatAd(Activity activity, ADCallback.FloatAdCallback callback) {
	}

	/**
	 * The class holds no fields, so pause, stop and destroy have nothing to release.
	 */
	@Override
	public void onPause(Context ctx) {
	}

	@Override
	public void onStop(Context ctx) {
	}

	@Override
	public void onDestroy(Context ctx) {
	}
}
