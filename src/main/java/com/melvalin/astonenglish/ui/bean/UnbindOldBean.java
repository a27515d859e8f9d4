/*
 * result holds register, the session id and the user id, all kept as strings exactly as sent. It
 * has the same layout as ThirdLoginBindBean with register in place of binding, so a reply parsed
 * with the wrong class leaves just that one field null.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/wq_login reply: the new account registered from the third-party login and its session.
 */
public class UnbindOldBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Gson ignores keys with no matching field, so extra keys inside result are dropped.
     */
    public static class ResultBean {
        private String register;
        private String sessionid;
        private String user_id;

        public String getRegister() {
            return register;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
