package com.zenrimex.android.sdk.ads.publish.enumbean;

/** Stand-in for Yumi's ad error codes: the stand-in has only one way to fail, an invalid (empty or "0") id. */
public enum LayerErrorCode {
    ERROR_INVALID
}
