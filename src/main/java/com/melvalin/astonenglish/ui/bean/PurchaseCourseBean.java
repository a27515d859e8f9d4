/*
 * Nests the balance and course list in ResultBean: gold_count is text, and rank_list holds
 * RankListBean courses, each an nid, a name and a price string. Every nested type is Serializable
 * too, because writing the outer object writes them as well, and a nested type that is not would
 * make writing the Bundle fail.
 */
package com.melvalin.astonenglish.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Purchase/purchase reply: the coin balance and the courses with their prices. Serializable, as
 * PurchaseCourseActivity hands it to CourseTypeFragment in a Bundle.
 */
public class PurchaseCourseBean implements Serializable {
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

    public static class ResultBean implements Serializable {
        private String gold_count;
        private List<RankListBean> rank_list;

        public String getGold_count() {
            return gold_count;
        }

        public void setGold_count(String gold_count) {
            this.gold_count = gold_count;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public void setRank_list(List<RankListBean> rank_list) {
            this.rank_list = rank_list;
        }

        public static class RankListBean implements Serializable {
            private String nid;
            private String name;
            /**
             * price and gold_count are both strings, so checking that the balance covers a price
             * means parsing both; compared as text, "30" sorts after "100".
             */
            private String price;

            public String getNid() {
                return nid;
            }

            public void setNid(String nid) {
                this.nid = nid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
