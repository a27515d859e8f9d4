/*
 * Parses the same replies as ThirdLoginRegisterBean but expects result to be an object. When
 * result is text, Gson fails with a syntax error instead of filling this class. The session id and
 * user id are both kept as strings.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * qq_login / chat_login reply for a known user: result holds the session.
 */
public class ThirdLoginBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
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
