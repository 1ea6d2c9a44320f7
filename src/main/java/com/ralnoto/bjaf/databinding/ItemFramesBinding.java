/*
 * Holds typed references to a selection image and two text views, tv_duration and tv_frames,
 * inside one item layout. Either inflate overload creates the layout and passes it to bind. Bind
 * searches for the image, then tv_duration, then tv_frames, and builds the binding only after all
 * three are found.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemFramesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvFrames;

    private ItemFramesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelected,
            @NonNull TextView tvDuration, @NonNull TextView tvFrames) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.tvDuration = tvDuration;
        this.tvFrames = tvFrames;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFramesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFramesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent for layout params but never attaches the view, which keeps
        // root as the item view, since attaching through inflate would return parent.
        View root = inflater.inflate(R.layout.item_frames, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFramesBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. On failure it identifies the first missing child
        // in search order, for example tv_duration when iv_selected exists and tv_duration does
        // not, whatever the state of tv_frames.
        int id;
        missingId: {
            id = R.id.iv_selected;
            ImageView ivSelected = rootView.findViewById(id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_frames;
            TextView tvFrames = rootView.findViewById(id);
            if (tvFrames == null) {
                break missingId;
            }

            return new ItemFramesBinding((ConstraintLayout) rootView, ivSelected, tvDuration,
                    tvFrames);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
