/*
 * Gson reads info and the result object. result pairs badge_count, kept as text, with task_list,
 * whose entries keep the server's order. Each TaskListBean holds one task's reward as an int and
 * its status as text, so a missing key gives award_num 0 and status null.
 */
package com.melvalin.astonenglish.ui.bean;

import java.util.List;

/**
 * Other/task_list reply: the badge count and the task rows.
 */
public class TaskListsBean {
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
        private String badge_count;
        private List<TaskListBean> task_list;

        public String getBadge_count() {
            return badge_count;
        }

        public void setBadge_count(String badge_count) {
            this.badge_count = badge_count;
        }

        public List<TaskListBean> getTask_list() {
            return task_list;
        }

        public void setTask_list(List<TaskListBean> task_list) {
            this.task_list = task_list;
        }

        /**
         * One row of task_list; status is free text, and no enum restricts its values.
         */
        public static class TaskListBean {
            private int award_num;
            private String status;

            public int getAward_num() {
                return award_num;
            }

            public void setAward_num(int award_num) {
                this.award_num = award_num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
