/*
 * Wraps the activity_cloud_rec_pano_player layout in a typed object whose public final fields
 * point at its required child views. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated tree straight to bind. bind
 * looks up each view by ID in a fixed order and reaches the private constructor only after every
 * lookup has succeeded, so a returned instance never holds a null field. The top bar is kept as a
 * nested CommonTopBarBinding built from the included view rather than as a raw View.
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
 * Implementing ViewBinding lets generic code reach the inflated tree through getRoot. Once built,
 * an instance never changes, because every field is final and is set only in the constructor.
 */
public final class ActivityCloudRecPanoPlayerBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the view it receives to ConstraintLayout, so a tree
     * with any other root type fails with ClassCastException, and only after all child lookups
     * have passed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each view field from here on is found under rootView by its matching R.id value in bind, and
     * it is non-null once the binding exists.
     */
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
    public final ImageView ivPopupHorizontalPlaymodeSettingCell1;

    @NonNull
    public final ImageView ivPopupHorizontalPlaymodeSettingCell2;

    @NonNull
    public final ImageView ivVerticalPlayDevicemode;

    @NonNull
    public final ImageView ivVerticalPlayPlaymode;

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
    public final LinearLayout llHorizontalRightMenu;

    @NonNull
    public final LinearLayout llVerticalBottom;

    @NonNull
    public final LinearLayout llVerticalProgressControl;

    @NonNull
    public final ProgressBar pbProgressbar;

    /**
     * Unlike the other fields, this one is a nested binding. It is made by passing the included
     * top-bar view to CommonTopBarBinding.bind, so the bar's own children are reached through it
     * and not through this class.
     */
    @NonNull
    public final CommonTopBarBinding rlCloudRecPlayerTopBar;

    @NonNull
    public final SeekBar seekbarHorizontal;

    /**
     * The name mirrors the layout ID seekbar_vertiial, and bind looks the view up by that exact
     * ID. Renaming the ID in the layout without changing bind makes this lookup fail.
     */
    @NonNull
    public final SeekBar seekbarVertiial;

    @NonNull
    public final TextView tvPanoPlayerTime;

    @NonNull
    public final TextView txtHorizontalEndTime;

    @NonNull
    public final TextView txtHorizontalStartTime;

    @NonNull
    public final TextView txtVertiialEndTime;

    @NonNull
    public final TextView txtVertiialStartTime;

    /**
     * Private, so bind is the only way to build an instance, and every argument has already passed
     * a null check. The constructor only stores references. Its parameter order must match the
     * call at the end of bind, because many parameters share a type and a swap would still
     * compile.
     */
    private ActivityCloudRecPanoPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout flContainer, @NonNull ImageView ivHorizontalPlayScreenshot,
            @NonNull ImageView ivHorizontalPlayViewVertical, @NonNull ImageView ivHorizontalPlayVoice,
            @NonNull ImageView ivLastVideoHorizontal, @NonNull ImageView ivLastVideoVertical,
            @NonNull ImageView ivNextVideoHorizontal, @NonNull ImageView ivNextVideoVertical,
            @NonNull ImageView ivPauseVideoHorizontal, @NonNull ImageView ivPauseVideoVertical,
            @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell1,
            @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell2,
            @NonNull ImageView ivVerticalPlayDevicemode, @NonNull ImageView ivVerticalPlayPlaymode,
            @NonNull ImageView ivVerticalPlayScreenshot,
            @NonNull ImageView ivVerticalPlayViewHorizontal, @NonNull ImageView ivVerticalPlayVoice,
            @NonNull LinearLayout llHorizontalPlayControler,
            @NonNull LinearLayout llHorizontalProgressControl,
            @NonNull LinearLayout llHorizontalRightMenu, @NonNull LinearLayout llVerticalBottom,
            @NonNull LinearLayout llVerticalProgressControl, @NonNull ProgressBar pbProgressbar,
            @NonNull CommonTopBarBinding rlCloudRecPlayerTopBar, @NonNull SeekBar seekbarHorizontal,
            @NonNull SeekBar seekbarVertiial, @NonNull TextView tvPanoPlayerTime,
            @NonNull TextView txtHorizontalEndTime, @NonNull TextView txtHorizontalStartTime,
            @NonNull TextView txtVertiialEndTime, @NonNull TextView txtVertiialStartTime) {
        this.rootView = rootView;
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
        this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
        this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
        this.ivVerticalPlayDevicemode = ivVerticalPlayDevicemode;
        this.ivVerticalPlayPlaymode = ivVerticalPlayPlaymode;
        this.ivVerticalPlayScreenshot = ivVerticalPlayScreenshot;
        this.ivVerticalPlayViewHorizontal = ivVerticalPlayViewHorizontal;
        this.ivVerticalPlayVoice = ivVerticalPlayVoice;
        this.llHorizontalPlayControler = llHorizontalPlayControler;
        this.llHorizontalProgressControl = llHorizontalProgressControl;
        this.llHorizontalRightMenu = llHorizontalRightMenu;
        this.llVerticalBottom = llVerticalBottom;
        this.llVerticalProgressControl = llVerticalProgressControl;
        this.pbProgressbar = pbProgressbar;
        this.rlCloudRecPlayerTopBar = rlCloudRecPlayerTopBar;
        this.seekbarHorizontal = seekbarHorizontal;
        this.seekbarVertiial = seekbarVertiial;
        this.tvPanoPlayerTime = tvPanoPlayerTime;
        this.txtHorizontalEndTime = txtHorizontalEndTime;
        this.txtHorizontalStartTime = txtHorizontalStartTime;
        this.txtVertiialEndTime = txtVertiialEndTime;
        this.txtVertiialStartTime = txtVertiialStartTime;
    }

    /**
     * Returns the same object bind received, typed as ConstraintLayout. This is the top of the
     * tree that every field belongs to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. The root's layout attributes are then not resolved
     * against any container, and the caller must place the returned root itself.
     */
    @NonNull
    public static ActivityCloudRecPanoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to LayoutInflater.inflate only so that the root's layout parameters are
     * resolved against it. attachToRoot is always false, and attaching is done afterwards with
     * addView when attachToParent is true. In that case parent must be non-null, since addView is
     * called on it.
     */
    @NonNull
    public static ActivityCloudRecPanoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cloud_rec_pano_player, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws for a missing ID, the
            // root has already been added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order inside the labeled block. The first lookup
     * that returns null breaks out, which skips the constructor, and control falls through to the
     * exception at the end. The method returns normally only from inside the block, after all
     * lookups succeed.
     */
    @NonNull
    public static ActivityCloudRecPanoPlayerBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It is set before each findViewById, so after a
        // break it names exactly the view that was missing and not the last one found.
        int id;
        // The label missingId and the String local of the same name after the block do not clash,
        // because Java keeps statement labels in a separate namespace from variables.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(R.id.fl_container);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_screenshot;
            ImageView ivHorizontalPlayScreenshot = rootView.findViewById(R.id.iv_horizontal_play_screenshot);
            if (ivHorizontalPlayScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_view_vertical;
            ImageView ivHorizontalPlayViewVertical = rootView.findViewById(R.id.iv_horizontal_play_view_vertical);
            if (ivHorizontalPlayViewVertical == null) {
                break missingId;
            }

            // For example, if the layout lacks iv_horizontal_play_voice, the first three lookups
            // succeed. id is then set to R.id.iv_horizontal_play_voice, findViewById returns null,
            // and the break carries that ID to the message. The remaining views are never
            // searched.
            id = R.id.iv_horizontal_play_voice;
            ImageView ivHorizontalPlayVoice = rootView.findViewById(R.id.iv_horizontal_play_voice);
            if (ivHorizontalPlayVoice == null) {
                break missingId;
            }

            id = R.id.iv_last_video_horizontal;
            ImageView ivLastVideoHorizontal = rootView.findViewById(R.id.iv_last_video_horizontal);
            if (ivLastVideoHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_last_video_vertical;
            ImageView ivLastVideoVertical = rootView.findViewById(R.id.iv_last_video_vertical);
            if (ivLastVideoVertical == null) {
                break missingId;
            }

            id = R.id.iv_next_video_horizontal;
            ImageView ivNextVideoHorizontal = rootView.findViewById(R.id.iv_next_video_horizontal);
            if (ivNextVideoHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_next_video_vertical;
            ImageView ivNextVideoVertical = rootView.findViewById(R.id.iv_next_video_vertical);
            if (ivNextVideoVertical == null) {
                break missingId;
            }

            id = R.id.iv_pause_video_horizontal;
            ImageView ivPauseVideoHorizontal = rootView.findViewById(R.id.iv_pause_video_horizontal);
            if (ivPauseVideoHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_pause_video_vertical;
            ImageView ivPauseVideoVertical = rootView.findViewById(R.id.iv_pause_video_vertical);
            if (ivPauseVideoVertical == null) {
                break missingId;
            }

            id = R.id.iv_popup_horizontal_playmode_setting_cell_1;
            ImageView ivPopupHorizontalPlaymodeSettingCell1 = rootView.findViewById(R.id.iv_popup_horizontal_playmode_setting_cell_1);
            if (ivPopupHorizontalPlaymodeSettingCell1 == null) {
                break missingId;
            }

            id = R.id.iv_popup_horizontal_playmode_setting_cell_2;
            ImageView ivPopupHorizontalPlaymodeSettingCell2 = rootView.findViewById(R.id.iv_popup_horizontal_playmode_setting_cell_2);
            if (ivPopupHorizontalPlaymodeSettingCell2 == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_devicemode;
            ImageView ivVerticalPlayDevicemode = rootView.findViewById(R.id.iv_vertical_play_devicemode);
            if (ivVerticalPlayDevicemode == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_playmode;
            ImageView ivVerticalPlayPlaymode = rootView.findViewById(R.id.iv_vertical_play_playmode);
            if (ivVerticalPlayPlaymode == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_screenshot;
            ImageView ivVerticalPlayScreenshot = rootView.findViewById(R.id.iv_vertical_play_screenshot);
            if (ivVerticalPlayScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_view_horizontal;
            ImageView ivVerticalPlayViewHorizontal = rootView.findViewById(R.id.iv_vertical_play_view_horizontal);
            if (ivVerticalPlayViewHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_voice;
            ImageView ivVerticalPlayVoice = rootView.findViewById(R.id.iv_vertical_play_voice);
            if (ivVerticalPlayVoice == null) {
                break missingId;
            }

            id = R.id.ll_horizontal_play_controler;
            LinearLayout llHorizontalPlayControler = rootView.findViewById(R.id.ll_horizontal_play_controler);
            if (llHorizontalPlayControler == null) {
                break missingId;
            }

            id = R.id.ll_horizontal_progress_control;
            LinearLayout llHorizontalProgressControl = rootView.findViewById(R.id.ll_horizontal_progress_control);
            if (llHorizontalProgressControl == null) {
                break missingId;
            }

            id = R.id.ll_horizontal_right_menu;
            LinearLayout llHorizontalRightMenu = rootView.findViewById(R.id.ll_horizontal_right_menu);
            if (llHorizontalRightMenu == null) {
                break missingId;
            }

            id = R.id.ll_vertical_bottom;
            LinearLayout llVerticalBottom = rootView.findViewById(R.id.ll_vertical_bottom);
            if (llVerticalBottom == null) {
                break missingId;
            }

            id = R.id.ll_vertical_progress_control;
            LinearLayout llVerticalProgressControl = rootView.findViewById(R.id.ll_vertical_progress_control);
            if (llVerticalProgressControl == null) {
                break missingId;
            }

            id = R.id.pb_progressbar;
            ProgressBar pbProgressbar = rootView.findViewById(R.id.pb_progressbar);
            if (pbProgressbar == null) {
                break missingId;
            }

            id = R.id.rl_cloud_rec_player_top_bar;
            // The included top bar is fetched as a plain View, not as a concrete widget type. It
            // is checked for null here, and only then wrapped.
            View rlCloudRecPlayerTopBar = rootView.findViewById(R.id.rl_cloud_rec_player_top_bar);
            if (rlCloudRecPlayerTopBar == null) {
                break missingId;
            }
            // Runs only after the null check above, so CommonTopBarBinding.bind always receives
            // the included root and never null. It gets that included root, not this method's
            // rootView.
            CommonTopBarBinding binding_rlCloudRecPlayerTopBar = CommonTopBarBinding.bind(rlCloudRecPlayerTopBar);

            id = R.id.seekbar_horizontal;
            SeekBar seekbarHorizontal = rootView.findViewById(R.id.seekbar_horizontal);
            if (seekbarHorizontal == null) {
                break missingId;
            }

            id = R.id.seekbar_vertiial;
            SeekBar seekbarVertiial = rootView.findViewById(R.id.seekbar_vertiial);
            if (seekbarVertiial == null) {
                break missingId;
            }

            id = R.id.tv_pano_player_time;
            TextView tvPanoPlayerTime = rootView.findViewById(R.id.tv_pano_player_time);
            if (tvPanoPlayerTime == null) {
                break missingId;
            }

            id = R.id.txt_horizontal_end_time;
            TextView txtHorizontalEndTime = rootView.findViewById(R.id.txt_horizontal_end_time);
            if (txtHorizontalEndTime == null) {
                break missingId;
            }

            id = R.id.txt_horizontal_start_time;
            TextView txtHorizontalStartTime = rootView.findViewById(R.id.txt_horizontal_start_time);
            if (txtHorizontalStartTime == null) {
                break missingId;
            }

            id = R.id.txt_vertiial_end_time;
            TextView txtVertiialEndTime = rootView.findViewById(R.id.txt_vertiial_end_time);
            if (txtVertiialEndTime == null) {
                break missingId;
            }

            id = R.id.txt_vertiial_start_time;
            TextView txtVertiialStartTime = rootView.findViewById(R.id.txt_vertiial_start_time);
            if (txtVertiialStartTime == null) {
                break missingId;
            }

            // Argument order follows the constructor's parameter list one to one. Reordering
            // either side would quietly hand one ImageView, TextView or SeekBar to another field
            // of the same type.
            return new ActivityCloudRecPanoPlayerBinding((ConstraintLayout) rootView, flContainer,
                    ivHorizontalPlayScreenshot, ivHorizontalPlayViewVertical, ivHorizontalPlayVoice,
                    ivLastVideoHorizontal, ivLastVideoVertical, ivNextVideoHorizontal,
                    ivNextVideoVertical, ivPauseVideoHorizontal, ivPauseVideoVertical,
                    ivPopupHorizontalPlaymodeSettingCell1, ivPopupHorizontalPlaymodeSettingCell2,
                    ivVerticalPlayDevicemode, ivVerticalPlayPlaymode, ivVerticalPlayScreenshot,
                    ivVerticalPlayViewHorizontal, ivVerticalPlayVoice, llHorizontalPlayControler,
                    llHorizontalProgressControl, llHorizontalRightMenu, llVerticalBottom,
                    llVerticalProgressControl, pbProgressbar, binding_rlCloudRecPlayerTopBar,
                    seekbarHorizontal, seekbarVertiial, tvPanoPlayerTime, txtHorizontalEndTime,
                    txtHorizontalStartTime, txtVertiialEndTime, txtVertiialStartTime);
        }
        // Turns the numeric ID into its resource name, in the package:type/entry form, so the
        // message identifies the view by its layout name rather than by a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is signalled as a NullPointerException. No partly built binding escapes,
        // because the constructor is never reached on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
