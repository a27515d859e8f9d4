/*
 * Holds a ranking reply as info plus a result that pairs the user's own RankBean (my) with the
 * full list (all), each row carrying an id, name, award and score. All values are plain fields set
 * and read through accessors, with nothing checked or converted.
 */
package com.melvalin.astonenglish.ui.bean;

import java.util.List;

/**
 * Achieve/allranking_list and dranking_list reply: the user's own row and all rows.
 */
public class AchieveRankListBean {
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
        /**
         * my and all share the RankBean type, so the user's row and the list rows can be shown by
         * the same code.
         */
        private RankBean my;
        private List<RankBean> all;

        public RankBean getMy() {
            return my;
        }

        public void setMy(RankBean my) {
            this.my = my;
        }

        public List<RankBean> getAll() {
            return all;
        }

        public void setAll(List<RankBean> all) {
            this.all = all;
        }

        public static class RankBean {
            private int id;
            private String name;
            private String award;
            /**
             * score and award are text, so ordering or summing them needs parsing first; nothing
             * here sorts all, so its order is the order it was set in.
             */
            private String score;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAward() {
                return award;
            }

            public void setAward(String award) {
                this.award = award;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
