/*
 * Gives typed, non-null access to the children of the item_time_album_video layout, rooted in a
 * ConstraintLayout: two image views, a CustomRoundAngleImageView, two text views and a plain view.
 * Both inflate overloads produce the tree and pass it to bind. bind resolves the six children once
 * by id, so callers avoid repeated findViewById calls, and throws if any is absent.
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
import com.ralnoto.bjaf.widgets.CustomRoundAngleImageView;

/**
 * Holders come only from bind, so every public field is set and non-null for the holder's
 * lifetime.
 */
public final class ItemTimeAlbumVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final ImageView ivDownloadState;

    @NonNull
    public final CustomRoundAngleImageView ivTimeAlbumVideoThumbnail;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTimeAlbumVideoName;

    @NonNull
    public final View viewSelectedBg;

    private ItemTimeAlbumVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
                                      @NonNull ImageView ivDownloadState,
            @NonNull CustomRoundAngleImageView ivTimeAlbumVideoThumbnail,
            @NonNull TextView tvDuration, @NonNull TextView tvTimeAlbumVideoName,
            @NonNull View viewSelectedBg) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.ivDownloadState = ivDownloadState;
        this.ivTimeAlbumVideoThumbnail = ivTimeAlbumVideoThumbnail;
        this.tvDuration = tvDuration;
        this.tvTimeAlbumVideoName = tvTimeAlbumVideoName;
        this.viewSelectedBg = viewSelectedBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTimeAlbumVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached item; root-level layout params from the XML are dropped because there
        // is no parent to build them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTimeAlbumVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_time_album_video, parent, false);
        // parent must be non-null here; a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTimeAlbumVideoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The first missing child breaks to the throw with id still set to it. For example, if
        // iv_check and iv_download_state are found but iv_time_album_video_thumbnail is not, that
        // name is reported and the lookups from tv_duration onward are skipped.
        missingId: {
            id = R.id.iv_check;
            ImageView ivCheck = (ImageView) rootView.findViewById(id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.iv_download_state;
            ImageView ivDownloadState = (ImageView) rootView.findViewById(id);
            if (ivDownloadState == null) {
                break missingId;
            }

            id = R.id.iv_time_album_video_thumbnail;
            // Besides existing, the view must be a CustomRoundAngleImageView or a subclass; a
            // plain ImageView under this id throws ClassCastException instead of the missing-view
            // error.
            CustomRoundAngleImageView ivTimeAlbumVideoThumbnail = (CustomRoundAngleImageView) rootView.findViewById(id);
            if (ivTimeAlbumVideoThumbnail == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = (TextView) rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_time_album_video_name;
            TextView tvTimeAlbumVideoName = (TextView) rootView.findViewById(id);
            if (tvTimeAlbumVideoName == null) {
                break missingId;
            }

            id = R.id.view_selected_bg;
            View viewSelectedBg = rootView.findViewById(id);
            if (viewSelectedBg == null) {
                break missingId;
            }

            // Requires rootView to be a ConstraintLayout; another root type throws
            // ClassCastException once all lookups pass.
            return new ItemTimeAlbumVideoBinding((ConstraintLayout) rootView, ivCheck, ivDownloadState,
                    ivTimeAlbumVideoThumbnail, tvDuration, tvTimeAlbumVideoName, viewSelectedBg);
        }
        // Converts the failing int id back to its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
