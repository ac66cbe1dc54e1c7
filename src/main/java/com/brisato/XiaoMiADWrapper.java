/*
 * Adapts Xiaomi's Mimo ad SDK to the BaseAdWrapper contract, with init registering the app with
 * MimoSdk through the application context. Each request gets a worker from AdWorkerFactory along
 * with a MimoAdListener. That listener forwards load, dismiss and failure events to the caller's
 * ADCallback. Any exception thrown during setup is caught and reported through onAdError. Splash
 * requests fail immediately. The only shared state is mVideoAdWorker: the video listener reads it,
 * and onDestroy recycles it.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.FloatAd;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.lang.reflect.Field;

public class XiaoMiADWrapper extends BaseAdWrapper {

	private static final String TAG = "XiaoMiADWrapper";

	/**
	 * Holds the most recent video worker. Each requestVideoAd replaces it, and the video listener
	 * and onDestroy read this field rather than a local copy, so they act on whichever worker was
	 * created last.
	 */
	private IVideoAdWorker mVideoAdWorker;

	@Override
	public void init(Context context) {
		MimoSdk.init(
				context.getApplicationContext(),
				PmdasConfig.APP_ID,
				"fake_app_key",
				"fake_app_token"
		);
	}

	@Override
	public void onSplashDestroy(Context ctx) {
	}

	@Override
	public void requestSplashAd(Activity activity, ViewGroup container, final ADCallback.SplashAdCallback callback) {
		// Splash requests are refused at once through onAdFailed, without any SDK call.
		callback.onAdFailed("");
	}

	@Override
	public void requestInterstitialAd(Activity activity, final ADCallback.InterstitialAdCallback callback) {
		LogUtils.i(TAG, "requestInterstitialAd...");
		try {
			// This listener ignores every event; it only fills the getAdWorker argument and is
			// replaced below by adListener through reflection.
			MimoAdListener mimoAdListener = new MimoAdListener() {
				@Override
				public void onAdPresent() {
				}

				@Override
				public void onAdClick() {
				}

				@Override
				public void onAdDismissed() {
				}

				@Override
				public void onAdFailed(String msg) {
				}

				@Override
				public void onAdLoaded(int size) {
				}

				@Override
				public void onStimulateSuccess() {
				}
			};
            final IAdWorker worker = AdWorkerFactory.getAdWorker(activity,
                    (ViewGroup) activity.getWindow().getDecorView(), mimoAdListener, AdType.AD_INTERSTITIAL);
			MimoAdListener adListener = new MimoAdListener() {
				@Override
				public void onAdPresent() {
				}

				@Override
				public void onAdClick() {
				}

				@Override
				public void onAdDismissed() {
					callback.onAdClosed();
				}

				@Override
				public void onAdFailed(String msg) {
					LogUtils.w(TAG, "requestInterstitialAd onAdFailed: " + msg);
					callback.onAdError(msg);
				}

				@Override
				public void onAdLoaded(int size) {
					LogUtils.i(TAG, "requestInterstitialAd onAdLoaded");
					// onAdLoaded is reported before show(), so a show failure yields onAdLoaded
					// followed by onAdError for the same request.
					callback.onAdLoaded();
					try {
						worker.show();
					} catch (Exception e) {
						e.printStackTrace();
						callback.onAdError(e.getMessage());
					}
				}

				@Override
				public void onStimulateSuccess() {
				}
			};

			// swap the worker's internal listener for one that forwards to the callback
			Class clazz = Class.forName("com.miui.zeus.mimo.sdk.ad.InterstitialAd");
			// Every declared field name of the class is logged at warn level before the lookup,
			// which shows what the class holds if mListener cannot be found.
			for (Field f : clazz.getDeclaredFields()) {
				LogUtils.w(TAG, "Field >>> " + f.getName());
			}
			Field field = clazz.getDeclaredField("mListener");
			field.setAccessible(true);
			// Setting the private mListener field requires worker to be an instance of that class.
			// Otherwise, or if the class or field is absent, the exception reaches the outer catch
			// and becomes onAdError.
			field.set(worker, adListener);

			// Loading starts only after the swap, so load events go to adListener and on to the
			// callback.
			worker.load(PmdasConfig.INTERSTITIAL_AD_POSITION_ID);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.w(TAG, "requestInterstitialAd exception: " + e.getMessage());
			callback.onAdError(e.getMessage());
		}
	}

	@Override
	public void requestVideoAd(Activity activity, final ViewGroup container, final ADCallback.VideoAdCallback callback) {
		LogUtils.i(TAG, "requestVideoAd...");

		try {
			mVideoAdWorker = AdWorkerFactory.getVideoAdWorker(activity, PmdasConfig.VIDEO_AD_POSITION_ID, AdType.AD_PLASTER_VIDEO);
			mVideoAdWorker.setListener(new MimoVideoListener() {

				@Override
				public void onVideoStart() {
				}

				@Override
				public void onVideoPause() {
				}

				@Override
				public void onVideoComplete() {
					try {
						// The worker is recycled before onAdComplete; if recycle throws, the
						// exception is only printed and onAdComplete is not called.
						mVideoAdWorker.recycle();
						callback.onAdComplete();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onAdPresent() {
				}

				@Override
				public void onAdClick() {
				}

				@Override
				public void onAdDismissed() {
					callback.onAdClosed();
				}

				@Override
				public void onAdFailed(String msg) {
					LogUtils.w(TAG, "requestVideoAd onAdFailed: " + msg);
					callback.onAdError(msg);
				}

				@Override
				public void onAdLoaded(int size) {
					LogUtils.i(TAG, "requestVideoAd onAdLoaded");
					callback.onAdLoaded();
					playVideo(mVideoAdWorker, container, callback);
				}

				@Override
				public void onStimulateSuccess() {
				}
			});

			// A worker that already has an ad ready plays at once; otherwise load() is called and
			// playback waits for onAdLoaded, which takes the same playVideo path.
			if (!mVideoAdWorker.isReady()) {
				mVideoAdWorker.load();
			} else {
				playVideo(mVideoAdWorker, container, callback);
			}
		} catch (Exception e) {
			LogUtils.w(TAG, "requestVideoAd exception: " + e.getMessage());
			e.printStackTrace();

			callback.onAdError(e.getMessage());
		}
	}

	/**
	 * Runs show and play on a new thread for each call; an exception there is reported through
	 * onAdError from that thread, not the caller's.
	 */
	private void playVideo(final IVideoAdWorker worker, final ViewGroup container, final ADCallback.VideoAdCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					worker.show(container);
					worker.play();
				} catch (Exception e) {
					e.printStackTrace();
					callback.onAdError(e.getMessage());
				}
			}
		}).start();
	}

	@Override
	public void requestBannerAd(Activity activity, final ViewGroup container, final ADCallback.BannerAdCallback callback) {
		LogUtils.i(TAG, "request banner ad...");
		try {
			IAdWorker worker = AdWorkerFactory.getAdWorker(activity, container, new MimoAdListener() {
				@Override
				public void onAdPresent() {
				}

				@Override
				public void onAdClick() {
				}

				@Override
				public void onAdDismissed() {
					callback.onAdClosed();
				}

				@Override
				public void onAdFailed(String msg) {
					LogUtils.w(TAG, "onAdFailed: " + msg);
					callback.onAdError(msg);
				}

				@Override
				public void onAdLoaded(int size) {
					LogUtils.i(TAG, "requestBannerAd onAdLoaded");
					callback.onAdLoaded();
				}

				@Override
				public void onStimulateSuccess() {
				}
			}, AdType.AD_BANNER);
			// The banner loads and shows in one call, keeping the listener given at creation.
			worker.loadAndShow(PmdasConfig.BANNER_AD_POSITION_ID);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.w(TAG, e.getMessage());

			callback.onAdError(e.getMessage());
		}
	}

	@Override
	public void requestFloatAd(Activity activity, final ADCallback.FloatAdCallback callback) {
		LogUtils.i(TAG, "request float ad...");
		try {
			MimoAdListener adListener = new MimoAdListener() {
				@Override
				public void onAdPresent() {
				}

				@Override
				public void onAdClick() {
				}

				@Override
				public void onAdDismissed() {
					callback.onAdClosed();
				}

				@Override
				public void onAdFailed(String msg) {
					callback.onAdError(msg);
				}

				// A loaded float ad reports nothing to the callback; only dismissal and failure
				// are forwarded.
				@Override
				public void onAdLoaded(int size) {
				}

				@Override
				public void onStimulateSuccess() {
				}
			};
			IAdWorker worker = AdWorkerFactory.getAdWorker(activity,
					(ViewGroup) activity.getWindow().getDecorView(),
					adListener,
					AdType.AD_FLOAT_AD);
			worker.loadAndShow(PmdasConfig.FLOAT_AD_POSITION_ID);
			// Gravity is set through a static FloatAd call after loadAndShow has been issued.
			FloatAd.setGravity(PmdasConfig.getFloatAdPositionGravity());
		} catch (Exception e) {
			e.printStackTrace();
			callback.onAdError(e.getMessage());
		}
	}

	@Override
	public void onPause(Context ctx) {
	}

	@Override
	public void onStop(Context ctx) {
	}

	@Override
	public void onDestroy(Context ctx) {
		try {
			// The field is null when no video worker has been created, and recycle errors are
			// printed and swallowed.
			if (mVideoAdWorker != null) {
				mVideoAdWorker.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
