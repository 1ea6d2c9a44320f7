/*
 * Wraps the single rounded background image of a list item layout. With only one child, bind
 * performs one lookup before it either constructs the binding or throws. The inflate overloads
 * feed their freshly inflated root into that same bind path.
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
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

public final class ItemDeviceListAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only child held. It is non-null whenever an instance exists, because bind never
     * constructs one otherwise.
     */
    @NonNull
    public final CustomRoundAngleImageView ivViewpageBackground;

    /**
     * Private, so instances come only from bind after its lookup.
     */
    private ItemDeviceListAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomRoundAngleImageView ivViewpageBackground) {
        this.rootView = rootView;
        this.ivViewpageBackground = ivViewpageBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceListAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceListAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_device_list_ad, parent, false);
        // The item is added to parent only when attachToParent is true, and this needs a non-null
        // parent, because otherwise addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceListAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_viewpage_background;
            CustomRoundAngleImageView ivViewpageBackground = rootView.findViewById(id);
            if (ivViewpageBackground == null) {
                break missingId;
            }

            return new ItemDeviceListAdBinding((ConstraintLayout) rootView, ivViewpageBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
