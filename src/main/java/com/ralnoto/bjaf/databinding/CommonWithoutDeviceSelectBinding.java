/*
 * Wraps a view inflated from the common_without_device_select layout, whose root ConstraintLayout
 * is the only view exposed. inflate inflates the layout and passes it to bind, which has no child
 * lookups to make.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

import java.util.Objects;

public final class CommonWithoutDeviceSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clWithoutDeviceSelect;

    @NonNull
    private final ConstraintLayout rootView;

    private CommonWithoutDeviceSelectBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.clWithoutDeviceSelect = constraintLayout2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommonWithoutDeviceSelectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CommonWithoutDeviceSelectBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches; attaching is done by hand below.
        View inflate = layoutInflater.inflate(R.layout.common_without_device_select, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and viewGroup is null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CommonWithoutDeviceSelectBinding bind(@NonNull View view) {
        // The only check bind makes. A null view fails here with the message rootView, before the
        // cast.
        Objects.requireNonNull(view, "rootView");
        // Throws ClassCastException if the root is not a ConstraintLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        return new CommonWithoutDeviceSelectBinding(constraintLayout, constraintLayout);
    }
}
