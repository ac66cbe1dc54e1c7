package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/** Stand-in for Tencent GDT's banner listener. */
public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceiv();

    public void onADExposure() {
    }
}
