/*
 * Nests four classes with no fields around ListBean, the only one holding data: a name and a hint
 * text, both read-only through getters.
 */
package com.galravel.insurance.module.main.bean;

/**
 * “我的”页面配置
 */
public class MySelfJavaBean {

    public static class SaasBean {
        public static class DataBean {
            public static class SubjectListBean {
                public static class OptionsBean {
                    public static class ListBean {
                        private String name;
                        // 提示文字
                        private String ilog;

                        public String getName() {
                            return name;
                        }

                        public String getIlog() {
                            return ilog;
                        }
                    }
                }
            }
        }
    }
}
