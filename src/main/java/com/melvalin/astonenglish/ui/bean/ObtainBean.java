/*
 * Wraps info and a ResultBean whose only field, guagua, holds the balance as text, so it must be
 * parsed before comparing it with a price or a count.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Other/obtain reply: the coin balance.
 */
public class ObtainBean {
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
        private String guagua;

        public String getGuagua() {
            return guagua;
        }

        public void setGuagua(String guagua) {
            this.guagua = guagua;
        }
    }
}
