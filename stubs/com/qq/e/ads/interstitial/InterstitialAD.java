package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlainAd;

/** Stand-in for Tencent GDT's interstitial: loads from the position id, shows a plain ad in a dialog. */
public class InterstitialAD {
    private final Activity mActivity;
    private final String mPosId;
    private AbstractInterstitialADListener mListener;

    /**
     * The app id is ignored in this stub, unlike GDT, which needs it to request ads.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        PlainAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                AdError error = PlainAd.noAd(mPosId);
                if (error != null) {
                    mListener.onNoAD(error);
                } else {
                    mListener.onADReceive();
                }
            }
        });
    }

    public void showAsPopupWindow() {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(PlainAd.view(mActivity, "GDT interstitial", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mListener.onADClosed();
            }
        });
        dialog.show();
    }
}
