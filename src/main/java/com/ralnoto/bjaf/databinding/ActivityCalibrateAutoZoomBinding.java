/*
 * Gives typed access to the views of the activity_calibrate_auto_zoom layout, so calling code can
 * read fields instead of looking views up by ID. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up each required ID under that root, stops at the first one
 * that is absent and throws an exception naming it, and otherwise hands every view it found to the
 * private constructor. The resulting object holds final references that are set once, so a caller
 * creates it once per inflated tree and then reads the public fields. The top bar is held as a
 * nested CommonTopBarBinding rather than as a raw view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field refers to a view inside the same tree that getRoot returns.
 */
public final class ActivityCalibrateAutoZoomBinding implements ViewBinding {
    /**
     * Root of the bound tree. It is kept private and exposed only through getRoot, which is how
     * the ViewBinding interface hands it out.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnBottom;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clStepOne;

    @NonNull
    public final ConstraintLayout clStepThree;

    @NonNull
    public final ConstraintLayout clStepTow;

    @NonNull
    public final FrameLayout flVideo;

    @NonNull
    public final ImageView ivStep1;

    @NonNull
    public final ImageView ivStep2;

    @NonNull
    public final ImageView ivStepOne;

    @NonNull
    public final ImageView ivStepThree;

    @NonNull
    public final ImageView ivStepTow;

    /**
     * A nested binding built from the view with ID layout_comment_top_bar, not that View itself.
     * The top bar's own children are reached through this object.
     */
    @NonNull
    public final CommonTopBarBinding layoutCommentTopBar;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llCalibrateAutoZoomDesc;

    @NonNull
    public final LinearLayout llCalibrateAutoZoomStepProgress;

    @NonNull
    public final ProgressBar pbCalibrateAutoZoomProgress;

    @NonNull
    public final ProgressBar pbPlay;

    @NonNull
    public final ScrollView svContent;

    @NonNull
    public final TextView tvAdjustYt;

    @NonNull
    public final TextView tvBottomTips;

    @NonNull
    public final TextView tvCalibrateAutoZoomDescContent1;

    @NonNull
    public final TextView tvCalibrateAutoZoomDescContent2;

    @NonNull
    public final TextView tvCalibrateAutoZoomDescTitle;

    @NonNull
    public final TextView tvCalibrateAutoZoomProgress;

    @NonNull
    public final TextView tvStepOne;

    @NonNull
    public final TextView tvStepThree;

    @NonNull
    public final TextView tvStepTow;

    @NonNull
    public final TextView tvTopTitle;

