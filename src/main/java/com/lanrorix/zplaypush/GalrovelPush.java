/*
 * Static bridge that sets up a promo SDK for a Cocos2d-x activity and lets callers check for and
 * show a promo. init must run first: it stores the activity and registers callbacks that set two
 * shared flags. isPushAvailable and showGalrovelPush return 1 only while both flags are true,
 * otherwise 0.
 */
package com.lanrorix.zplaypush;

import com.galrovel.android.sdk.promo.GalrovelPromoSDK;
import com.galrovel.android.sdk.promo.callback.GalrovelAdvEventListener;
import com.galrovel.android.sdk.promo.callback.GalrovelInitCallBack;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GalrovelPush {
	private static Cocos2dxActivity mActivity = null;
	private static boolean initSucc = false;
	/**
	 * Set by the SDK's prepared and prepare-failed callbacks.
	 */
	private static boolean pushReady = false;

	public static void init(Cocos2dxActivity activity, final boolean isTest) {
		mActivity = activity;
		GalrovelPromoSDK.getInstance().setDebug(isTest);
		GalrovelPromoSDK.getInstance().init(mActivity, new GalrovelInitCallBack() {

			@Override
			public void onInitSuccess() {
				initSucc = true;
			}

			@Override
			public void onInitFail(String errorcode) {
				initSucc = false;
			}
		});
		GalrovelPromoSDK.getInstance().setAdvEventListener(new GalrovelAdvEventListener() {

			@Override
			public void onShowFail(String errorcode) {

			}

			@Override
			public void onPreparedFail(String errorcode) {
				// A failed prepare clears readiness, so later show calls return 0 without touching
				// the SDK.
				pushReady = false;
			}

			@Override
			public void onPrepared() {
				pushReady = true;
			}

			@Override
			public void onExposure() {

			}

			@Override
			public void onClosed() {

			}

			@Override
			public void onClicked(String code) {

			}
		});
	}

	public static int isPushAvailable() {
		if (initSucc && pushReady) {
			return 1;
		}
		return 0;
	}

	public static int showGalrovelPush() {
		if (initSucc && pushReady) {
			// The show call is posted to the UI thread, so the 1 returned means it was queued, not
			// that it was displayed.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GalrovelPromoSDK.getInstance().show(mActivity);
				}
			});
			return 1;
		}
		return 0;
	}
}
