/*
 * Groups the home page's data classes. Each outer class only namespaces one inner class, and each
 * inner class exposes its fields through getters with no setters.
 */
package com.galravel.insurance.module.main.bean;

/**
 * 首页信息（热销产品、公告、推荐、精选活动）
 */
public class HomeInfo {

    public static class ProductBean {
        public static class ProductData {
            private String hotImage;
            private String title;
            /**
             * Kept as a string together with a separate unit, so no number parsing happens here.
             */
            private String price;
            private String unit;

            public String getHotImage() {
                return hotImage;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getUnit() {
                return unit;
            }
        }
    }

    public static class NoticeBean {
        public static class NoticeData {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }

    public static class RecommendBean {
        public static class RecommendData {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    public static class ActivityBean {
        public static class ChoiceData {
            private String url;
            // 多个标题以 ";" 分隔
            private String title;

            public String getUrl() {
                return url;
            }

            /**
             * Returns the whole title string; splitting it on ";" is left to the caller.
             */
            public String getTitle() {
                return title;
            }
        }
    }
}