    /**
     * Only stores references and does no null checks, because bind has already rejected any
     * missing view before it calls this constructor.
     */
    private ActivityCalibrateAutoZoomBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBottom,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clStepOne,
            @NonNull ConstraintLayout clStepThree, @NonNull ConstraintLayout clStepTow,
            @NonNull FrameLayout flVideo, @NonNull ImageView ivStep1, @NonNull ImageView ivStep2,
            @NonNull ImageView ivStepOne, @NonNull ImageView ivStepThree, @NonNull ImageView ivStepTow,
            @NonNull CommonTopBarBinding layoutCommentTopBar, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llCalibrateAutoZoomDesc,
            @NonNull LinearLayout llCalibrateAutoZoomStepProgress,
            @NonNull ProgressBar pbCalibrateAutoZoomProgress, @NonNull ProgressBar pbPlay,
            @NonNull ScrollView svContent, @NonNull TextView tvAdjustYt, @NonNull TextView tvBottomTips,
            @NonNull TextView tvCalibrateAutoZoomDescContent1, @NonNull TextView tvCalibrateAutoZoomDescContent2,
            @NonNull TextView tvCalibrateAutoZoomDescTitle, @NonNull TextView tvCalibrateAutoZoomProgress,
            @NonNull TextView tvStepOne, @NonNull TextView tvStepThree, @NonNull TextView tvStepTow,
            @NonNull TextView tvTopTitle) {
        this.rootView = rootView;
        this.btnBottom = btnBottom;
        this.clContent = clContent;
        this.clStepOne = clStepOne;
        this.clStepThree = clStepThree;
        this.clStepTow = clStepTow;
        this.flVideo = flVideo;
        this.ivStep1 = ivStep1;
        this.ivStep2 = ivStep2;
        this.ivStepOne = ivStepOne;
        this.ivStepThree = ivStepThree;
        this.ivStepTow = ivStepTow;
        this.layoutCommentTopBar = layoutCommentTopBar;
        this.llBottom = llBottom;
        this.llCalibrateAutoZoomDesc = llCalibrateAutoZoomDesc;
        this.llCalibrateAutoZoomStepProgress = llCalibrateAutoZoomStepProgress;
        this.pbCalibrateAutoZoomProgress = pbCalibrateAutoZoomProgress;
        this.pbPlay = pbPlay;
        this.svContent = svContent;
        this.tvAdjustYt = tvAdjustYt;
        this.tvBottomTips = tvBottomTips;
        this.tvCalibrateAutoZoomDescContent1 = tvCalibrateAutoZoomDescContent1;
        this.tvCalibrateAutoZoomDescContent2 = tvCalibrateAutoZoomDescContent2;
        this.tvCalibrateAutoZoomDescTitle = tvCalibrateAutoZoomDescTitle;
        this.tvCalibrateAutoZoomProgress = tvCalibrateAutoZoomProgress;
        this.tvStepOne = tvStepOne;
        this.tvStepThree = tvStepThree;
        this.tvStepTow = tvStepTow;
        this.tvTopTitle = tvTopTitle;
    }

    /**
     * Returns the view that bind cast to ConstraintLayout. When inflate ran without attaching, the
     * caller must place this view into a window or parent itself.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent.
     */
    @NonNull
    public static ActivityCalibrateAutoZoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is then
     * called on it.
     */
    @NonNull
    public static ActivityCalibrateAutoZoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater use parent to build the root's
        // layout params, while adding the root to parent is left to the step below.
        View root = inflater.inflate(R.layout.activity_calibrate_auto_zoom, parent, false);
        if (attachToParent) {
            // addView without an index appends the root as the last child of parent.
            parent.addView(root);
        }
        // bind runs after attachment, so if an ID is missing the exception is thrown with the root
        // already added to parent.
        return bind(root);
    }

    /**
     * Works on any view tree that contains these IDs, not only one created by inflate. The root
     * must itself be a ConstraintLayout, or the cast in the final return throws
     * ClassCastException.
     */
    @NonNull
    public static ActivityCalibrateAutoZoomBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so that after a break the error path knows which
        // view was absent.
        int id;
        // Labeled block: each failed lookup breaks out of it and skips the return. Control then
        // reaches the throw below with id still holding the failing ID.
        missingId: {
            id = R.id.btn_bottom;
            // findViewById searches rootView and its descendants and returns null when no view has
            // the ID. The result is assigned to the declared type, so a view of a different class
            // under this ID fails with ClassCastException, not null.
            Button btnBottom = rootView.findViewById(id);
            if (btnBottom == null) {
                break missingId;
            }

            id = R.id.cl_content;
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.cl_step_one;
            ConstraintLayout clStepOne = rootView.findViewById(id);
            if (clStepOne == null) {
                break missingId;
            }

            id = R.id.cl_step_three;
            ConstraintLayout clStepThree = rootView.findViewById(id);
            if (clStepThree == null) {
                break missingId;
            }

            id = R.id.cl_step_tow;
            ConstraintLayout clStepTow = rootView.findViewById(id);
            if (clStepTow == null) {
                break missingId;
            }

            id = R.id.fl_video;
            FrameLayout flVideo = rootView.findViewById(id);
            if (flVideo == null) {
                break missingId;
            }

            id = R.id.iv_step_1;
            ImageView ivStep1 = rootView.findViewById(id);
            if (ivStep1 == null) {
                break missingId;
            }

            id = R.id.iv_step_2;
            ImageView ivStep2 = rootView.findViewById(id);
            if (ivStep2 == null) {
                break missingId;
            }

            id = R.id.iv_step_one;
            ImageView ivStepOne = rootView.findViewById(id);
            if (ivStepOne == null) {
                break missingId;
            }

            id = R.id.iv_step_three;
            ImageView ivStepThree = rootView.findViewById(id);
            if (ivStepThree == null) {
                break missingId;
            }

            id = R.id.iv_step_tow;
            ImageView ivStepTow = rootView.findViewById(id);
            if (ivStepTow == null) {
                break missingId;
            }

            id = R.id.layout_comment_top_bar;
            // Looked up as a plain View because the next step wraps it in CommonTopBarBinding.bind
            // instead of storing it directly.
            View layoutCommentTopBar = rootView.findViewById(id);
            if (layoutCommentTopBar == null) {
                break missingId;
            }
            // Runs only after the null check, so CommonTopBarBinding.bind never receives null
            // here.
            CommonTopBarBinding binding_layoutCommentTopBar = CommonTopBarBinding.bind(layoutCommentTopBar);

            id = R.id.ll_bottom;
            LinearLayout llBottom = rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_calibrate_auto_zoom_desc;
            LinearLayout llCalibrateAutoZoomDesc = rootView.findViewById(id);
            if (llCalibrateAutoZoomDesc == null) {
                break missingId;
            }

            id = R.id.ll_calibrate_auto_zoom_step_progress;
            LinearLayout llCalibrateAutoZoomStepProgress = rootView.findViewById(id);
            if (llCalibrateAutoZoomStepProgress == null) {
                break missingId;
            }

            id = R.id.pb_calibrate_auto_zoom_progress;
            ProgressBar pbCalibrateAutoZoomProgress = rootView.findViewById(id);
            if (pbCalibrateAutoZoomProgress == null) {
                break missingId;
            }

            id = R.id.pb_play;
            ProgressBar pbPlay = rootView.findViewById(id);
            if (pbPlay == null) {
                break missingId;
            }

            id = R.id.sv_content;
            ScrollView svContent = rootView.findViewById(id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.tv_adjust_yt;
            TextView tvAdjustYt = rootView.findViewById(id);
            if (tvAdjustYt == null) {
                break missingId;
            }

            id = R.id.tv_bottom_tips;
            TextView tvBottomTips = rootView.findViewById(id);
            if (tvBottomTips == null) {
                break missingId;
            }

            id = R.id.tv_calibrate_auto_zoom_desc_content_1;
            TextView tvCalibrateAutoZoomDescContent1 = rootView.findViewById(id);
            if (tvCalibrateAutoZoomDescContent1 == null) {
                break missingId;
            }

            id = R.id.tv_calibrate_auto_zoom_desc_content_2;
            TextView tvCalibrateAutoZoomDescContent2 = rootView.findViewById(id);
            if (tvCalibrateAutoZoomDescContent2 == null) {
                break missingId;
            }

            id = R.id.tv_calibrate_auto_zoom_desc_title;
            TextView tvCalibrateAutoZoomDescTitle = rootView.findViewById(id);
            if (tvCalibrateAutoZoomDescTitle == null) {
                break missingId;
            }

            id = R.id.tv_calibrate_auto_zoom_progress;
            TextView tvCalibrateAutoZoomProgress = rootView.findViewById(id);
            if (tvCalibrateAutoZoomProgress == null) {
                break missingId;
            }

            id = R.id.tv_step_one;
            TextView tvStepOne = rootView.findViewById(id);
            if (tvStepOne == null) {
                break missingId;
            }

            id = R.id.tv_step_three;
            TextView tvStepThree = rootView.findViewById(id);
            if (tvStepThree == null) {
                break missingId;
            }

            id = R.id.tv_step_tow;
            TextView tvStepTow = rootView.findViewById(id);
            if (tvStepTow == null) {
                break missingId;
            }

            // Last check. The lookups run in a fixed sequence, so when several IDs are absent only
            // the first one in that sequence is reported.
            id = R.id.tv_top_title;
            TextView tvTopTitle = rootView.findViewById(id);
            if (tvTopTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast assumes the layout root is a
            // ConstraintLayout.
            return new ActivityCalibrateAutoZoomBinding((ConstraintLayout) rootView, btnBottom, clContent,
                    clStepOne, clStepThree, clStepTow, flVideo, ivStep1, ivStep2, ivStepOne, ivStepThree,
                    ivStepTow, binding_layoutCommentTopBar, llBottom, llCalibrateAutoZoomDesc,
                    llCalibrateAutoZoomStepProgress, pbCalibrateAutoZoomProgress, pbPlay, svContent, tvAdjustYt,
                    tvBottomTips, tvCalibrateAutoZoomDescContent1, tvCalibrateAutoZoomDescContent2,
                    tvCalibrateAutoZoomDescTitle, tvCalibrateAutoZoomProgress, tvStepOne, tvStepThree,
                    tvStepTow, tvTopTitle);
        }
        // Example: if cl_step_three is absent, the first three lookups pass and id is set to
        // R.id.cl_step_three. The block is then left, and getResourceName yields a name of the
        // form package:id/cl_step_three for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying the resource name, so the failure names the
        // absent view instead of showing up later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
