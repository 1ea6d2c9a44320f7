/*
 * Binds the item_nearby_device layout, whose root is a RelativeLayout holding an image, a text
 * view and a split view. inflate creates the tree and passes it to bind. bind resolves the three
 * children in order and either returns the holder or throws naming the first missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemNearbyDeviceBinding implements ViewBinding {
    public final ImageView ivAdd;
    /**
     * Typed RelativeLayout, unlike the LinearLayout roots of the other holders here, so bind's
     * final cast expects that root type.
     */
    private final RelativeLayout rootView;
    public final TextView tvDeviceId;
    public final View viewSplit;

    private ItemNearbyDeviceBinding(RelativeLayout rootView, ImageView ivAdd, TextView tvDeviceId, View viewSplit) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.tvDeviceId = tvDeviceId;
        this.viewSplit = viewSplit;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemNearbyDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemNearbyDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root layout params fitted to that parent without
        // attaching it yet.
        View root = inflater.inflate(R.layout.item_nearby_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNearbyDeviceBinding bind(View rootView) {
        // id is set before the first lookup, so if iv_add is missing the chain stops at once and
        // the message names iv_add.
        int id = R.id.iv_add;
        ImageView ivAdd = (ImageView) rootView.findViewById(R.id.iv_add);
        if (ivAdd != null) {
            id = R.id.tv_device_id;
            TextView tvDeviceId = (TextView) rootView.findViewById(R.id.tv_device_id);
            if (tvDeviceId != null) {
                id = R.id.view_split;
                // Accepted as a plain View, so no type check applies to it.
                View viewSplit = rootView.findViewById(R.id.view_split);
                if (viewSplit != null) {
                    return new ItemNearbyDeviceBinding((RelativeLayout) rootView, ivAdd, tvDeviceId, viewSplit);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never get a holder with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
