/*
 * Maps the course detail reply in two levels: result holds the activation status, the serial
 * number sn and life_time as a whole int, and its DetailsBean holds the course's name,
 * description, vocabulary and Grammar_Focus texts. All are plain fields with accessors, and
 * nothing is checked.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Details/details reply: the course texts, activation status, serial number and days left.
 */
public class CourseDetailBean {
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
        private DetailsBean details;
        /**
         * status is text, so testing activation means comparing strings.
         */
        private String status;
        private String sn;
        /**
         * life_time is the only number here, an int that stays 0 when not set, so a real 0 cannot
         * be told apart from a missing value.
         */
        private int life_time;

        public DetailsBean getDetails() {
            return details;
        }

        public void setDetails(DetailsBean details) {
            this.details = details;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getLife_time() {
            return life_time;
        }

        public void setLife_time(int life_time) {
            this.life_time = life_time;
        }

        public static class DetailsBean {
            private String name;
            private String describe;
            private String vocabulary;
            /**
             * Grammar_Focus keeps its capital G as the key it matches; its setter assigns the
             * field without this because the parameter name differs in case.
             */
            private String Grammar_Focus;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getVocabulary() {
                return vocabulary;
            }

            public void setVocabulary(String vocabulary) {
                this.vocabulary = vocabulary;
            }

            public String getGrammar_Focus() {
                return Grammar_Focus;
            }

            public void setGrammar_Focus(String grammar_Focus) {
                Grammar_Focus = grammar_Focus;
            }
        }
    }
}
