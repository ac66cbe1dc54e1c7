package com.qq.e.ads.banner;

/** Stand-in for Tencent GDT's banner sizes. */
public enum ADSize {
    BANNER
}
