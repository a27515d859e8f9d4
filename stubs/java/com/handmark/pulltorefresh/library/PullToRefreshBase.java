// Stand-in for the PullToRefresh library's base: a layout around one refreshable view, with the
// allowed pull directions (Mode) and the refresh listener. There are no touch gestures; a test
// pulls with pullDownToRefresh / pullUpToRefresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Does nothing, because no refreshing state is kept and a test may pull again at once. The
     * real view hides its refresh header here.
     */
    public void onRefreshComplete() {
    }

    /** Test hook: the user pulls the list down from its start. */
    public void pullDownToRefresh() {
        if (listener == null || (mode != Mode.BOTH && mode != Mode.PULL_FROM_START)) return;
        listener.onPullDownToRefresh(this);
    }

    /** Test hook: the user pulls the list up from its end. */
    public void pullUpToRefresh() {
        if (listener == null || (mode != Mode.BOTH && mode != Mode.PULL_FROM_END)) return;
        listener.onPullUpToRefresh(this);
    }
}
