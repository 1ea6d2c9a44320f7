/*
 * Swipe-to-load layout that links itself to a RecyclerViewEmptySupport list and its empty view.
 * After inflation it finds both inside the swipe_target child, hides the empty view and hands it
 * to the list. The scroll checks then ask the list whether it can scroll further up or down, so
 * the layout knows when it may start a pull at either edge.
 */
package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralnoto.bjaf.R;

public class SwipeToLoadLayoutRecyclerEmptyViewSupport extends SwipeToLoadLayout {

    private View mEmptyView;
    /**
     * Set only when the child with the recycler id is a RecyclerViewEmptySupport; otherwise both
     * getters return null.
     */
    private View mRecyclerView;

    public View getmRecyclerView() {
        return mRecyclerView;
    }

    public View getmEmptyView() {
        return mEmptyView;
    }

    public SwipeToLoadLayoutRecyclerEmptyViewSupport(Context context) {
        super(context);
    }

    public SwipeToLoadLayoutRecyclerEmptyViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayoutRecyclerEmptyViewSupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views must sit inside the swipe_target child; if that child or the recycler id is
        // missing, nothing is linked.
        final View swipeTargetView = findViewById(R.id.swipe_target);
        if (swipeTargetView != null) {
            View emptyView = swipeTargetView.findViewById(R.id.recycler_empty_support_empty_view);
            View recyclerView = swipeTargetView.findViewById(R.id.recycler_empty_support_recycler_view);
            if (recyclerView != null) {
                if (recyclerView instanceof RecyclerViewEmptySupport) {
                    mRecyclerView = recyclerView;
                    mEmptyView = emptyView;
                    RecyclerViewEmptySupport recyclerViewEmptySupport = (RecyclerViewEmptySupport) recyclerView;
                    recyclerViewEmptySupport.setSwipeToLoadLayout(this);
                    if (emptyView != null) {
                        // The empty view starts hidden and is linked only when it exists.
                        emptyView.setVisibility(GONE);
                        recyclerViewEmptySupport.setEmptyView(emptyView);
                    }
                }
            }
        }
    }

    @Override
    protected boolean canChildScrollUp() {
        if (mRecyclerView != null) {
            if (mRecyclerView instanceof RecyclerView) {
                return ((RecyclerView) mRecyclerView).canScrollVertically(-1);
            }
        }
        // Falls back to the superclass check when no list was linked.
        return super.canChildScrollUp();
    }

    @Override
    protected boolean canChildScrollDown() {
        if (mRecyclerView != null) {
            if (mRecyclerView instanceof RecyclerView) {
                // Direction 1 checks the bottom edge, the same way as the top check above.
                return ((RecyclerView) mRecyclerView).canScrollVertically(1);
            }
        }
        return super.canChildScrollDown();
    }
}
