package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/** Stand-in for Xiaomi Mimo's worker factory: one plain worker per ad type. */
public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        if (type == AdType.AD_INTERSTITIAL) {
            return new InterstitialAd(context, container, listener);
        }
        if (type == AdType.AD_FLOAT_AD) {
            return new FloatAd(context, container, listener);
        }
        return new AdWorker(context, container, listener, type);
    }

    public static IVideoAdWorker getVideoAdWorker(Context context, String positionId, AdType type) {
        return new VideoAdWorker(context, positionId);
    }
}
