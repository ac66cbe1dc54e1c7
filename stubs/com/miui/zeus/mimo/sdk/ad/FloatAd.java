package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/** Stand-in for Xiaomi Mimo's float ad: a small plain view at the gravity last set. */
public class FloatAd extends AdWorker {
    private static int sGravity = Gravity.LEFT | Gravity.CENTER;

    FloatAd(Context context, ViewGroup container, MimoAdListener listener) {
        super(context, container, listener, AdType.AD_FLOAT_AD);
    }

    public static void setGravity(int gravity) {
        sGravity = gravity;
    }

    @Override
    protected FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, sGravity);
    }
}
