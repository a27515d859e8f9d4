/*
 * Mirrors the nested JSON of one unit report so Gson can fill it. result carries the unit's
 * overall progress and learn time plus a LessonBean, and the lesson splits into three parts whose
 * leaves are all ItemBean progress-and-score pairs. Vocabulary and story exercises are fixed named
 * fields, while sentence exercises arrive as an ordered list. Field names are the JSON keys
 * themselves, capitals included (VT, Vtype, A1, IB, Itype), so renaming a field without a
 * SerializedName leaves it null.
 */
package com.melvalin.astonenglish.ui.bean;

import java.util.List;

/**
 * Reply of Personal/report_return: the progress of one course unit.
 */
public class ReportShowBean {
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
         * Whole-unit progress, separate from the per-exercise values in ItemBean; it is 0 when the
         * key is absent.
         */
        private int progress;
        /**
         * Kept as the text the server sends; no time parsing happens here.
         */
        private String learn_time;
        private LessonBean lesson;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getLearn_time() {
            return learn_time;
        }

        public void setLearn_time(String learn_time) {
            this.learn_time = learn_time;
        }

        public LessonBean getLesson() {
            return lesson;
        }

        public void setLesson(LessonBean lesson) {
            this.lesson = lesson;
        }
    }

    /**
     * Any part missing from the reply leaves its field null, so each link in the chain result →
     * lesson → VT → Vtype → A1 may be null.
     */
    public static class LessonBean {
        private String title;
        private VTBean VT;
        private IBBean IB;
        private CatalogBean catalog;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public VTBean getVT() {
            return VT;
        }

        public void setVT(VTBean VT) {
            this.VT = VT;
        }

        public IBBean getIB() {
            return IB;
        }

        public void setIB(IBBean IB) {
            this.IB = IB;
        }

        public CatalogBean getCatalog() {
            return catalog;
        }

        public void setCatalog(CatalogBean catalog) {
            this.catalog = catalog;
        }
    }

    /** Vocabulary part: Vtype holds the five exercises A1..A5. */
    public static class VTBean {
        private VtypeBean Vtype;

        public VtypeBean getVtype() {
            return Vtype;
        }

        public void setVtype(VtypeBean Vtype) {
            this.Vtype = Vtype;
        }
    }

    public static class VtypeBean {
        /**
         * Five fixed fields: a sixth exercise key in the reply has no matching field, and Gson
         * drops it.
         */
        private ItemBean A1;
        private ItemBean A2;
        private ItemBean A3;
        private ItemBean A4;
        private ItemBean A5;

        public ItemBean getA1() {
            return A1;
        }

        public void setA1(ItemBean A1) {
            this.A1 = A1;
        }

        public ItemBean getA2() {
            return A2;
        }

        public void setA2(ItemBean A2) {
            this.A2 = A2;
        }

        public ItemBean getA3() {
            return A3;
        }

        public void setA3(ItemBean A3) {
            this.A3 = A3;
        }

        public ItemBean getA4() {
            return A4;
        }

        public void setA4(ItemBean A4) {
            this.A4 = A4;
        }

        public ItemBean getA5() {
            return A5;
        }

        public void setA5(ItemBean A5) {
            this.A5 = A5;
        }
    }

    /** Story part. */
    public static class IBBean {
        private ItypeBean Itype;

        public ItypeBean getItype() {
            return Itype;
        }

        public void setItype(ItypeBean Itype) {
            this.Itype = Itype;
        }
    }

    public static class ItypeBean {
        /**
         * The three story exercises are keyed by name, so their order in the JSON does not matter.
         */
        private ItemBean listenStory;
        private ItemBean answerQuestion;
        private ItemBean readTogether;

        public ItemBean getListenStory() {
            return listenStory;
        }

        public void setListenStory(ItemBean listenStory) {
            this.listenStory = listenStory;
        }

        public ItemBean getAnswerQuestion() {
            return answerQuestion;
        }

        public void setAnswerQuestion(ItemBean answerQuestion) {
            this.answerQuestion = answerQuestion;
        }

        public ItemBean getReadTogether() {
            return readTogether;
        }

        public void setReadTogether(ItemBean readTogether) {
            this.readTogether = readTogether;
        }
    }

    /** Sentence part: ctype lists the seven exercises in grid order. */
    public static class CatalogBean {
        /**
         * Keeps the server's order. Nothing here checks that it holds seven entries, and it is
         * null when ctype is missing.
         */
        private List<ItemBean> ctype;

        public List<ItemBean> getCtype() {
            return ctype;
        }

        public void setCtype(List<ItemBean> ctype) {
            this.ctype = ctype;
        }
    }

    /** Progress and score of one exercise. */
    public static class ItemBean {
        /**
         * Both default to 0 when absent, so a missing key reads the same as an untouched exercise;
         * a missing exercise object leaves the whole ItemBean null instead.
         */
        private int progress;
        private int score;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
