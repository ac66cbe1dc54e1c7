/*
 * Callbacks for an interstitial's request, prepare, show, click and dismiss events, plus its
 * request and show failures.
 */
package com.galrovel.android.sdk.zplayad.ads.interstitial;

public abstract interface IntersititialADListener
{
  public abstract void onIntersititialPrepare(String msg);

  public abstract void onIntersititialShow(String msg);

  public abstract void onIntersititialDismiss();

  public abstract void onIntersititialRequest(String msg);

  public abstract void onIntersititialClick();

  public abstract void onIntersititialRequestFailed(String msg);

  public abstract void onIntersititialShowFailed(String msg);
}
