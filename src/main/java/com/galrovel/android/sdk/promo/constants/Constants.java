package com.galrovel.android.sdk.promo.constants;

public class Constants {
    /** 服务器地址, 每次调用时从系统属性 galrovel.promo.baseUrl 读取 */
    public static final Url url = new Url();

    public static class Url {
        private String base() {
            return System.getProperty("galrovel.promo.baseUrl", "https://promo.galrovel.example/");
        }

        public String getInterstitial() {
            return base() + "interstitial";
        }

        public String getRewardsUrl() {
            return base() + "rewards";
        }

        public String getTaskListUrl() {
            return base() + "tasklist";
        }

        public String getReportTaskUrl() {
            return base() + "reporttask";
        }

        public String getUpclick() {
            return base() + "upclick";
        }

        public String getReportShowUrl() {
            return base() + "reportshow";
        }
    }
}
