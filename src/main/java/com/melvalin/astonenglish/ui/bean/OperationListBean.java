/*
 * Two levels: each ResultBean is a group with a title and a child list of ChildBean entries, each
 * a title and content. Having getters only, the structure is read but never edited in code.
 */
package com.melvalin.astonenglish.ui.bean;

import java.util.List;

/** Other/operation_list reply: groups of the operation guide, each with its entries. */
public class OperationListBean {
    private int status;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private List<ChildBean> child;

        public String getTitle() {
            return title;
        }

        public List<ChildBean> getChild() {
            return child;
        }
    }

    /**
     * ChildBean sits at the outer level, not inside ResultBean, so it is named
     * OperationListBean.ChildBean.
     */
    public static class ChildBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
