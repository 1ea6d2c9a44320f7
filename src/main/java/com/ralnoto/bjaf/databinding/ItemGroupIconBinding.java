/*
 * Wraps a LinearLayout item holding one image view, which bind finds once and keeps in a final
 * field. Both inflate overloads end in bind, which returns the binding or throws a
 * NullPointerException naming iv_group_icon when that view is missing.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemGroupIconBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivGroupIcon;

    private ItemGroupIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGroupIcon) {
        this.rootView = rootView;
        this.ivGroupIcon = ivGroupIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout instance that bind received and passed to the constructor.
        return rootView;
    }

    @NonNull
    public static ItemGroupIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_group_icon, parent, false);
        if (attachToParent) {
            // Attaching before bind does not affect the lookups, which search only within root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupIconBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_group_icon;
            ImageView ivGroupIcon = rootView.findViewById(id);
            if (ivGroupIcon == null) {
                break missingId;
            }

            return new ItemGroupIconBinding((LinearLayout) rootView, ivGroupIcon);
        }
        // getResourceName gives the full package:type/name form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
