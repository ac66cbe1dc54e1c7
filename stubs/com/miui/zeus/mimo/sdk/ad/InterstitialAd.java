package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/** Stand-in for Xiaomi Mimo's interstitial worker: it reports through its own field mListener. */
public class InterstitialAd extends AdWorker {
    private MimoAdListener mListener;

    InterstitialAd(Context context, ViewGroup container, MimoAdListener listener) {
        super(context, container, listener, AdType.AD_INTERSTITIAL);
        mListener = listener;
    }

    @Override
    protected MimoAdListener listener() {
        return mListener;
    }
}
