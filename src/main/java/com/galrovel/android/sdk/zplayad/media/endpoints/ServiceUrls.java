/*
 * Builds endpoint URLs by appending a path segment to a base URL, which a system property can
 * override.
 */
package com.galrovel.android.sdk.zplayad.media.endpoints;

public final class ServiceUrls {

	private static String baseUrl() {
		// Read on every call, so later property changes apply; an override needs a trailing slash,
		// as the default has.
		return System.getProperty("zplayad.baseUrl", "https://adservice.sdk.example/ad/ssp/1.0/");
	}

	/**
	 * 获取sdk初始化url地址
	 */
	public static String getInitUrl() {
		return baseUrl() + "init";
	}

	/**
	 * 获取evRequest请求地址
	 */
	public static String getEvRequestUrl() {
		return baseUrl() + "evRequest";
	}

	/**
	 * 获取evReport上报地址
	 */
	public static String getEvReportUrl() {
		return baseUrl() + "evReport";
	}
	
}
