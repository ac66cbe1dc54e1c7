/*
 * Picks an ad wrapper from the configured vendor and opens the full-screen interstitial and video
 * screens on top of the activity held in App.mCurActivity.
 */
package com.brisato;

import android.content.Intent;
import android.util.Log;

public class ADManager {
    private static final String TAG = "ADManager";

    /**
     * Maps PmdasConfig.mCurrentADVendor to a Xiaomi, Tencent or YouMi wrapper; any other value
     * returns null, so callers must check the result.
     */
    public static BaseAdWrapper createADWrapper() {
        return PmdasConfig.mCurrentADVendor == PmdasConfig.VENDOR_XIAOMI
                ? new XiaoMiADWrapper()
                : PmdasConfig.mCurrentADVendor == PmdasConfig.VENDOR_TENCENT
                    ? new TencentAdWrapper()
                    : PmdasConfig.mCurrentADVendor == PmdasConfig.VENDOR_YOUMI?
                    new YouMiAdWrapper():null;
    }

    public static void showInterstitial() {
        Log.i(TAG, "showInterstitial is called");
        // App.mCurActivity serves as both the Intent context and the starter.
        Intent it = new Intent(App.mCurActivity, BaseInterstitialActivity.class);
        App.mCurActivity.startActivity(it);
    }

    public static void showVideo() {
        Intent it = new Intent(App.mCurActivity, BaseVideoActivity.class);
        App.mCurActivity.startActivity(it);
    }
}
