/*
 * Carries the medal reply: result has one MedalBean field per medal kind, and each MedalBean holds
 * status, content, description and number, all as text. A kind is reached through its own getter
 * rather than by index, so adding a kind means adding a field and an accessor pair, and no loop
 * over the kinds exists here.
 */
package com.melvalin.astonenglish.ui.bean;

/**
 * Achieve/message_return reply: one record per medal kind.
 */
public class AchieveShowBean {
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
         * Each kind is its own field, and a kind that nothing sets stays null while the others are
         * filled, so a getter can return null.
         */
        private MedalBean word;
        private MedalBean time;
        private MedalBean course;
        private MedalBean story;
        private MedalBean sentence;
        private MedalBean remember;
        private MedalBean mysterious;
        private MedalBean information;
        private MedalBean sign;

        /**
         * Getters hand back the stored MedalBean itself, not a copy, so a change made through it
         * shows in this result.
         */
        public MedalBean getWord() {
            return word;
        }

        public void setWord(MedalBean word) {
            this.word = word;
        }

        public MedalBean getTime() {
            return time;
        }

        public void setTime(MedalBean time) {
            this.time = time;
        }

        public MedalBean getCourse() {
            return course;
        }

        public void setCourse(MedalBean course) {
            this.course = course;
        }

        public MedalBean getStory() {
            return story;
        }

        public void setStory(MedalBean story) {
            this.story = story;
        }

        public MedalBean getSentence() {
            return sentence;
        }

        public void setSentence(MedalBean sentence) {
            this.sentence = sentence;
        }

        public MedalBean getRemember() {
            return remember;
        }

        public void setRemember(MedalBean remember) {
            this.remember = remember;
        }

        public MedalBean getMysterious() {
            return mysterious;
        }

        public void setMysterious(MedalBean mysterious) {
            this.mysterious = mysterious;
        }

        public MedalBean getInformation() {
            return information;
        }

        public void setInformation(MedalBean information) {
            this.information = information;
        }

        public MedalBean getSign() {
            return sign;
        }

        public void setSign(MedalBean sign) {
            this.sign = sign;
        }

        /**
         * One medal's record; all four values are strings, so status and number must be parsed
         * before any numeric comparison.
         */
        public static class MedalBean {
            /**
             * status is text; which values it takes comes from the reply, not from this class.
             */
            private String status;
            private String content;
            private String description;
            /**
             * number is text as well, so parse it before any arithmetic.
             */
            private String number;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
