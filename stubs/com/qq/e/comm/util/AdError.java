package com.qq.e.comm.util;

/** Stand-in for Tencent GDT's ad error. */
public class AdError {
    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    @Override
    public String toString() {
        return mErrorCode + ": " + mErrorMsg;
    }
}
