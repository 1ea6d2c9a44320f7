package com.ralnoto.bjaf.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item of a list the same spacing on each side, in px. The arguments come in the
 * order left, right, top, bottom, so (0, 0, 11dp, 0) spaces the rows of a vertical list 11dp
 * apart.
 */
public class CustomizedItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftSpace;
    private final int rightSpace;
    private final int topSpace;
    private final int bottomSpace;

    public CustomizedItemDecoration(int leftSpace, int rightSpace, int topSpace, int bottomSpace) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Rect.set takes left, top, right and bottom, so the fields are reordered from the
        // constructor's left, right, top, bottom order. Every item gets the same offsets, the
        // first and last included.
        outRect.set(leftSpace, topSpace, rightSpace, bottomSpace);
    }
}
