/*
 * Two statuses share one name: the outer status belongs to the reply, while result.status tells
 * whether the gesture matched, so the match check reads getResult().getStatus().
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Parents/check reply: result.status 1 when the drawn gesture matches.
 */
public class GestureCheckBean {
    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
