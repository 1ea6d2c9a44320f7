/*
 * Gives typed access to the views of the activity_cloud_rec_normal_player layout, which holds
 * paired control sets named horizontal and vertical along with a container, a progress bar and a
 * top bar. inflate builds the view tree and hands its root to bind. bind checks each required ID
 * in a fixed order and throws at the first absent one, using the resource name of that ID in the
 * message. When every lookup succeeds, bind passes the views to the private constructor, which
 * freezes them into final public fields for the life of the object. The top bar is exposed as its
 * own CommonTopBarBinding, created inside bind once its view is found.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Built only through bind, because the constructor is private, so any instance has passed every
 * lookup and each field is non-null.
 */
public final class ActivityCloudRecNormalPlayerBinding implements ViewBinding {
    /**
     * Private root of the tree, returned by getRoot. It is the same object bind received, after
     * the cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Must be a ConstraintLayout in the layout, because bind assigns this lookup to that type and
     * a view of another class throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout flBlackBackground;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivHorizontalPlayScreenshot;

    @NonNull
    public final ImageView ivHorizontalPlayViewVertical;

    @NonNull
    public final ImageView ivHorizontalPlayVoice;

    @NonNull
    public final ImageView ivLastVideoHorizontal;

    @NonNull
    public final ImageView ivLastVideoVertical;

    @NonNull
    public final ImageView ivNextVideoHorizontal;

    @NonNull
    public final ImageView ivNextVideoVertical;

    @NonNull
    public final ImageView ivPauseVideoHorizontal;

    @NonNull
    public final ImageView ivPauseVideoVertical;

    @NonNull
    public final ImageView ivVerticalPlayScreenshot;

    @NonNull
    public final ImageView ivVerticalPlayViewHorizontal;

    @NonNull
    public final ImageView ivVerticalPlayVoice;

    @NonNull
    public final LinearLayout llHorizontalPlayControler;

    @NonNull
    public final LinearLayout llHorizontalProgressControl;

    @NonNull
    public final LinearLayout llVerticalBottom;

    @NonNull
    public final LinearLayout llVerticalProgressControl;

    @NonNull
    public final ProgressBar pbProgressbar;

    /**
     * Holds the binding wrapper made from the view with ID rl_top_bar, not the view itself. Its
     * children are reached through the wrapper's own fields.
     */
    @NonNull
    public final CommonTopBarBinding rlTopBar;

    @NonNull
    public final SeekBar seekbarHorizontal;

    @NonNull
    public final SeekBar seekbarVertiial;

    @NonNull
    public final TextView txtHorizontalEndTime;

    @NonNull
    public final TextView txtHorizontalStartTime;

    @NonNull
    public final TextView txtVertiialEndTime;

    @NonNull
    public final TextView txtVertiialStartTime;

