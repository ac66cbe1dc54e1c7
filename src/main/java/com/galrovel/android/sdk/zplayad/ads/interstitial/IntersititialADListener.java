package com.galrovel.android.sdk.zplayad.ads.interstitial;

public abstract interface IntersititialADListener
{
  public abstract void onIntersititialPrepare(String paramString);

  public abstract void onIntersititialShow(String paramString);

  public abstract void onIntersititialDismiss();

  public abstract void onIntersititialRequest(String paramString);

  public abstract void onIntersititialClick();

  public abstract void onIntersititialRequestFailed(String paramString);

  public abstract void onIntersititialShowFailed(String paramString);
}
