/*
 * Acts as both the RecyclerView scroll listener and the SwipeRefreshLayout refresh listener for
 * one list, and forwards both to an OnRefreshLoadListener. onScrolled records the direction of the
 * last movement, and onScrollStateChanged checks it once the list stops.
 */
package com.pridatra.catchtoy.widget.playershow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Turns a pull-to-refresh into onRefresh, and a list that settles on its last item after a scroll
 * towards its end into onLoadMore, unless a load is already running (see setLoading).
 */
public class LoadDataScrollController extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {
    private final OnRefreshLoadListener listener;
    private boolean loading;
    private boolean scrolledTowardsEnd;

    public LoadDataScrollController(OnRefreshLoadListener listener) {
        this.listener = listener;
    }

    /**
     * The caller sets true when a load starts and false when it ends; while true, onRefresh still
     * forwards.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onRefresh() {
        listener.onRefresh();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A zero dy, as from a layout pass, keeps the last direction.
        if (dy != 0) {
            scrolledTowardsEnd = dy > 0;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The flag is reset on every idle, so one gesture can ask for more at most once.
        boolean towardsEnd = scrolledTowardsEnd;
        scrolledTowardsEnd = false;
        if (!towardsEnd || loading) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Layout managers other than LinearLayoutManager and its subclasses never trigger a load.
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) manager;
            if (linearManager.findLastVisibleItemPosition() == linearManager.getItemCount() - 1) {
                listener.onLoadMore();
            }
        }
    }

    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }
}
