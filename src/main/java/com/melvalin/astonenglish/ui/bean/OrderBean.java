/*
 * Holds info and a ResultBean whose ordersn string is the new order's number; getResult() returns
 * null when no result is set, so reading ordersn straight through it would throw.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Recharge/order reply: the new order number.
 */
public class OrderBean {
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
        private String ordersn;

        public String getOrdersn() {
            return ordersn;
        }

        public void setOrdersn(String ordersn) {
            this.ordersn = ordersn;
        }
    }
}
