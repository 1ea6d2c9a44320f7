/*
 * Binds the item_ucloud_user_device layout to an object with typed references to its
 * ConstraintLayout root and three children. Inflation and binding meet in bind, which finds each
 * child by id and fails with a NullPointerException naming the first id it could not find.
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

public final class ItemUcloudUserDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvBan;

    @NonNull
    public final TextView tvUserDeviceId;

    @NonNull
    public final View viewLine;

    private ItemUcloudUserDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvBan, @NonNull TextView tvUserDeviceId, @NonNull View viewLine) {
        this.rootView = rootView;
        this.tvBan = tvBan;
        this.tvUserDeviceId = tvUserDeviceId;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUcloudUserDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUcloudUserDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; when attachToParent is true the view is added
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_ucloud_user_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUcloudUserDeviceBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup under way, so after a break it names the missing view; the order
        // tv_ban, tv_user_device_id, view_line decides which one is reported when several are
        // absent.
        missingId: {
            id = R.id.tv_ban;
            TextView tvBan = (TextView) rootView.findViewById(id);
            if (tvBan == null) {
                break missingId;
            }
            id = R.id.tv_user_device_id;
            TextView tvUserDeviceId = (TextView) rootView.findViewById(id);
            if (tvUserDeviceId == null) {
                break missingId;
            }
            id = R.id.view_line;
            // viewLine is kept as a plain View, so a view of any type with this id is accepted.
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            return new ItemUcloudUserDeviceBinding((ConstraintLayout) rootView, tvBan,
                    tvUserDeviceId, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
