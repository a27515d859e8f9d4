/*
 * Holds a status and a list of packs, each only an id string; the list keeps the order it was set
 * in, so a pack's position in result stands for its tier.
 */
package com.melvalin.astonenglish.ui.bean;

import java.util.List;

/**
 * Recharge/product_list reply: the coin packs in tier order.
 */
public class ProductListBean {
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
