/*
 * Holds typed references to the rounded image and the time text of one inflated item layout, so
 * callers skip repeated view lookups. Both inflate overloads build the view tree and pass it to
 * bind. Only bind resolves the children and calls the private constructor, and code that already
 * has the inflated view can call bind directly.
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
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

public final class ItemCloudVideoImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomRoundAngleImageView ivBg;

    @NonNull
    public final TextView tvTime;

    private ItemCloudVideoImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomRoundAngleImageView ivBg, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCloudVideoImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCloudVideoImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The literal false keeps the inflater from attaching, while a non-null parent still
        // supplies layout params. Attaching happens in the next step, so attachToParent true with
        // a null parent fails there.
        View root = inflater.inflate(R.layout.item_cloud_video_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCloudVideoImageBinding bind(@NonNull View rootView) {
        // After a break, id names the first child not found, for example tv_time when iv_bg is
        // present but tv_time is absent.
        int id;
        missingId: {
            id = R.id.iv_bg;
            CustomRoundAngleImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            return new ItemCloudVideoImageBinding((ConstraintLayout) rootView, ivBg, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
