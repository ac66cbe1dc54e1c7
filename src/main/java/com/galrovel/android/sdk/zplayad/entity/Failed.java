package com.galrovel.android.sdk.zplayad.entity;

/**
 * 失败原因，code大于100的不上报
 */
public enum Failed {
    FAILED_REQUEST_NO_FILL(1, "无广告"),
    FAILED_REQUEST_OUTTIME(2, "请求失败"),
    FAILED_SHOW_UNPARSING(3, "广告数据不合法"),
    FAILED_SHOW_OUTTIME(4, "加载超时"),
    FAILED_REQUEST_PARAMS_ERROR(101, "参数获取错误");

    private final int code;
    private final String msg;

    Failed(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
