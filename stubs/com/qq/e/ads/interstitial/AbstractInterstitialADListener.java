package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

/** Stand-in for Tencent GDT's interstitial listener. */
public abstract class AbstractInterstitialADListener {
    public abstract void onADReceive();

    public abstract void onNoAD(AdError error);

    public abstract void onADClosed();
}
