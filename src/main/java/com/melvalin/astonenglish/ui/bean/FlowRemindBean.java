/*
 * Has getters only, so code can read status and g_notice but never change them once the object is
 * built.
 */
package com.melvalin.astonenglish.ui.bean;

/** Personal/flow_remind reply: g_notice "not remind" when the mobile-data reminder is off. */
public class FlowRemindBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String g_notice;

        public String getG_notice() {
            return g_notice;
        }
    }
}
