/*
 * Wraps the draggable_grid_item layout, whose root is itself a TextView. The binding therefore
 * holds only that root and looks up no children.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DraggableGridItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private DraggableGridItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DraggableGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DraggableGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.draggable_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DraggableGridItemBinding bind(@NonNull View rootView) {
        // With no children to find, bind's only check is for a null root, which throws with the
        // parameter name as the message. The cast below throws a ClassCastException if the root is
        // not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DraggableGridItemBinding((TextView) rootView);
    }
}
