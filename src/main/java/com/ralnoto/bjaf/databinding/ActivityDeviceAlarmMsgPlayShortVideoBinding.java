/*
 * Wraps the inflated activity_device_alarm_msg_play_short_video layout in one object that holds
 * its root ConstraintLayout and 41 typed child views, so callers reach each view through a field
 * instead of looking it up again. Either inflate overload parses the layout and hands the root to
 * bind. bind looks up every required id under that root, stops at the first one that is absent and
 * throws with its resource name; otherwise it passes all views to the private constructor. After
 * construction the object only holds these references, so no call order applies to it.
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.rulerview.RulerViewTypeHorizontal;

/**
 * Instances exist only through bind, directly or via inflate, so every instance has passed the
 * full set of null checks and no public field can be null.
 */
public final class ActivityDeviceAlarmMsgPlayShortVideoBinding implements ViewBinding {
  /**
   * The root passed to bind, stored after the cast to ConstraintLayout; getRoot returns this same
   * view, which is what an activity would pass to setContentView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and assigned exactly once in the constructor, so a reference taken
   * from a binding keeps pointing at the same view for the binding's whole life.
   */
  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ConstraintLayout clShortVideoDownloadLayout;

  @NonNull
  public final ConstraintLayout clTitleBarHorizontalLayout;

  @NonNull
  public final FrameLayout flShortVideoPlayerContainer;

  @NonNull
  public final ImageView ivBackHorizontal;

  @NonNull
  public final ImageView ivPlayerHorizontalPlayViewSwitch;

  @NonNull
  public final ImageView ivPlayerPauseVideoHorizontal;

  @NonNull
  public final ImageView ivPlayerPauseVideoVertical;

  @NonNull
  public final ImageView ivPlayerStartPauseCenterVertical;

  @NonNull
  public final ImageView ivPlayerVerticalPlayViewSwitch;

  @NonNull
  public final ImageView ivPlayerVoiceVertical;

  @NonNull
  public final ImageView ivShortVideoDownloadStatus;

  @NonNull
  public final ImageView ivUcloudRecDownloadHorizontal;

  @NonNull
  public final ImageView ivUcloudRecShcreenshotHorizontal;

  @NonNull
  public final LinearLayout llAlarmMsgTitle;

  @NonNull
  public final LinearLayout llAlarmVideoOperationLayout;

  @NonNull
  public final LinearLayout llPlayerHorizontalProgressControl;

  @NonNull
  public final LinearLayout llPlayerVerticalProgressControl;

  @NonNull
  public final ProgressBar pbPlayerProgressbar;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final SeekBar seekbarPlayerHorizontal;

  @NonNull
  public final SeekBar seekbarPlayerVertiial;

