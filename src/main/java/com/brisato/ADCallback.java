/*
 * Groups the listener interfaces that ad callers implement to receive events for splash, video,
 * interstitial, banner and floating ads; each failure method carries a reason string.
 */
package com.brisato;

public class ADCallback {
    public static interface SplashAdCallback {
        void onAdPresent();
        void onAdDismissed();
        void onAdFailed(String reason);
        void onAdClick();
    }

    public static interface VideoAdCallback {
        void onAdLoaded();
        void onAdComplete();
        void onAdError(String reason);
        void onAdClosed();
    }

    public static interface InterstitialAdCallback {
        void onAdLoaded();
        void onAdError(String reason);
        void onAdClosed();
    }

    public static interface BannerAdCallback {
        void onAdLoaded();
        void onAdError(String reason);
        void onAdClosed();
    }

    /**
     * Floating ads report only errors and closing, with no loaded event.
     */
    public static interface FloatAdCallback {
        void onAdError(String reason);
        void onAdClosed();
    }
}
