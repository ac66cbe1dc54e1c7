package com.galrovel.android.sdk.promo.utils;

/**
 * 错误码. 代码中直接写出的还有: 2002图片下载失败, 2003/2010数据解析失败, 2004链接为空, 2005链接不是http,
 * 2011未知资源类型, 2012图片未准备好, 2013展示上报失败, 0成功.
 */
public class ErrorCode {
    public static final String INIT_NOT_WORK = "2001";
    public static final String REQUEST_DATA_FAIL = "2006";
    public static final String NOT_GALROVEL_APPKEY = "2007";
    public static final String NOT_GALROVEL_APPSECRET = "2008";
}
