/*
 * Binds an item whose LinearLayout root wraps one custom long-click text view, and exposes both as
 * typed references. The inflate overloads inflate that item and pass it to bind. Bind looks up the
 * text view and either constructs the binding or throws, naming the missing id.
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
import com.ralnoto.bjaf.widgets.CustomLongClickTextView;

public final class ItemFocusZoomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomLongClickTextView tvFocusZoom;

    private ItemFocusZoomBinding(@NonNull LinearLayout rootView,
            @NonNull CustomLongClickTextView tvFocusZoom) {
        this.rootView = rootView;
        this.tvFocusZoom = tvFocusZoom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFocusZoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFocusZoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so that the returned view is the item root. Adding it to
        // parent afterwards still leaves that root for bind.
        View root = inflater.inflate(R.layout.item_focus_zoom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFocusZoomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_focus_zoom;
            CustomLongClickTextView tvFocusZoom = rootView.findViewById(id);
            if (tvFocusZoom == null) {
                break missingId;
            }

            // Requires the root passed to bind to be a LinearLayout, and a root of another type
            // throws ClassCastException.
            return new ItemFocusZoomBinding((LinearLayout) rootView, tvFocusZoom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
