/*
 * Gson maps the reply into info plus a result object. result holds three strings (internal,
 * badge_count, gold_count) and two nested groups: NameBean keeps the account's own name next to
 * the QQ and WeChat nicknames, and PictureBean holds three picture strings. Every count stays
 * text, so arithmetic on it needs parsing first.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/users_message reply: coin and badge counts, names and pictures.
 */
public class UsersMessageBean {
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
        private String internal;
        /**
         * The counts arrive as strings. A missing key leaves null rather than "0", so any parsing
         * must handle null.
         */
        private String badge_count;
        private String gold_count;
        private NameBean name;
        private PictureBean picture;

        public String getInternal() {
            return internal;
        }

        public void setInternal(String internal) {
            this.internal = internal;
        }

        public String getBadge_count() {
            return badge_count;
        }

        public void setBadge_count(String badge_count) {
            this.badge_count = badge_count;
        }

        public String getGold_count() {
            return gold_count;
        }

        public void setGold_count(String gold_count) {
            this.gold_count = gold_count;
        }

        public NameBean getName() {
            return name;
        }

        public void setName(NameBean name) {
            this.name = name;
        }

        public PictureBean getPicture() {
            return picture;
        }

        public void setPicture(PictureBean picture) {
            this.picture = picture;
        }

        /**
         * Three names side by side: cname, qq_name and wechat_name. None replaces another here,
         * and any of them may be null.
         */
        public static class NameBean {
            private String cname;
            private String qq_name;
            private String wechat_name;

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getQq_name() {
                return qq_name;
            }

            public void setQq_name(String qq_name) {
                this.qq_name = qq_name;
            }

            public String getWechat_name() {
                return wechat_name;
            }

            public void setWechat_name(String wechat_name) {
                this.wechat_name = wechat_name;
            }
        }

        /**
         * Three picture strings kept separate, each null when its key is absent; nothing here
         * picks one over another.
         */
        public static class PictureBean {
            private String u_picture;
            private String q_picture;
            private String w_picture;

            public String getU_picture() {
                return u_picture;
            }

            public void setU_picture(String u_picture) {
                this.u_picture = u_picture;
            }

            public String getQ_picture() {
                return q_picture;
            }

            public void setQ_picture(String q_picture) {
                this.q_picture = q_picture;
            }

            public String getW_picture() {
                return w_picture;
            }

            public void setW_picture(String w_picture) {
                this.w_picture = w_picture;
            }
        }
    }
}
