/*
 * result carries three strings, binding, the session id and the user id, each matched by key and
 * null when absent. Shaped like UnbindOldBean, differing only in having binding where that class
 * has register.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/wqold_binding reply: the old account bound to the third-party login and its session.
 */
public class ThirdLoginBindBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * binding is kept as the reply's text; its values are not checked here.
     */
    public static class ResultBean {
        private String binding;
        private String sessionid;
        private String user_id;

        public String getBinding() {
            return binding;
        }

        public void setBinding(String binding) {
            this.binding = binding;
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
