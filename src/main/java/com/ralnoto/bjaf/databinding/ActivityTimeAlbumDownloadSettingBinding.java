/*
 * Binds the views of the time album download setting layout to typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree from the
 * layout resource and passes its root to bind. bind looks up each required id under that root in a
 * fixed order and either builds the binding or throws, naming the first id it could not find. The
 * constructor is private and only bind calls it, after every lookup has succeeded, so an existing
 * binding holds every view; getRoot hands back the LinearLayout at the top of the tree.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityTimeAlbumDownloadSettingBinding implements ViewBinding {
    /**
     * Top of the inflated tree; bind casts the view it is given to LinearLayout, so the layout's
     * outermost element must be one.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ConstraintLayout clPlay;
    @NonNull
    public final FrameLayout flDisplay;
    @NonNull
    public final ImageButton ibtPlayCenter;
    @NonNull
    public final ImageView ivDisplayBg;
    /**
     * Holds a nested binding built from the included top bar view rather than the raw view, so its
     * child views are reached through this object.
     */
    @NonNull
    public final CommonTopBarBinding layoutTopBar;
    @NonNull
    public final ProgressBar pbDownloadProgress;
    @NonNull
    public final ProgressBar pbPlayProgressbar;
    @NonNull
    public final RelativeLayout rlDownload;
    @NonNull
    public final RecyclerView rvFrames;
    @NonNull
    public final TextView tvDownload;
    @NonNull
    public final TextView tvPreviewEffect;

    /**
     * Private so that bind is the only way to create an instance; it stores the references as
     * passed and does no lookup or check of its own.
     */
    private ActivityTimeAlbumDownloadSettingBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clPlay,
            @NonNull FrameLayout flDisplay, @NonNull ImageButton ibtPlayCenter, @NonNull ImageView ivDisplayBg,
            @NonNull CommonTopBarBinding layoutTopBar, @NonNull ProgressBar pbDownloadProgress,
            @NonNull ProgressBar pbPlayProgressbar, @NonNull RelativeLayout rlDownload,
            @NonNull RecyclerView rvFrames, @NonNull TextView tvDownload, @NonNull TextView tvPreviewEffect) {
        this.rootView = rootView;
        this.clPlay = clPlay;
        this.flDisplay = flDisplay;
        this.ibtPlayCenter = ibtPlayCenter;
        this.ivDisplayBg = ivDisplayBg;
        this.layoutTopBar = layoutTopBar;
        this.pbDownloadProgress = pbDownloadProgress;
        this.pbPlayProgressbar = pbPlayProgressbar;
        this.rlDownload = rlDownload;
        this.rvFrames = rvFrames;
        this.tvDownload = tvDownload;
        this.tvPreviewEffect = tvPreviewEffect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimeAlbumDownloadSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimeAlbumDownloadSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while forcing attach to false lets the inflater take layout params from
        // the parent without adding the view; the add happens below only when asked. When
        // attachToParent is true, parent must not be null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_time_album_download_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimeAlbumDownloadSettingBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names exactly the view that
        // was missing.
        int id;
        // Each lookup that returns null breaks out of this labelled block to the error path below;
        // reaching the return means all eleven views were found.
        missingId: {
            id = R.id.cl_play;
            ConstraintLayout clPlay = rootView.findViewById(id);
            if (clPlay == null) {
                break missingId;
            }

            id = R.id.fl_display;
            FrameLayout flDisplay = rootView.findViewById(id);
            if (flDisplay == null) {
                break missingId;
            }

            id = R.id.ibt_play_center;
            ImageButton ibtPlayCenter = rootView.findViewById(id);
            if (ibtPlayCenter == null) {
                break missingId;
            }

            id = R.id.iv_display_bg;
            ImageView ivDisplayBg = rootView.findViewById(id);
            if (ivDisplayBg == null) {
                break missingId;
            }

            // The top bar is found as a plain View and then wrapped; any exception thrown inside
            // CommonTopBarBinding.bind passes straight out of this method.
            id = R.id.layout_top_bar;
            View layoutTopBar = rootView.findViewById(id);
            if (layoutTopBar == null) {
                break missingId;
            }
            CommonTopBarBinding binding_layoutTopBar = CommonTopBarBinding.bind(layoutTopBar);

            id = R.id.pb_download_progress;
            ProgressBar pbDownloadProgress = rootView.findViewById(id);
            if (pbDownloadProgress == null) {
                break missingId;
            }

            id = R.id.pb_play_progressbar;
            ProgressBar pbPlayProgressbar = rootView.findViewById(id);
            if (pbPlayProgressbar == null) {
                break missingId;
            }

            id = R.id.rl_download;
            RelativeLayout rlDownload = rootView.findViewById(id);
            if (rlDownload == null) {
                break missingId;
            }

            id = R.id.rv_frames;
            RecyclerView rvFrames = rootView.findViewById(id);
            if (rvFrames == null) {
                break missingId;
            }

            id = R.id.tv_download;
            TextView tvDownload = rootView.findViewById(id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tv_preview_effect;
            TextView tvPreviewEffect = rootView.findViewById(id);
            if (tvPreviewEffect == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a LinearLayout, even
            // when every child id was found.
            return new ActivityTimeAlbumDownloadSettingBinding((LinearLayout) rootView, clPlay, flDisplay,
                    ibtPlayCenter, ivDisplayBg, binding_layoutTopBar, pbDownloadProgress, pbPlayProgressbar,
                    rlDownload, rvFrames, tvDownload, tvPreviewEffect);
        }
        // For example, a root holding every view except tv_download leaves id at R.id.tv_download,
        // and getResourceName expands it to the full package:id/tv_download form used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
