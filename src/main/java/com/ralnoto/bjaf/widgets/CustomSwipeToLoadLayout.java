package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralnoto.bjaf.R;

/**
 * Swipe-to-load layout whose swipe_target is a container around the real list: whether the list
 * can still scroll is asked of the container's first child, so refreshing starts only at the
 * list's top and loading more only at its bottom.
 */
public class CustomSwipeToLoadLayout extends SwipeToLoadLayout {

    public CustomSwipeToLoadLayout(Context context) {
        super(context);
    }

    public CustomSwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private View getListView() {
        View target = findViewById(R.id.swipe_target);
        // Looked up on every call. If the target is not a ViewGroup or has no children, null makes
        // the callers fall back to the superclass check.
        if (target instanceof ViewGroup && ((ViewGroup) target).getChildCount() > 0) {
            return ((ViewGroup) target).getChildAt(0);
        }
        return null;
    }

    @Override
    protected boolean canChildScrollUp() {
        View list = getListView();
        if (list != null) {
            // -1 asks about scrolling toward the top; true means the list is not at its top yet.
            return list.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    protected boolean canChildScrollDown() {
        View list = getListView();
        if (list != null) {
            // 1 asks about scrolling toward the bottom; true means the list has not reached its
            // end yet.
            return list.canScrollVertically(1);
        }
        return super.canChildScrollDown();
    }
}
