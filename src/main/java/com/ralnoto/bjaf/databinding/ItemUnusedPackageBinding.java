/*
 * Holds typed references to the views of the item_unused_package layout: a ConstraintLayout root
 * and three TextViews. The static inflate methods create the view tree and pass it to bind, which
 * resolves each TextView by id and returns a ready instance or throws if one is absent; the fields
 * are final and never change afterwards.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemUnusedPackageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvBindDevice;

    @NonNull
    public final TextView tvExpirationTime;

    @NonNull
    public final TextView tvTitle;

    private ItemUnusedPackageBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvBindDevice, @NonNull TextView tvExpirationTime,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvBindDevice = tvBindDevice;
        this.tvExpirationTime = tvExpirationTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnusedPackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUnusedPackageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent lets the root's layout attributes be resolved against it
        // even when it is not attached.
        View root = inflater.inflate(R.layout.item_unused_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUnusedPackageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_bind_device;
            // The cast throws ClassCastException if the view with this id is not a TextView; a
            // null result is handled by the check below.
            TextView tvBindDevice = (TextView) rootView.findViewById(id);
            if (tvBindDevice == null) {
                break missingId;
            }
            id = R.id.tv_expiration_time;
            TextView tvExpirationTime = (TextView) rootView.findViewById(id);
            if (tvExpirationTime == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root itself is cast to ConstraintLayout here, only after every child lookup has
            // succeeded.
            return new ItemUnusedPackageBinding((ConstraintLayout) rootView, tvBindDevice,
                    tvExpirationTime, tvTitle);
        }
        // Runs only after a break, with id holding the TextView that was not found, e.g.
        // R.id.tv_expiration_time when tv_bind_device exists but tv_expiration_time does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
