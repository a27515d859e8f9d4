/*
 * Splits the login reply into status, info and a ResultBean holding the session, with sessionid
 * and user_id both as text. A successful reply is read through this class and a failing one
 * through LoginErrorData, whose result is a string instead.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/user_login reply when the login succeeds: result holds the session. A failure carries a text result, on which Gson throws.
 */
public class LoginData {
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
        /**
         * sessionid and user_id stay null until set, so they should be checked before being sent
         * on.
         */
        private String sessionid;
        private String user_id;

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
