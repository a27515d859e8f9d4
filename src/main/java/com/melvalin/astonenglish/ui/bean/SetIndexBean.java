/*
 * Gson fills status, info and the nested result object. Each binding in result is a separate
 * string field, so one being empty or null does not affect the others. A missing key leaves its
 * field null.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/set_index reply: the account id and the bound phone, QQ, WeChat and email.
 */
public class SetIndexBean {
    /**
     * Numeric status that defaults to 0 when the key is missing, so a reply with status 0 cannot
     * be told apart from one with no status.
     */
    private int status;
    private String info;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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
        private String name;
        private String telephone;
        /**
         * Upper-case because Gson matches the JSON key by field name and no SerializedName is
         * given; renaming it to qq would stop it being filled.
         */
        private String QQ;
        private String wechat;
        private String email;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
