/*
 * Defines the contract each ad backend implements: init, lifecycle hooks, and a request method for
 * splash, video, interstitial, banner and float ads. Every result comes back through the matching
 * ADCallback interface.
 */
package com.brisato;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseAdWrapper {
    public abstract void init(Context context);
    public abstract void onStop(Context context);
    public abstract void onPause(Context context);
    public abstract void requestSplashAd(Activity activity, ViewGroup rootViewGroup, ADCallback.SplashAdCallback callback);
    public abstract void onSplashDestroy(Context context);
    /**
     * Takes a parent ViewGroup for the ad view, the same way the banner and splash requests do.
     * The interstitial and float requests take only the activity.
     */
    public abstract void requestVideoAd(Activity activity, ViewGroup rootViewGroup, ADCallback.VideoAdCallback callback);
    public abstract void requestInterstitialAd(Activity activity, ADCallback.InterstitialAdCallback callback);
    public abstract void requestBannerAd(Activity activity, ViewGroup rootViewGroup, ADCallback.BannerAdCallback callback);
    public abstract void requestFloatAd(Activity activity, ADCallback.FloatAdCallback callback);
    public abstract void onDestroy(Context context);
}
