/*
 * Exposes the one text view of the item_focus_zoom_small layout together with its LinearLayout
 * root. Inflating and binding run in sequence: inflate creates the view tree, then bind finds the
 * text view and either builds the object or throws if it is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemFocusZoomSmallBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvFocusZoomSmall;

    /**
     * Private, and bind is its only caller.
     */
    private ItemFocusZoomSmallBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvFocusZoomSmall) {
        this.rootView = rootView;
        this.tvFocusZoomSmall = tvFocusZoomSmall;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFocusZoomSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false, since the true branch calls addView
     * on it.
     */
    @NonNull
    public static ItemFocusZoomSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_focus_zoom_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFocusZoomSmallBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_focus_zoom_small;
            // findViewById returns null rather than throwing when no view in the tree has this id,
            // and the check below relies on that.
            TextView tvFocusZoomSmall = rootView.findViewById(id);
            if (tvFocusZoomSmall == null) {
                break missingId;
            }

            return new ItemFocusZoomSmallBinding((LinearLayout) rootView, tvFocusZoomSmall);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
