package com.xiaomi.ad.common.pojo;

/** Stand-in for Xiaomi Mimo's ad types. */
public enum AdType {
    AD_INTERSTITIAL, AD_PLASTER_VIDEO, AD_BANNER, AD_FLOAT_AD
}
