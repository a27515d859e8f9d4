/*
 * Getters only, filled by Gson. version is kept as a string, so comparing it with a numeric
 * version code needs parsing first; down_url and content pass through unchanged.
 */
package com.melvalin.astonenglish.ui.bean;

/** Md/version reply: the newest version code, its download address and what it brings. */
public class VersionEntity {
    private String info;
    private ResultBean result;

    public String getInfo() {
        return info;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String version;
        private String down_url;
        private String content;

        public String getVersion() {
            return version;
        }

        public String getDown_url() {
            return down_url;
        }

        public String getContent() {
            return content;
        }
    }
}
