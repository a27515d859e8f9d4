/*
 * Has only getters; Gson fills the private fields by reflection. Because date is a String here,
 * this class parses only the reply whose date is plain text. The list form goes through
 * SignedBean, where recycle is a String rather than an int.
 */
package com.melvalin.astonenglish.ui.bean;

/** Other/month reply when nothing is signed this month: date is a plain string. */
public class SignBean {
    private String info;
    private ResultBean result;

    public String getInfo() {
        return info;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int recycle;
        private int award_num;
        private String date;

        public int getRecycle() {
            return recycle;
        }

        public int getAward_num() {
            return award_num;
        }
    }
}
