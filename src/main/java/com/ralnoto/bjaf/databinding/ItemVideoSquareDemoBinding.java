/*
 * Gives typed access to the item_video_square_demo layout: a LinearLayout root holding a
 * CustomRoundAngleImageView and an AutoTextView. inflate creates the view tree and delegates to
 * bind, which finds both children by id and returns the binding, or throws naming the first id not
 * found.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.AutoTextView;
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

/**
 * Fields are final and set once by the private constructor, so a binding always points at the
 * views it was created with.
 */
public final class ItemVideoSquareDemoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomRoundAngleImageView ivVideoSquareGridItem;

    @NonNull
    public final AutoTextView tvVideoSquareGridItem;

    private ItemVideoSquareDemoBinding(@NonNull LinearLayout rootView,
            @NonNull CustomRoundAngleImageView ivVideoSquareGridItem,
            @NonNull AutoTextView tvVideoSquareGridItem) {
        this.rootView = rootView;
        this.ivVideoSquareGridItem = ivVideoSquareGridItem;
        this.tvVideoSquareGridItem = tvVideoSquareGridItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoSquareDemoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoSquareDemoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_square_demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoSquareDemoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The image view is looked up first, so if both children are absent the message names
            // iv_video_square_grid_item.
            id = R.id.iv_video_square_grid_item;
            CustomRoundAngleImageView ivVideoSquareGridItem =
                    (CustomRoundAngleImageView) rootView.findViewById(id);
            if (ivVideoSquareGridItem == null) {
                break missingId;
            }
            id = R.id.tv_video_square_grid_item;
            AutoTextView tvVideoSquareGridItem = (AutoTextView) rootView.findViewById(id);
            if (tvVideoSquareGridItem == null) {
                break missingId;
            }

            // Reached only when both lookups found a view; the root must be a LinearLayout or this
            // cast throws ClassCastException.
            return new ItemVideoSquareDemoBinding((LinearLayout) rootView,
                    ivVideoSquareGridItem, tvVideoSquareGridItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
