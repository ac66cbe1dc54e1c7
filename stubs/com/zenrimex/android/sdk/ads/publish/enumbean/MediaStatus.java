package com.zenrimex.android.sdk.ads.publish.enumbean;

/** Stand-in for Yumi's answer to showMedia(): shown, or there was no prepared media to show. */
public enum MediaStatus {
    ON_SHOW,
    NOT_PREPARED
}
