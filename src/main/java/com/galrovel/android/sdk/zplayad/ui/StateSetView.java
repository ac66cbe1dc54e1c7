package com.galrovel.android.sdk.zplayad.ui;

import android.content.Context;
import android.view.View;

/**
 * 用于StateListDrawable的静态初始化.
 *
 */
public final class StateSetView extends View
{
	/**
	 * 不可直接newInstance
	 * @param context
	 */
	private StateSetView(Context context)
	{
		super(context);
	}
	
	/**
	 * Gets the pressed state set.
	 *
	 * @return the pressed state set
	 */
	static int[] getPressedStateSet()
	{
		return PRESSED_STATE_SET;
	}
	
	/**
	 * Gets the empty state set.
	 *
	 * @return the empty state set
	 */
	static int[] getEmptyStateSet()
	{
		return EMPTY_STATE_SET;
	}
}
