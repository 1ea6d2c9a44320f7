/*
 * Wraps the item_more_function layout, whose whole tree is a single TextView, so the root and the
 * one named view are the same object. inflate hands the inflated view to bind, which only
 * null-checks and casts it, with no id lookups.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

import java.util.Objects;

public final class ItemMoreFunctionBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView tvMoreFunction;

    private ItemMoreFunctionBinding(TextView rootView, TextView tvMoreFunction) {
        this.rootView = rootView;
        this.tvMoreFunction = tvMoreFunction;
    }

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    public static ItemMoreFunctionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMoreFunctionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_more_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMoreFunctionBinding bind(View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView, before the
        // cast runs.
        Objects.requireNonNull(rootView, "rootView");
        // Throws ClassCastException if the view passed in is not a TextView.
        TextView textView = (TextView) rootView;
        // The same reference fills both fields, so changes made through tvMoreFunction show on
        // getRoot.
        return new ItemMoreFunctionBinding(textView, textView);
    }
}
