package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

/** Stand-in for Tencent GDT's splash: it starts at once and shows a plain ad in the container until closed. */
public class SplashAD {
    /**
     * This stub never calls onADTick or dismisses on its own, unlike GDT, which counts down.
     */
    public SplashAD(final Activity activity, final ViewGroup container, String appId, final String posId, final SplashADListener listener) {
        PlainAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = PlainAd.noAd(posId);
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                final View[] ad = new View[1];
                ad[0] = PlainAd.view(activity, "GDT splash", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        container.removeView(ad[0]);
                        listener.onADDismissed();
                    }
                });
                container.addView(ad[0]);
                listener.onADPresent();
            }
        });
    }
}
