/*
 * Wraps one item layout whose only tracked child is a FrameLayout container, giving callers typed
 * handles to it and to the root. Inflation and binding take the same route as elsewhere: inflate
 * builds the views, then bind finds the child and constructs the binding.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemDisplayMultiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A FrameLayout found by id inside the root, a child of the layout rather than the root
     * itself.
     */
    @NonNull
    public final FrameLayout flDisplay;

    private ItemDisplayMultiBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flDisplay) {
        this.rootView = rootView;
        this.flDisplay = flDisplay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDisplayMultiBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDisplayMultiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_display_multi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDisplayMultiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // There is only one lookup, so a failure always reports fl_display.
            id = R.id.fl_display;
            FrameLayout flDisplay = rootView.findViewById(id);
            if (flDisplay == null) {
                break missingId;
            }

            return new ItemDisplayMultiBinding((ConstraintLayout) rootView, flDisplay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
