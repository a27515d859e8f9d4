/*
 * result is a primitive boolean, so if nothing sets it, it stays false, which reads as not bought;
 * status is kept apart from it.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Course/judge_purchase reply: result is true when the course is already bought.
 */
public class JudgePurchase {
    private int status;
    private boolean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
