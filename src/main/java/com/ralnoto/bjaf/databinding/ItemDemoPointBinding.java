/*
 * Gives typed access to the image and auto text view inside an item whose root is a LinearLayout
 * rather than a ConstraintLayout. The inflate overloads produce the hierarchy and call bind, which
 * resolves both children before building the instance.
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
import com.ralnoto.bjaf.widgets.AlbumRoundRectImageView;

public final class ItemDemoPointBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlbumRoundRectImageView ivDemoPointItem;

    @NonNull
    public final AutoTextView tvDemoPointItem;

    private ItemDemoPointBinding(@NonNull LinearLayout rootView,
            @NonNull AlbumRoundRectImageView ivDemoPointItem,
            @NonNull AutoTextView tvDemoPointItem) {
        this.rootView = rootView;
        this.ivDemoPointItem = ivDemoPointItem;
        this.tvDemoPointItem = tvDemoPointItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a container, equivalent to passing a null parent and false.
     */
    @NonNull
    public static ItemDemoPointBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDemoPointBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Each call inflates the layout anew, so every binding owns its own view tree.
        View root = inflater.inflate(R.layout.item_demo_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDemoPointBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_demo_point_item;
            AlbumRoundRectImageView ivDemoPointItem = rootView.findViewById(id);
            if (ivDemoPointItem == null) {
                break missingId;
            }

            id = R.id.tv_demo_point_item;
            AutoTextView tvDemoPointItem = rootView.findViewById(id);
            if (tvDemoPointItem == null) {
                break missingId;
            }

            // Reached once both lookups have succeeded. The cast requires the given root to be a
            // LinearLayout and otherwise throws ClassCastException.
            return new ItemDemoPointBinding((LinearLayout) rootView, ivDemoPointItem,
                    tvDemoPointItem);
        }
        // Reached only through a break. The thrown NullPointerException carries the resource name
        // of the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
