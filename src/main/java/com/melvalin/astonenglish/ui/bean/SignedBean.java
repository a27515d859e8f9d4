/*
 * Getters only, filled by Gson reflection. Here date must be a JSON array of objects; a plain-text
 * date makes Gson throw, and SignBean covers that shape instead. recycle is kept as text in this
 * shape.
 */
package com.melvalin.astonenglish.ui.bean;

import java.util.List;

/** Other/month reply with this month's signed days in date. */
public class SignedBean {
    private String info;
    private ResultBean result;

    public String getInfo() {
        return info;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String recycle;
        private int award_num;
        private List<DateBean> date;

        public String getRecycle() {
            return recycle;
        }

        public int getAward_num() {
            return award_num;
        }

        public List<DateBean> getDate() {
            return date;
        }
    }

    /**
     * One signed day; create_time stays the server's text, with no date parsing.
     */
    public static class DateBean {
        private String create_time;

        public String getCreate_time() {
            return create_time;
        }
    }
}
