/*
 * Gson reads the reply's result object into ResultBean, whose only field is the status text. A
 * reply without result leaves getResult() null, so it must be checked before reading the status.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Personal/register reply: result.status is "success" or the reason.
 */
public class RegisterBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
