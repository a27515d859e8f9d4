/*
 * Maps the collections reply: result holds two lists, activity and information, each entry a url
 * and title pair. ActivityBean and InformationBean have the same fields but stay separate types,
 * so the compiler keeps the two lists from being mixed up.
 */
package com.melvalin.astonenglish.ui.bean;

import java.util.List;

/**
 * Confirmation/collection_return reply: collected activities and posts.
 */
public class MyCollectionBean {
    private String info;
    private ResultBean result;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Either list stays null if not set, which differs from an empty list, so check for null
         * before looping.
         */
        private List<ActivityBean> activity;
        private List<InformationBean> information;

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        public List<InformationBean> getInformation() {
            return information;
        }

        public void setInformation(List<InformationBean> information) {
            this.information = information;
        }

        public static class ActivityBean {
            /**
             * url and title are unchecked strings; no address is validated here.
             */
            private String url;
            private String title;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class InformationBean {
            /**
             * Same shape as ActivityBean; a change to one does not carry over to the other.
             */
            private String url;
            private String title;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
