package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * RecyclerView with an empty view: whenever its adapter's data changes, the empty view is shown
 * and the list hidden if the adapter has no items, and the other way round otherwise.
 * SwipeToLoadLayoutRecyclerEmptyViewSupport hands it the empty view and itself; it is held weakly
 * so the list does not keep the layout alive.
 */
public class RecyclerViewEmptySupport extends RecyclerView {
    private View mEmptyView;
    private WeakReference<SwipeToLoadLayoutRecyclerEmptyViewSupport> mSwipeToLoadLayoutWeakReference;

    /**
     * Item changes and moves are not watched, since they never change the item count.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerViewEmptySupport(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer leaves the old adapter first; otherwise that adapter's changes would keep
        // switching the views.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // Registering does not call onChanged, so the state is checked at once. A null adapter
        // leaves both views as they are.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // Checked here too, so setEmptyView and setAdapter can be called in either order.
        checkIfEmpty();
    }

    public void setSwipeToLoadLayout(SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayout) {
        // Held weakly; the getter returns null once the layout has been collected.
        mSwipeToLoadLayoutWeakReference = new WeakReference<>(swipeToLoadLayout);
    }

    /**
     * The swipe layout holding this list, or null when there is none or it is gone.
     */
    public SwipeToLoadLayoutRecyclerEmptyViewSupport getmSwipeToLoadLayoutWeakReference() {
        return mSwipeToLoadLayoutWeakReference == null ? null : mSwipeToLoadLayoutWeakReference.get();
    }

    /**
     * Without an empty view or an adapter nothing is switched.
     */
    private void checkIfEmpty() {
        if (mEmptyView == null || getAdapter() == null) {
            return;
        }
        boolean isEmpty = getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
        // GONE, not INVISIBLE, so the empty list takes no space next to the empty view.
        setVisibility(isEmpty ? GONE : VISIBLE);
    }
}
