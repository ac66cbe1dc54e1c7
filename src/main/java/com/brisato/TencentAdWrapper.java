/*
 * Adapts Tencent's ad SDK to the BaseAdWrapper contract. Each supported request builds an SDK ad
 * object with the app and position IDs from PmdasConfig. It attaches a listener that turns SDK
 * events into calls on the matching ADCallback, then starts the load. Video and float requests are
 * answered at once with an error. The init and lifecycle hooks do nothing, so no state is kept
 * between calls.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentAdWrapper extends BaseAdWrapper {

	private static final String TAG = "TencentAdWrapper";

	@Override
	public void init(Context ctx) {
	}

	@Override
	public void onSplashDestroy(Context ctx) {
	}

	@Override
	public void requestSplashAd(Activity activity, ViewGroup container, final ADCallback.SplashAdCallback callback) {
		// The SplashAD instance is not stored, so events reach the caller only through this
		// listener, and the countdown tick is ignored.
		new SplashAD(activity, container, PmdasConfig.APP_ID, PmdasConfig.SPLASH_AD_POSITION_ID, new SplashADListener() {

			@Override
			public void onADDismissed() {
				callback.onAdDismissed();
			}

			@Override
			public void onNoAD(AdError error) {
				callback.onAdFailed(error.getErrorMsg());
			}

			@Override
			public void onADPresent() {
				callback.onAdPresent();
			}

			@Override
			public void onADClicked() {
				callback.onAdClick();
			}

			@Override
			public void onADTick(long millisUntilFinished) {
			}
		});
	}

	@Override
	public void requestInterstitialAd(Activity activity, final ADCallback.InterstitialAdCallback callback) {
		LogUtils.i(TAG, "requestInterstitialAd");
		final InterstitialAD ad = new InterstitialAD(activity, PmdasConfig.APP_ID, PmdasConfig.INTERSTITIAL_AD_POSITION_ID);
		ad.setADListener(new AbstractInterstitialADListener() {
			@Override
			public void onADReceive() {
				// The ad is shown as a popup as soon as it arrives, before onAdLoaded is reported,
				// so the caller cannot delay its display.
				ad.showAsPopupWindow();
				callback.onAdLoaded();
			}

			@Override
			public void onNoAD(AdError adError) {
				callback.onAdError(adError.getErrorMsg());
			}

			@Override
			public void onADClosed() {
				callback.onAdClosed();
			}
		});
		// The listener is attached before loadAD, so it is in place for the events of this load.
		ad.loadAD();
	}

	@Override
	public void requestVideoAd(Activity activity, ViewGroup container, final ADCallback.VideoAdCallback callback) {
		callback.onAdError("can not support");
	}

	@Override
	public void requestBannerAd(Activity activity, final ViewGroup container, final ADCallback.BannerAdCallback callback) {
		BannerView ad = new BannerView(activity, ADSize.BANNER, PmdasConfig.APP_ID, PmdasConfig.BANNER_AD_POSITION_ID);
		// 设置广告轮播时间
		ad.setRefresh(30);
		ad.setADListener(new AbstractBannerADListener() {
			@Override
			public void onNoAD(AdError error) {
				LogUtils.w(TAG, "error: " + error.getErrorMsg());
				callback.onAdError(error.getErrorMsg());
			}

			// A received banner and its exposure both report onAdLoaded, and the banner refreshes
			// every 30 seconds, so the callback can fire several times for one request.
			@Override
			public void onADReceiv() {
				callback.onAdLoaded();
			}

			@Override
			public void onADExposure() {
				callback.onAdLoaded();
			}
		});

		// The view goes into the caller's container before loading starts, and the no-ad path does
		// not remove it.
		container.addView(ad);
		ad.loadAD();
	}

	@Override
	public void requestFloatAd(Activity activity, ADCallback.FloatAdCallback callback) {
		callback.onAdError("can not support");
	}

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
