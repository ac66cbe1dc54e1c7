package com.lanrorix.libzplay;

public final class R
{
	public static final class layout
	{
		public static final int galrovel_interstitial = 2130903059;
		public static final int galrovel_interstitial_task = 2130903060;
	}

	public static final class id
	{
		public static final int galrovel_push_bg = 2131034201;
		public static final int galrovel_push_cancel = 2131034203;
		public static final int galrovel_push_ok = 2131034202;
	}

	public static final class style
	{
		public static final int galrovel_promo_dialogFull = 2131296259;
	}
}
