package com.garrato.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Calls onBottom() when the list comes to rest with its last item visible after the user has
 * scrolled down. Screens override onBottom() to load their next page.
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements OnBottomListener {

    /**
     * Whether the last scroll moved the list down (towards its end).
     */
    private boolean scrolledDown;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checked only once the list stops, so a single fling to the end reports the bottom once.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledDown) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            scrolledDown = false;
            onBottom();
        }
    }

    /**
     * The list has been scrolled to its end. Subclasses load more here (after super.onBottom()).
     */
    @Override
    public void onBottom() {
        Log.d("OnRcvScrollListener", "scrolled to the bottom");
    }
}
