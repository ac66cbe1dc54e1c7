package com.galrovel.android.sdk.promo.protocol;

public abstract class AGalrovelSDKView {
}
