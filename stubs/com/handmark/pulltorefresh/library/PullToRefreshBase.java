// Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical layout around the refreshable
// view. A drag down at its start or up at its end, as the mode allows, or pull(Mode), starts a
// refresh: the matching loading label shows and the listener is called; isHeaderShown() and
// isFooterShown() tell which end it came from; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private float downY;
    private Mode pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createLoadingView(context);
        footerView = createLoadingView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setText("正在载入...");
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** Whether the refresh under way was pulled from the start. */
    public final boolean isHeaderShown() {
        return headerView.getVisibility() == VISIBLE;
    }

    /** Whether the refresh under way was pulled from the end. */
    public final boolean isFooterShown() {
        return footerView.getVisibility() == VISIBLE;
    }

    /** Ends the refresh under way. */
    public final void onRefreshComplete() {
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    /**
     * Pulls from the start (PULL_FROM_START) or the end (PULL_FROM_END), as a finished drag does:
     * ignored while refreshing or when the mode does not allow that end.
     */
    public final void pull(Mode from) {
        if (!allows(from)) {
            return;
        }
        (from == Mode.PULL_FROM_START ? headerView : footerView).setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private boolean allows(Mode from) {
        return !isHeaderShown() && !isFooterShown() && (from == Mode.PULL_FROM_START || from == Mode.PULL_FROM_END)
                && (mode == Mode.BOTH || mode == from);
    }

    private Mode pullDirection(float dy) {
        if (dy > touchSlop && allows(Mode.PULL_FROM_START) && isReadyForPullStart()) {
            return Mode.PULL_FROM_START;
        }
        if (dy < -touchSlop && allows(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
            return Mode.PULL_FROM_END;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
            pulling = pullDirection(ev.getY() - downY);
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    pulling = pullDirection(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling != null) {
                    // Unlike Android-PullToRefresh, where the header follows the finger and must
                    // be pulled past its own height before release refreshes, this stub refreshes
                    // on any release once the drag passed the touch slop.
                    pull(pulling);
                }
                pulling = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = null;
                break;
            default:
                break;
        }
        return true;
    }

    /** Called when a pull starts a refresh. */
    public interface OnRefreshListener<V extends View> {

        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Which ends a pull may start from. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }
}
