/*
 * Public interstitial entry point that passes prepare, show and destroy calls on to an
 * HtmlInterstitialAD built in the constructor.
 */
package com.galrovel.android.sdk.zplayad.ads.interstitial;

import android.app.Activity;

public class IntersititialAD {

	private BaseInterstitialAD delegate;

	public IntersititialAD(Activity activity, int isTail,
			IntersititialADListener listener) {

		// The delegate gets an empty string as its second argument, along with the caller's tail
		// flag and listener.
		delegate = new HtmlInterstitialAD(activity, "", isTail, listener);
	}

	public void prepareIntersititial() {
		if (delegate != null) {
			delegate.load();
		}
	}

	public void showIntersititial() {
		if (delegate != null) {
			delegate.show();
		}
	}

	public void destory(){
		if( delegate!= null){
			delegate.destroy();
		}
	}
}
