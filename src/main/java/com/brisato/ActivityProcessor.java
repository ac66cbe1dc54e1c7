/*
 * Runs an activity's ad display. The host activity creates one instance and forwards its lifecycle
 * calls to it. onCreate builds a banner window with a close button and starts two repeating
 * cycles: a Timer that shows the banner, and a Handler message loop that shows a float ad. onStart
 * lowers the Unity player's surface, then schedules one interstitial or video ad after a delay.
 * Every ad request goes through the wrapper, whose callbacks show or remove views, reschedule the
 * float ad, or finish the activity. onDestroy stops the timer, removes the banner and clears every
 * pending handler task.
 */
package com.brisato;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityProcessor {
    private static final String TAG = "ActivityProcessor";
    private static final int MSG_SHOW_FLOAT_AD = 1;

    private static final String SP_NAME = "ptad";
    private static final String SP_KEY_FIRST_DONE = "first_done";

    public static final int AD_TYPE_INTERSTITIAL = 1;
    public static final int AD_TYPE_VIDEO = 2;

    private static final String[] IGNORE_CLASS_LIST = {
            "com.putaolab.ptsdk.activity.PTMainActivity",
    };

    private Activity mActivity;
    /**
     * When true, showBannerAd and showFloatAd do nothing, and an interstitial that closes or fails
     * finishes the activity.
     */
    private boolean mInnerMode = false;
    private int mPrimaryAdType = AD_TYPE_INTERSTITIAL;

    private BaseAdWrapper mAdWrapper;

    //banner
    private WindowManager mWindowManager;
    private FrameLayout mBannerAdContainer;
    private FrameLayout mBannerRootView;   //root view of container
    private ImageView mCloseButton;
    private FrameLayout.LayoutParams mCloseButtonLayoutParams;
    private WindowManager.LayoutParams mWindowParams;

    /**
     * Fires on the Timer's own background thread, so its task only posts to mHandler and never
     * touches views directly.
     */
    private Timer mBannerTimer;
    private Handler mHandler;


    //ad params
    private boolean mBannerEnabled = true;
    private boolean mFloatEnabled = true;
    /**
     * These read PmdasConfig when the object is constructed, so PmdasConfig.init must already have
     * run. Otherwise they keep that class's defaults, which are 0 for these delays and durations.
     */
    private long mBannerAdDelay = PmdasConfig.BANNER_AD_DELAY;
    private long mBannerAdDuration = PmdasConfig.BANNER_AD_DURATION;
    private long mFloatAdDelay = PmdasConfig.FLOAT_AD_DELAY;
    private long mFloatAdDuration = PmdasConfig.FLOAT_AD_DURATION;
    private long mInterstitialAdDelay = PmdasConfig.INTERSTITIAL_AD_DELAY;

    public ActivityProcessor(Activity activity) {
        mActivity = activity;
        // Every ad request and lifecycle call below goes through this wrapper.
        mAdWrapper = ADManager.createADWrapper();
    }

    /**
     * Must run before onStart, onPause, onStop and onDestroy, because those use mHandler, the
     * views and the window parameters that init builds.
     */
    public void onCreate(Bundle saveInstanceState) {
        init();
    }

    private void init() {
        // A no-argument Handler binds to the calling thread's Looper. Timer ticks and delayed ad
        // requests post here, so they run on that thread.
        mHandler = new AdHandler();

        mWindowManager = (WindowManager)mActivity.getSystemService(Activity.WINDOW_SERVICE);

        mBannerAdContainer = new FrameLayout(mActivity);
        mBannerRootView = new FrameLayout(mActivity);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ad view goes into mBannerAdContainer. The root also holds the close button drawn
        // above it, and the root is the view added to and removed from the window.
        mBannerRootView.addView(mBannerAdContainer, lp);

        mCloseButton = new ImageView(mActivity);
        mCloseButton.setAlpha(0.7f);
        // Removing the whole window makes isShown false again, so the next timer tick can add the
        // banner back.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBannerAd();
                hideCloseButton();
            }
        });
        mCloseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mCloseButton.setImageBitmap(Utils.getAssetBitmap(mActivity, "brisato/c.png"));
        int size = Utils.dp2px(mActivity, 17);
        mCloseButtonLayoutParams = new FrameLayout.LayoutParams(size, size);
        mCloseButtonLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mCloseButtonLayoutParams.setMargins(0, 0, 0, 0);
        mBannerRootView.addView(mCloseButton, mCloseButtonLayoutParams);
        // Stays hidden until the banner callback reports onAdLoaded.
        mCloseButton.setVisibility(View.GONE);

        // TYPE_APPLICATION ties this window to the activity. FLAG_NOT_FOCUSABLE leaves key input
        // with the activity rather than the banner.
        mWindowParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.RGB_565);
        // For example, a config value of "top" becomes POSITION_TOP, giving TOP |
        // CENTER_HORIZONTAL. Any other value places the banner at the bottom centre.
        mWindowParams.gravity = (PmdasConfig.BANNER_AD_POSITION == PmdasConfig.POSITION_TOP ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;

        // The enable flags are read only here, so setBannerEnabled and setFloatEnabled affect
        // nothing unless called before onCreate.
        if (mBannerEnabled) {
            createBannerAd();
        }

        if (mFloatEnabled) {
            // With the default config of 20 seconds, the first float ad is requested 20000 ms
            // after onCreate.
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_FLOAT_AD, mFloatAdDelay);
        }
    }

    public void setBannerEnabled(boolean b) {
        mBannerEnabled = b;
    }

    public void setFloatEnabled(boolean b) {
        mFloatEnabled = b;
    }

    public void setInnerMode(boolean b) {
        mInnerMode = b;
    }

    public void setInterstitialDelayTime(long millis) {
        mInterstitialAdDelay = millis;
    }

    public void setPrimaryAdType(int intType) {
        mPrimaryAdType = intType;
    }

    public void onStart() {
        // Runs on every onStart, so each return to the foreground schedules another primary ad.
        makeUnityPlayerLayerLower();
        requestPrimaryAd();
    }

    public void onResume() {
    }

    public void onPause() {
        mAdWrapper.onPause(mActivity);
    }

    public void onStop() {
        mAdWrapper.onStop(mActivity);
    }

    public void onDestroy() {
        destroyBannerAd();
        mAdWrapper.onDestroy(mActivity);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The first interstitial in the process waits START_INTERSTITIAL_AD_DELAY, by default 5000 ms.
     * Later ones wait mInterstitialAdDelay, by default 1000 ms. Global.mAdFirstDone is static, so
     * this first-time case is shared across all activities.
     */
    private void requestPrimaryAd() {
        if (mPrimaryAdType == AD_TYPE_INTERSTITIAL) {
            long millis = mInterstitialAdDelay;
            if (!Global.mAdFirstDone) {
                millis = PmdasConfig.START_INTERSTITIAL_AD_DELAY;
            }
            // The flag is set when the request is scheduled, not when it runs, so a second onStart
            // never uses the start delay again.
            Global.mAdFirstDone = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //skip when an ad activity is the most recent one, so it is not launched repeatedly
                    if (App.mRecentActivityName != null
                            && (App.mRecentActivityName.equals("com.brisato.BaseInterstitialActivity") || App.mRecentActivityName.equals("com.brisato.BaseVideoActivity"))) {
                        return;
                    }
                    requestInterstitialAd();
                }
            }, millis);
        } else if (mPrimaryAdType == AD_TYPE_VIDEO) {
            // Video requests always use mInterstitialAdDelay and have no first-time delay.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestVideoAd();
                }
            }, mInterstitialAdDelay);
        }
    }

    private void requestVideoAd() {
        ViewGroup contentView = mActivity.findViewById(android.R.id.content);
        // This takes the first child of the content frame, which is the root of the activity's own
        // layout, as the parent for the video ad.
        ViewGroup rootView = (ViewGroup)contentView.getChildAt(0);
        // Complete, error and close all finish the activity, so a video-type activity ends after
        // its ad.
        mAdWrapper.requestVideoAd(mActivity, rootView, new ADCallback.VideoAdCallback() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdComplete() {
                mActivity.finish();
            }

            @Override
            public void onAdError(String reason) {
                mActivity.finish();
            }

            @Override
            public void onAdClosed() {
                mActivity.finish();
            }
        });
    }

    private void requestInterstitialAd() {
        // The activity closes on error or close only in inner mode; otherwise it stays open after
        // the interstitial.
        mAdWrapper.requestInterstitialAd(mActivity, new ADCallback.InterstitialAdCallback() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdError(String reason) {
                LogUtils.w(TAG, "requestInterstitialAd error: " + reason);
                if (mInnerMode) {
                    mActivity.finish();
                }
            }

            @Override
            public void onAdClosed() {
                if (mInnerMode) {
                    mActivity.finish();
                }
            }
        });
    }

    private void createBannerAd() {
        mBannerTimer = new Timer();
        // The first tick comes after mBannerAdDelay, then one every mBannerAdDuration. With the
        // defaults of 60 and 360 seconds, that is 60000 ms, then every 360000 ms.
        mBannerTimer.scheduleAtFixedRate(new BannerAdTimerTask(), mBannerAdDelay, mBannerAdDuration);
    }

    private void destroyBannerAd() {
        if (mBannerTimer != null) {
            // Cancel stops future ticks. A show runnable that has already been posted is removed
            // by removeCallbacksAndMessages in onDestroy.
            mBannerTimer.cancel();
        }
        hideBannerAd();
    }

    private void showBannerAd() {
        // The isShown check makes ticks that arrive while the banner is still up do nothing, so
        // the root is not added to the window twice.
        if (!mInnerMode && !mBannerRootView.isShown()) {
            mWindowManager.addView(mBannerRootView, mWindowParams);
            // The window is added before the request, so the container is already attached when
            // the wrapper fills it. Close and error remove the window again.
            mAdWrapper.requestBannerAd(mActivity, mBannerAdContainer, new ADCallback.BannerAdCallback() {
                @Override
                public void onAdLoaded() {
                    showCloseButton();
                }

                @Override
                public void onAdClosed() {
                    hideBannerAd();
                }

                @Override
                public void onAdError(String reason) {
                    hideBannerAd();
                }
            });
        }
    }

    private void showFloatAd() {
        // In inner mode nothing is requested and nothing is rescheduled, so the float cycle stops
        // here.
        if (!mInnerMode) {
            mAdWrapper.requestFloatAd(mActivity, new ADCallback.FloatAdCallback() {
                @Override
                public void onAdClosed() {
                    // Each close or error schedules exactly one next attempt. With the default of
                    // 120 seconds, that comes 120000 ms later, so only one float request is ever
                    // pending.
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_FLOAT_AD, mFloatAdDuration);
                }

                @Override
                public void onAdError(String reason) {
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_FLOAT_AD, mFloatAdDuration);
                }
            });
        }
    }

    private void showCloseButton() {
        mCloseButton.setVisibility(View.VISIBLE);
    }

    private void hideCloseButton() {
        mCloseButton.setVisibility(View.GONE);
    }

    private void hideBannerAd() {
        // isShown is true only while the container is attached and visible. This keeps removeView
        // from being called on a window that was never added or is already removed.
        if (mBannerAdContainer.isShown()) {
            mWindowManager.removeView(mBannerRootView);
        }
    }

    private void makeUnityPlayerLayerLower() {
        final String UNITY_ACITIVITY = "com.unity3d.player.UnityPlayerActivity";
        try {
            final Class<?> UnityActivityCls = Class.forName(UNITY_ACITIVITY);
            // Proceeds only if the activity, or its parent activity, has exactly the Unity player
            // activity's class name. Class.forName throws when that class is absent, and the catch
            // below absorbs it.
            if (!(mActivity.getClass().getName().equals(UnityActivityCls.getName()) || mActivity.getParent() != null && mActivity.getParent().getClass().getName().equals(UnityActivityCls.getName()))) {
                LogUtils.i(TAG, "not UnityPlayerActivity");
                return;
            }

            // getDeclaredField searches only the activity's own class, so a field declared in a
            // superclass raises NoSuchFieldException, which is caught below.
            Field mUnityPlayerField = mActivity.getClass().getDeclaredField("mUnityPlayer");
            //getDeclaredField SurfaceView
            Class<?> UnityPlayerCls = Class.forName("com.unity3d.player.UnityPlayer");
            Field[] fields = UnityPlayerCls.getDeclaredFields();
            int surfaceViewCount = 0;
            //find fields count of SurfaceView
            for (Field f: fields) {
                if (f.getType().getSimpleName().equals("SurfaceView")) {
                    surfaceViewCount++;
                }
            }
            // Exactly one SurfaceView-typed field must exist, so the field to change is
            // unambiguous. With zero or several, nothing is changed.
            if (surfaceViewCount != 1) {
                LogUtils.w(TAG, "find SurfaceView fields count=" + surfaceViewCount + ", skipped");
                return;
            }

            for (Field f: fields) {
                if (f.getType().getSimpleName().equals("SurfaceView")) {
                    final Class<?> SurfaceViewCls = Class.forName("android.view.SurfaceView");
                    Method setZOrderOnTopMethod = SurfaceViewCls.getDeclaredMethod("setZOrderOnTop", new Class<?>[] {boolean.class});
                    mUnityPlayerField.setAccessible(true);
                    f.setAccessible(true);
                    Object unityPlayerObj = mUnityPlayerField.get(mActivity);
                    Object surfaceViewObj = f.get(unityPlayerObj);
                    // Passing false to setZOrderOnTop stops the game surface from being placed
                    // above its window, so content drawn over it can show.
                    setZOrderOnTopMethod.invoke(surfaceViewObj, false);
                    break;
                }
            }

            LogUtils.i(TAG, "makeUnityPlayerLayerLower is valid");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.w(TAG, "makeUnityPlayerLayerLower failed: " + e.getMessage());
        }
    }

    /**
     * Hops from the Timer thread to mHandler's thread, because showBannerAd adds windows and
     * changes views.
     */
    private class BannerAdTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showBannerAd();
                }
            });
        }
    }

    private class AdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // MSG_SHOW_FLOAT_AD is the only message handled; any other what value is ignored.
            switch (msg.what) {
                case MSG_SHOW_FLOAT_AD:
                    showFloatAd();
                    break;
            }
        }
    }
}
