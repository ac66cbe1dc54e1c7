/*
 * Subclasses View only to reach its protected static drawable state arrays and hand them to code
 * in the same package.
 */
package com.galrovel.android.sdk.zplayad.media.util;

import android.content.Context;
import android.view.View;

public final class StateView extends View{
	/**
	 * 不可直接newInstance
	 * @param context
	 */
	private StateView(Context context) {
		super(context);
	}
	
	static int[] getPressedStateSet(){
		return PRESSED_STATE_SET;
	}
	
	static int[] getEmptyStateSet(){
		return EMPTY_STATE_SET;
	}
}
