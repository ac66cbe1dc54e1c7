package com.galrovel.android.sdk.zplayad.entity;

/**
 * 广告尺寸
 */
public class ADSize {
    private int width;
    private int height;
    // 1：宽高单位为dp；其他：px
    private int type;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }
}
