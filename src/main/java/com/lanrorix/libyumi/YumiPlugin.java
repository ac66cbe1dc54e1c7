/*
 * Connects a Cocos2d-x Lua game to an ad SDK's rewarded video and interstitial ads through static
 * methods that return 1 or 0 for readiness and take Lua callback ids. init must run first: it
 * stores the activity, builds both ad objects with the app's version name and starts loading them,
 * and the listeners later set the ready flags. A show call uses up the matching ready flag and
 * stores one Lua callback id. The close event, or a failed video show, sends a string result to
 * that id on the GL thread and then clears it. The lifecycle methods pass the activity's resume,
 * pause, destroy and back events on to both ad objects.
 */
package com.lanrorix.libyumi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenrimex.android.sdk.ads.publish.YumiInterstitial;
import com.zenrimex.android.sdk.ads.publish.YumiMedia;
import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.enumbean.MediaStatus;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiInterstititalListener;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiMediaListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class YumiPlugin {
	private static Cocos2dxActivity mActivity = null;
	private static YumiMedia mYumiMedia = null;
	private static YumiInterstitial mInterstitial = null;
	/**
	 * Lua function handle waiting for a result; -1 means none, and only values above zero are ever
	 * called back.
	 */
	private static int luaCallbackId = -1;
	private static boolean gotRewards = false;
	private static boolean videoReady = false;
	private static boolean interstitialReady = false;

	public static void init(final Cocos2dxActivity ctx, final String yumiId, final String channelId) {
		mActivity = ctx;
		// Fallback version if the package lookup throws; the exception is swallowed so init still
		// builds both ads.
		String versionStr = "1.0.0";
		try {
			PackageManager packageManager = mActivity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
			versionStr = packageInfo.versionName;
		} catch (Exception e) {
		}

		// init media
		mYumiMedia = new YumiMedia(mActivity, yumiId);
		mYumiMedia.setChannelID(channelId);
		mYumiMedia.setVersionName(versionStr);
		mYumiMedia.setMediaEventListner(mediaListener);
		// Loading only starts here; readiness arrives later through the listener, so
		// isVideoAdAvailable returns 0 until then.
		mYumiMedia.requestYumiMedia();

		// init interstitial
		mInterstitial = new YumiInterstitial(mActivity, yumiId);
		mInterstitial.setChannelID(channelId);
		mInterstitial.setVersionName(versionStr);
		mInterstitial.setInterstitialEventListener(interstitialListener);
		mInterstitial.requestYumiInterstitial();
	}

	public static int isVideoAdAvailable() {
		return videoReady ? 1 : 0;
	}

	public static void showVideoAd(final int callbackId) {
		if (videoReady) {
			luaCallbackId = callbackId;
			// Clearing the flag makes a second show ignored until the next onMediaPrepared, and
			// gotRewards is reset so isVideoIncentived reflects only this showing.
			videoReady = false;
			gotRewards = false;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MediaStatus mediaStatus = mYumiMedia.showMedia();
					// Any status other than ON_SHOW reports "false" at once, which also clears the
					// callback id, so a later close event has nothing to call.
					if (mediaStatus != MediaStatus.ON_SHOW) {
						callLuaCallback("false");
					}
				}
			});
		}
	}

	public static int isInterstitialAvailable() {
		return interstitialReady ? 1 : 0;
	}

	public static void showInterstitial(final int callbackId) {
		if (interstitialReady) {
			luaCallbackId = callbackId;
			interstitialReady = false;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mInterstitial.showInterstitial(false);
				}
			});
		}
	}

	public static int isVideoIncentived() {
		return gotRewards ? 1 : 0;
	}

	/**
	 * These lifecycle forwards use both ad objects directly, so init must have run first.
	 */
	public static void doOnResume() {
		mYumiMedia.onResume();
		mInterstitial.onResume();
	}

	public static void doOnPause() {
		mYumiMedia.onPause();
		mInterstitial.onPause();
	}

	public static void doOnDestroy() {
		mYumiMedia.onDestory();
		mInterstitial.onDestory();
	}

	public static boolean doOnBackPressed() {
		return mInterstitial.onBackPressed();
	}

	private static IYumiMediaListener mediaListener = new IYumiMediaListener() {

		@Override
		public void onMediaPreparedFailed(LayerErrorCode errorCode) {

		}

		@Override
		public void onMediaPrepared() {

			// Only success sets the flag; a failed prepare leaves availability at 0.
			videoReady = true;

		}

		@Override
		public void onMediaIncentived() {
			gotRewards = true;
		}

		@Override
		public void onMediaExposure() {

		}

		@Override
		public void onMediaClosed() {

			// Reports "true" whether or not a reward was granted; Lua can call isVideoIncentived
			// to tell the two cases apart.
			callLuaCallback("true");
		}

		@Override
		public void onMediaClicked() {

		}

		@Override
		public void onMediaRemainRewards(int remain) {

		}

		@Override
		public void onMediaDownload() {

		}
	};

	private static IYumiInterstititalListener interstitialListener = new IYumiInterstititalListener() {

		@Override
		public void onInterstitialPreparedFailed(LayerErrorCode error) {

		}

		@Override
		public void onInterstitialPrepared() {

			interstitialReady = true;

		}

		@Override
		public void onInterstitialExposure() {

		}

		@Override
		public void onInterstitialClosed() {

			callLuaCallback("true");
		}

		@Override
		public void onInterstitialClicked() {

		}
	};

	private static void callLuaCallback(final String msg) {
		if (luaCallbackId > 0) {
			// The id is copied before the field is reset, because the runnable runs later on the
			// GL thread. For example, a show with id 7 followed by a close queues (7, "true") and
			// sets the field to -1, so a second event cannot call or release 7 again.
			final int callbackId = luaCallbackId;
			mActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackId, msg);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackId);
				}
			});
			luaCallbackId = -1;
		}
	}
}