    /**
     * Plain assignment of already-checked references; nothing here validates or copies them.
     */
    private ActivityCloudRecNormalPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout flBlackBackground, @NonNull FrameLayout flContainer,
            @NonNull ImageView ivHorizontalPlayScreenshot, @NonNull ImageView ivHorizontalPlayViewVertical,
            @NonNull ImageView ivHorizontalPlayVoice, @NonNull ImageView ivLastVideoHorizontal,
            @NonNull ImageView ivLastVideoVertical, @NonNull ImageView ivNextVideoHorizontal,
            @NonNull ImageView ivNextVideoVertical, @NonNull ImageView ivPauseVideoHorizontal,
            @NonNull ImageView ivPauseVideoVertical, @NonNull ImageView ivVerticalPlayScreenshot,
            @NonNull ImageView ivVerticalPlayViewHorizontal, @NonNull ImageView ivVerticalPlayVoice,
            @NonNull LinearLayout llHorizontalPlayControler, @NonNull LinearLayout llHorizontalProgressControl,
            @NonNull LinearLayout llVerticalBottom, @NonNull LinearLayout llVerticalProgressControl,
            @NonNull ProgressBar pbProgressbar, @NonNull CommonTopBarBinding rlTopBar,
            @NonNull SeekBar seekbarHorizontal, @NonNull SeekBar seekbarVertiial,
            @NonNull TextView txtHorizontalEndTime, @NonNull TextView txtHorizontalStartTime,
            @NonNull TextView txtVertiialEndTime, @NonNull TextView txtVertiialStartTime) {
        this.rootView = rootView;
        this.flBlackBackground = flBlackBackground;
        this.flContainer = flContainer;
        this.ivHorizontalPlayScreenshot = ivHorizontalPlayScreenshot;
        this.ivHorizontalPlayViewVertical = ivHorizontalPlayViewVertical;
        this.ivHorizontalPlayVoice = ivHorizontalPlayVoice;
        this.ivLastVideoHorizontal = ivLastVideoHorizontal;
        this.ivLastVideoVertical = ivLastVideoVertical;
        this.ivNextVideoHorizontal = ivNextVideoHorizontal;
        this.ivNextVideoVertical = ivNextVideoVertical;
        this.ivPauseVideoHorizontal = ivPauseVideoHorizontal;
        this.ivPauseVideoVertical = ivPauseVideoVertical;
        this.ivVerticalPlayScreenshot = ivVerticalPlayScreenshot;
        this.ivVerticalPlayViewHorizontal = ivVerticalPlayViewHorizontal;
        this.ivVerticalPlayVoice = ivVerticalPlayVoice;
        this.llHorizontalPlayControler = llHorizontalPlayControler;
        this.llHorizontalProgressControl = llHorizontalProgressControl;
        this.llVerticalBottom = llVerticalBottom;
        this.llVerticalProgressControl = llVerticalProgressControl;
        this.pbProgressbar = pbProgressbar;
        this.rlTopBar = rlTopBar;
        this.seekbarHorizontal = seekbarHorizontal;
        this.seekbarVertiial = seekbarVertiial;
        this.txtHorizontalEndTime = txtHorizontalEndTime;
        this.txtHorizontalStartTime = txtHorizontalStartTime;
        this.txtVertiialEndTime = txtVertiialEndTime;
        this.txtVertiialStartTime = txtVertiialStartTime;
    }

    /**
     * Returns the root passed to bind, which the caller attaches to a window or parent when
     * inflate did not do so.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to calling the three-argument overload with no parent and no attachment. The root
     * therefore gets no parent layout params, and the caller must place it.
     */
    @NonNull
    public static ActivityCloudRecNormalPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, because parent.addView is called on it.
     */
    @NonNull
    public static ActivityCloudRecNormalPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attach. Parent only supplies layout params here, and
        // adding the root happens explicitly on the next lines.
        View root = inflater.inflate(R.layout.activity_cloud_rec_normal_player, parent, false);
        if (attachToParent) {
            // Appends the root as the last child of parent, because no index is given.
            parent.addView(root);
        }
        // Binding happens after the add, so a missing ID throws while the root is already a child
        // of parent.
        return bind(root);
    }

    /**
     * Accepts any view tree containing these IDs. The root must be a ConstraintLayout or the final
     * cast fails.
     */
    @NonNull
    public static ActivityCloudRecNormalPlayerBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup. Its value when the block is left is the one
        // reported in the exception.
        int id;
        // Each null result breaks out of this labeled block, skipping the constructor call and
        // falling through to the throw.
        missingId: {
            id = R.id.fl_black_background;
            // findViewById checks rootView and its descendants and returns null when no view has
            // this ID.
            ConstraintLayout flBlackBackground = rootView.findViewById(id);
            if (flBlackBackground == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_screenshot;
            ImageView ivHorizontalPlayScreenshot = rootView.findViewById(id);
            if (ivHorizontalPlayScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_view_vertical;
            ImageView ivHorizontalPlayViewVertical = rootView.findViewById(id);
            if (ivHorizontalPlayViewVertical == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_voice;
            ImageView ivHorizontalPlayVoice = rootView.findViewById(id);
            if (ivHorizontalPlayVoice == null) {
                break missingId;
            }

            id = R.id.iv_last_video_horizontal;
            ImageView ivLastVideoHorizontal = rootView.findViewById(id);
            if (ivLastVideoHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_last_video_vertical;
            ImageView ivLastVideoVertical = rootView.findViewById(id);
            if (ivLastVideoVertical == null) {
                break missingId;
            }

            id = R.id.iv_next_video_horizontal;
            ImageView ivNextVideoHorizontal = rootView.findViewById(id);
            if (ivNextVideoHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_next_video_vertical;
            ImageView ivNextVideoVertical = rootView.findViewById(id);
            if (ivNextVideoVertical == null) {
                break missingId;
            }

            id = R.id.iv_pause_video_horizontal;
            ImageView ivPauseVideoHorizontal = rootView.findViewById(id);
            if (ivPauseVideoHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_pause_video_vertical;
            ImageView ivPauseVideoVertical = rootView.findViewById(id);
            if (ivPauseVideoVertical == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_screenshot;
            ImageView ivVerticalPlayScreenshot = rootView.findViewById(id);
            if (ivVerticalPlayScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_view_horizontal;
            ImageView ivVerticalPlayViewHorizontal = rootView.findViewById(id);
            if (ivVerticalPlayViewHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_voice;
            ImageView ivVerticalPlayVoice = rootView.findViewById(id);
            if (ivVerticalPlayVoice == null) {
                break missingId;
            }

            id = R.id.ll_horizontal_play_controler;
            LinearLayout llHorizontalPlayControler = rootView.findViewById(id);
            if (llHorizontalPlayControler == null) {
                break missingId;
            }

            id = R.id.ll_horizontal_progress_control;
            LinearLayout llHorizontalProgressControl = rootView.findViewById(id);
            if (llHorizontalProgressControl == null) {
                break missingId;
            }

            id = R.id.ll_vertical_bottom;
            LinearLayout llVerticalBottom = rootView.findViewById(id);
            if (llVerticalBottom == null) {
                break missingId;
            }

            id = R.id.ll_vertical_progress_control;
            LinearLayout llVerticalProgressControl = rootView.findViewById(id);
            if (llVerticalProgressControl == null) {
                break missingId;
            }

            id = R.id.pb_progressbar;
            ProgressBar pbProgressbar = rootView.findViewById(id);
            if (pbProgressbar == null) {
                break missingId;
            }

            id = R.id.rl_top_bar;
            // Fetched as a plain View because it is wrapped rather than stored. The null check
            // must come before the wrapping call.
            View rlTopBar = rootView.findViewById(id);
            if (rlTopBar == null) {
                break missingId;
            }
            // Wraps the top bar view, so the field holds a CommonTopBarBinding. This call runs
            // before the later lookups, so it has already executed even if one of them fails.
            CommonTopBarBinding binding_rlTopBar = CommonTopBarBinding.bind(rlTopBar);

            id = R.id.seekbar_horizontal;
            SeekBar seekbarHorizontal = rootView.findViewById(id);
            if (seekbarHorizontal == null) {
                break missingId;
            }

            id = R.id.seekbar_vertiial;
            SeekBar seekbarVertiial = rootView.findViewById(id);
            if (seekbarVertiial == null) {
                break missingId;
            }

            id = R.id.txt_horizontal_end_time;
            TextView txtHorizontalEndTime = rootView.findViewById(id);
            if (txtHorizontalEndTime == null) {
                break missingId;
            }

            id = R.id.txt_horizontal_start_time;
            TextView txtHorizontalStartTime = rootView.findViewById(id);
            if (txtHorizontalStartTime == null) {
                break missingId;
            }

            id = R.id.txt_vertiial_end_time;
            TextView txtVertiialEndTime = rootView.findViewById(id);
            if (txtVertiialEndTime == null) {
                break missingId;
            }

            // Final lookup. Because the checks run in order, only the earliest missing ID in this
            // sequence is ever reported, even when several are absent.
            id = R.id.txt_vertiial_start_time;
            TextView txtVertiialStartTime = rootView.findViewById(id);
            if (txtVertiialStartTime == null) {
                break missingId;
            }

            // Reached only after all lookups pass. The argument order must match the constructor's
            // parameter order, because several adjacent parameters share a type and a swap would
            // still compile.
            return new ActivityCloudRecNormalPlayerBinding((ConstraintLayout) rootView, flBlackBackground,
                    flContainer, ivHorizontalPlayScreenshot, ivHorizontalPlayViewVertical, ivHorizontalPlayVoice,
                    ivLastVideoHorizontal, ivLastVideoVertical, ivNextVideoHorizontal, ivNextVideoVertical,
                    ivPauseVideoHorizontal, ivPauseVideoVertical, ivVerticalPlayScreenshot,
                    ivVerticalPlayViewHorizontal, ivVerticalPlayVoice, llHorizontalPlayControler,
                    llHorizontalProgressControl, llVerticalBottom, llVerticalProgressControl, pbProgressbar,
                    binding_rlTopBar, seekbarHorizontal, seekbarVertiial, txtHorizontalEndTime, txtHorizontalStartTime,
                    txtVertiialEndTime, txtVertiialStartTime);
        }
        // Example: if seekbar_horizontal is absent, every earlier lookup has passed, including
        // rl_top_bar and its wrapping call, and id equals R.id.seekbar_horizontal. getResourceName
        // then gives a name of the form package:id/seekbar_horizontal.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view by resource name through a NullPointerException, so an
        // incomplete layout fails here at bind time and not at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
