package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

/** Stand-in for Tencent GDT's banner: a view that loads from the position id and shows a plain ad. */
public class BannerView extends FrameLayout {
    private final String mPosId;
    private AbstractBannerADListener mListener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        mPosId = posId;
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        PlainAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = PlainAd.noAd(mPosId);
                if (error != null) {
                    mListener.onNoAD(error);
                    return;
                }
                addView(PlainAd.view(getContext(), "GDT banner", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAllViews();
                    }
                }));
                mListener.onADReceiv();
                mListener.onADExposure();
            }
        });
    }
}
