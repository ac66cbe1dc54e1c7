package com.galrovel.android.sdk.zplayad.constants;

/**
 * 服务器地址
 */
public final class Constants {

    public static final Url url = new Url();

    public static final class Url {

        // 每次读取，可由系统属性zplayad.baseUrl指定
        private static String getBaseUrl() {
            // The base must end with "/"; for example, the default plus "init" gives
            // ".../ssp/1.0/init".
            return System.getProperty("zplayad.baseUrl", "https://adservice.sdk.example/ad/ssp/1.0/");
        }

        /**
         * 获取sdk初始化url地址
         */
        public String getInitUrl() {
            return getBaseUrl() + "init";
        }

        public String getBannerUrl() {
            return getBaseUrl() + "banner";
        }

        public String getInterstitialUrl() {
            return getBaseUrl() + "interstitial";
        }

        public String getEvent_reportUrl() {
            return getBaseUrl() + "event_report";
        }
    }
}