  /**
   * Looked up like the standard widgets, but its declared type is a project view class; the view
   * under this id in the layout must be a RulerViewTypeHorizontal or a subclass, or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal;

  @NonNull
  public final TextView tvAlarmMsgDate;

  @NonNull
  public final TextView tvAlarmMsgDeviceId;

  @NonNull
  public final TextView tvDownloadShortVideo;

  @NonNull
  public final TextView tvNextShortVideo;

  @NonNull
  public final TextView tvOsd;

  @NonNull
  public final TextView tvPerviousShortVideo;

  @NonNull
  public final TextView tvPlayerHorizontalEndTime;

  @NonNull
  public final TextView tvPlayerHorizontalStartTime;

  @NonNull
  public final TextView tvPlayerVertiialEndTime;

  @NonNull
  public final TextView tvPlayerVertiialStartTime;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvScreenshotShortVideo;

  @NonNull
  public final TextView tvShortVideoDownloadStatus;

  @NonNull
  public final TextView tvShortVideoRedownload;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvTitleHorizontal;

  /**
   * Private so that views can only arrive already checked by bind; the argument order must match
   * the call at the end of bind exactly, because several neighbouring parameters share a type and
   * a swap would still compile.
   */
  private ActivityDeviceAlarmMsgPlayShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull ConstraintLayout clBg, @NonNull ConstraintLayout clShortVideoDownloadLayout,
      @NonNull ConstraintLayout clTitleBarHorizontalLayout,
      @NonNull FrameLayout flShortVideoPlayerContainer, @NonNull ImageView ivBackHorizontal,
      @NonNull ImageView ivPlayerHorizontalPlayViewSwitch,
      @NonNull ImageView ivPlayerPauseVideoHorizontal,
      @NonNull ImageView ivPlayerPauseVideoVertical,
      @NonNull ImageView ivPlayerStartPauseCenterVertical,
      @NonNull ImageView ivPlayerVerticalPlayViewSwitch, @NonNull ImageView ivPlayerVoiceVertical,
      @NonNull ImageView ivShortVideoDownloadStatus,
      @NonNull ImageView ivUcloudRecDownloadHorizontal,
      @NonNull ImageView ivUcloudRecShcreenshotHorizontal, @NonNull LinearLayout llAlarmMsgTitle,
      @NonNull LinearLayout llAlarmVideoOperationLayout,
      @NonNull LinearLayout llPlayerHorizontalProgressControl,
      @NonNull LinearLayout llPlayerVerticalProgressControl,
      @NonNull ProgressBar pbPlayerProgressbar, @NonNull RelativeLayout rlTopBar,
      @NonNull SeekBar seekbarPlayerHorizontal, @NonNull SeekBar seekbarPlayerVertiial,
      @NonNull RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal,
      @NonNull TextView tvAlarmMsgDate, @NonNull TextView tvAlarmMsgDeviceId,
      @NonNull TextView tvDownloadShortVideo, @NonNull TextView tvNextShortVideo,
      @NonNull TextView tvOsd, @NonNull TextView tvPerviousShortVideo,
      @NonNull TextView tvPlayerHorizontalEndTime, @NonNull TextView tvPlayerHorizontalStartTime,
      @NonNull TextView tvPlayerVertiialEndTime, @NonNull TextView tvPlayerVertiialStartTime,
      @NonNull TextView tvRightCommonTopBar, @NonNull TextView tvScreenshotShortVideo,
      @NonNull TextView tvShortVideoDownloadStatus, @NonNull TextView tvShortVideoRedownload,
      @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTitleHorizontal) {
    // Plain field copies with no validation; the null checks are done in bind before this runs.
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.clBg = clBg;
    this.clShortVideoDownloadLayout = clShortVideoDownloadLayout;
    this.clTitleBarHorizontalLayout = clTitleBarHorizontalLayout;
    this.flShortVideoPlayerContainer = flShortVideoPlayerContainer;
    this.ivBackHorizontal = ivBackHorizontal;
    this.ivPlayerHorizontalPlayViewSwitch = ivPlayerHorizontalPlayViewSwitch;
    this.ivPlayerPauseVideoHorizontal = ivPlayerPauseVideoHorizontal;
    this.ivPlayerPauseVideoVertical = ivPlayerPauseVideoVertical;
    this.ivPlayerStartPauseCenterVertical = ivPlayerStartPauseCenterVertical;
    this.ivPlayerVerticalPlayViewSwitch = ivPlayerVerticalPlayViewSwitch;
    this.ivPlayerVoiceVertical = ivPlayerVoiceVertical;
    this.ivShortVideoDownloadStatus = ivShortVideoDownloadStatus;
    this.ivUcloudRecDownloadHorizontal = ivUcloudRecDownloadHorizontal;
    this.ivUcloudRecShcreenshotHorizontal = ivUcloudRecShcreenshotHorizontal;
    this.llAlarmMsgTitle = llAlarmMsgTitle;
    this.llAlarmVideoOperationLayout = llAlarmVideoOperationLayout;
    this.llPlayerHorizontalProgressControl = llPlayerHorizontalProgressControl;
    this.llPlayerVerticalProgressControl = llPlayerVerticalProgressControl;
    this.pbPlayerProgressbar = pbPlayerProgressbar;
    this.rlTopBar = rlTopBar;
    this.seekbarPlayerHorizontal = seekbarPlayerHorizontal;
    this.seekbarPlayerVertiial = seekbarPlayerVertiial;
    this.timerulerviewNormalPlayerHorizontal = timerulerviewNormalPlayerHorizontal;
    this.tvAlarmMsgDate = tvAlarmMsgDate;
    this.tvAlarmMsgDeviceId = tvAlarmMsgDeviceId;
    this.tvDownloadShortVideo = tvDownloadShortVideo;
    this.tvNextShortVideo = tvNextShortVideo;
    this.tvOsd = tvOsd;
    this.tvPerviousShortVideo = tvPerviousShortVideo;
    this.tvPlayerHorizontalEndTime = tvPlayerHorizontalEndTime;
    this.tvPlayerHorizontalStartTime = tvPlayerHorizontalStartTime;
    this.tvPlayerVertiialEndTime = tvPlayerVertiialEndTime;
    this.tvPlayerVertiialStartTime = tvPlayerVertiialStartTime;
    this.tvRightCommonTopBar = tvRightCommonTopBar;
    this.tvScreenshotShortVideo = tvScreenshotShortVideo;
    this.tvShortVideoDownloadStatus = tvShortVideoDownloadStatus;
    this.tvShortVideoRedownload = tvShortVideoRedownload;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvTitleHorizontal = tvTitleHorizontal;
  }

  /**
   * Satisfies ViewBinding by returning the root exactly as it was given to bind, narrowed to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for inflating the layout on its own without any parent, for example as an
   * activity's content.
   */
  @NonNull
  public static ActivityDeviceAlarmMsgPlayShortVideoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and attachToParent false mean the root gets no LayoutParams from a parent and
    // is not added anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since the parent is then
   * dereferenced to add the root; with false the parent may be null.
   */
  @NonNull
  public static ActivityDeviceAlarmMsgPlayShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build LayoutParams for the root from the
    // parent's type, but attaching is always turned off here and done by hand below. This way the
    // inflater returns the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_device_alarm_msg_play_short_video, parent, false);
    // Attaching happens only after inflation and before binding, so when attachToParent is true
    // the root is already in the parent by the time any field is read.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so the same missing-view check and exception apply to
    // both entry points.
    return bind(root);
  }

  /**
   * Can also be used on a view inflated elsewhere, as long as it is this layout's root; the root
   * must be a ConstraintLayout and must contain every listed id, or the call throws.
   */
  @NonNull
  public static ActivityDeviceAlarmMsgPlayShortVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    // A labeled block used as an early exit: any break jumps past the return to the exception code
    // after the block, and id still holds the lookup that failed. Only the first missing view in
    // this order is reported, even if several are absent.
    missingId: {
      // id is overwritten before each lookup, so at a break it names exactly the view that was not
      // found.
      id = R.id.btn_left_common_top_bar;
      // findViewById checks the root itself and then its descendants and returns the first match,
      // so an id repeated in nested content resolves to whichever view the traversal meets first.
      Button btnLeftCommonTopBar = rootView.findViewById(id);
      if (btnLeftCommonTopBar == null) {
        // A null here means no view with this id exists under the root.
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = rootView.findViewById(id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.cl_bg;
      ConstraintLayout clBg = rootView.findViewById(id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.cl_short_video_download_layout;
      ConstraintLayout clShortVideoDownloadLayout = rootView.findViewById(id);
      if (clShortVideoDownloadLayout == null) {
        break missingId;
      }

      id = R.id.cl_title_bar_horizontal_layout;
      ConstraintLayout clTitleBarHorizontalLayout = rootView.findViewById(id);
      if (clTitleBarHorizontalLayout == null) {
        break missingId;
      }

      id = R.id.fl_short_video_player_container;
      FrameLayout flShortVideoPlayerContainer = rootView.findViewById(id);
      if (flShortVideoPlayerContainer == null) {
        break missingId;
      }

      id = R.id.iv_back_horizontal;
      ImageView ivBackHorizontal = rootView.findViewById(id);
      if (ivBackHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_player_horizontal_play_view_switch;
      ImageView ivPlayerHorizontalPlayViewSwitch = rootView.findViewById(id);
      if (ivPlayerHorizontalPlayViewSwitch == null) {
        break missingId;
      }

      id = R.id.iv_player_pause_video_horizontal;
      ImageView ivPlayerPauseVideoHorizontal = rootView.findViewById(id);
      if (ivPlayerPauseVideoHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_player_pause_video_vertical;
      ImageView ivPlayerPauseVideoVertical = rootView.findViewById(id);
      if (ivPlayerPauseVideoVertical == null) {
        break missingId;
      }

      id = R.id.iv_player_start_pause_center_vertical;
      ImageView ivPlayerStartPauseCenterVertical = rootView.findViewById(id);
      if (ivPlayerStartPauseCenterVertical == null) {
        break missingId;
      }

      id = R.id.iv_player_vertical_play_view_switch;
      ImageView ivPlayerVerticalPlayViewSwitch = rootView.findViewById(id);
      if (ivPlayerVerticalPlayViewSwitch == null) {
        break missingId;
      }

      id = R.id.iv_player_voice_vertical;
      ImageView ivPlayerVoiceVertical = rootView.findViewById(id);
      if (ivPlayerVoiceVertical == null) {
        break missingId;
      }

      id = R.id.iv_short_video_download_status;
      ImageView ivShortVideoDownloadStatus = rootView.findViewById(id);
      if (ivShortVideoDownloadStatus == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_download_horizontal;
      ImageView ivUcloudRecDownloadHorizontal = rootView.findViewById(id);
      if (ivUcloudRecDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_shcreenshot_horizontal;
      ImageView ivUcloudRecShcreenshotHorizontal = rootView.findViewById(id);
      if (ivUcloudRecShcreenshotHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_alarm_msg_title;
      LinearLayout llAlarmMsgTitle = rootView.findViewById(id);
      if (llAlarmMsgTitle == null) {
        break missingId;
      }

      id = R.id.ll_alarm_video_operation_layout;
      LinearLayout llAlarmVideoOperationLayout = rootView.findViewById(id);
      if (llAlarmVideoOperationLayout == null) {
        break missingId;
      }

      id = R.id.ll_player_horizontal_progress_control;
      LinearLayout llPlayerHorizontalProgressControl = rootView.findViewById(id);
      if (llPlayerHorizontalProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_player_vertical_progress_control;
      LinearLayout llPlayerVerticalProgressControl = rootView.findViewById(id);
      if (llPlayerVerticalProgressControl == null) {
        break missingId;
      }

      id = R.id.pb_player_progressbar;
      ProgressBar pbPlayerProgressbar = rootView.findViewById(id);
      if (pbPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = rootView.findViewById(id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.seekbar_player_horizontal;
      SeekBar seekbarPlayerHorizontal = rootView.findViewById(id);
      if (seekbarPlayerHorizontal == null) {
        break missingId;
      }

      // The identifier spellings here and in the related start/end time text views are kept as
      // they appear in the resource names; renaming only the Java side would break the link to
      // R.id.
      id = R.id.seekbar_player_vertiial;
      SeekBar seekbarPlayerVertiial = rootView.findViewById(id);
      if (seekbarPlayerVertiial == null) {
        break missingId;
      }

      id = R.id.timerulerview_normal_player_horizontal;
      RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal = rootView.findViewById(id);
      if (timerulerviewNormalPlayerHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_alarm_msg_date;
      TextView tvAlarmMsgDate = rootView.findViewById(id);
      if (tvAlarmMsgDate == null) {
        break missingId;
      }

      id = R.id.tv_alarm_msg_device_id;
      TextView tvAlarmMsgDeviceId = rootView.findViewById(id);
      if (tvAlarmMsgDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_download_short_video;
      TextView tvDownloadShortVideo = rootView.findViewById(id);
      if (tvDownloadShortVideo == null) {
        break missingId;
      }

      id = R.id.tv_next_short_video;
      TextView tvNextShortVideo = rootView.findViewById(id);
      if (tvNextShortVideo == null) {
        break missingId;
      }

      id = R.id.tv_osd;
      TextView tvOsd = rootView.findViewById(id);
      if (tvOsd == null) {
        break missingId;
      }

      id = R.id.tv_pervious_short_video;
      TextView tvPerviousShortVideo = rootView.findViewById(id);
      if (tvPerviousShortVideo == null) {
        break missingId;
      }

      id = R.id.tv_player_horizontal_end_time;
      TextView tvPlayerHorizontalEndTime = rootView.findViewById(id);
      if (tvPlayerHorizontalEndTime == null) {
        break missingId;
      }

      id = R.id.tv_player_horizontal_start_time;
      TextView tvPlayerHorizontalStartTime = rootView.findViewById(id);
      if (tvPlayerHorizontalStartTime == null) {
        break missingId;
      }

      id = R.id.tv_player_vertiial_end_time;
      TextView tvPlayerVertiialEndTime = rootView.findViewById(id);
      if (tvPlayerVertiialEndTime == null) {
        break missingId;
      }

      id = R.id.tv_player_vertiial_start_time;
      TextView tvPlayerVertiialStartTime = rootView.findViewById(id);
      if (tvPlayerVertiialStartTime == null) {
        break missingId;
      }

      id = R.id.tv_right_common_top_bar;
      TextView tvRightCommonTopBar = rootView.findViewById(id);
      if (tvRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_screenshot_short_video;
      TextView tvScreenshotShortVideo = rootView.findViewById(id);
      if (tvScreenshotShortVideo == null) {
        break missingId;
      }

      id = R.id.tv_short_video_download_status;
      TextView tvShortVideoDownloadStatus = rootView.findViewById(id);
      if (tvShortVideoDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tv_short_video_redownload;
      TextView tvShortVideoRedownload = rootView.findViewById(id);
      if (tvShortVideoRedownload == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_title_horizontal;
      TextView tvTitleHorizontal = rootView.findViewById(id);
      if (tvTitleHorizontal == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if the given
      // root is not a ConstraintLayout, even though every child was found.
      return new ActivityDeviceAlarmMsgPlayShortVideoBinding((ConstraintLayout) rootView,
          btnLeftCommonTopBar, btnRightCommonTopBar, clBg, clShortVideoDownloadLayout,
          clTitleBarHorizontalLayout, flShortVideoPlayerContainer, ivBackHorizontal,
          ivPlayerHorizontalPlayViewSwitch, ivPlayerPauseVideoHorizontal, ivPlayerPauseVideoVertical,
          ivPlayerStartPauseCenterVertical, ivPlayerVerticalPlayViewSwitch, ivPlayerVoiceVertical,
          ivShortVideoDownloadStatus, ivUcloudRecDownloadHorizontal,
          ivUcloudRecShcreenshotHorizontal, llAlarmMsgTitle, llAlarmVideoOperationLayout,
          llPlayerHorizontalProgressControl, llPlayerVerticalProgressControl, pbPlayerProgressbar,
          rlTopBar, seekbarPlayerHorizontal, seekbarPlayerVertiial,
          timerulerviewNormalPlayerHorizontal, tvAlarmMsgDate, tvAlarmMsgDeviceId,
          tvDownloadShortVideo, tvNextShortVideo, tvOsd, tvPerviousShortVideo,
          tvPlayerHorizontalEndTime, tvPlayerHorizontalStartTime, tvPlayerVertiialEndTime,
          tvPlayerVertiialStartTime, tvRightCommonTopBar, tvScreenshotShortVideo,
          tvShortVideoDownloadStatus, tvShortVideoRedownload, tvTextCommonTopBar, tvTitleHorizontal);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name in the message; code that catches it
    // can read from the message which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
