/*
 * Binds the views of the activity_cloud_storage_pano_player layout to typed, final fields, so
 * callers reach each view once through this object instead of looking it up by id. Control enters
 * through one of the two inflate overloads, or through bind when a view tree already exists;
 * inflate builds the tree and then hands its root to bind. bind searches that root for every
 * required id in a fixed order and passes the results to the private constructor. If any lookup
 * comes back null, bind stops at that id and throws, so a binding with missing fields is never
 * created. The included top bar is wrapped in its own CommonTopBarBinding rather than kept as a
 * plain view.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.rulerview.RulerView;
import com.ralnoto.bjaf.ui.rulerview.RulerViewTypeHorizontal;

/**
 * Holds only references into one inflated view tree and has no mutable state, so an instance
 * describes exactly the tree it was bound from and is stale once that tree is discarded.
 */
public final class ActivityCloudStoragePanoPlayerBinding implements ViewBinding {
  /**
   * The root handed to bind, already cast to ConstraintLayout; it stays private and is exposed
   * only through getRoot, while the child views below are public final fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMiniatureTips;

  @NonNull
  public final ImageButton btnPlaySpeed;

  @NonNull
  public final ImageButton btnSelectedMiniature;

  @NonNull
  public final ConstraintLayout clCenterLayout;

  /**
   * Every public field is final and set once in the constructor, so a field can never be swapped
   * for another view after binding.
   */
  @NonNull
  public final FrameLayout flCloudRecPlayerContainer;

  @NonNull
  public final ImageView ivCloudRecPlayerHorizontalPlayViewVertical;

  @NonNull
  public final ImageView ivCloudRecPlayerPauseVideoHorizontal2;

  @NonNull
  public final ImageView ivCloudRecPlayerPauseVideoVertical;

  @NonNull
  public final ImageView ivCloudRecPlayerPauseVideoVertical2;

  @NonNull
  public final ImageView ivCloudRecPlayerVerticalPlayDevicemode;

  @NonNull
  public final ImageView ivCloudRecPlayerVerticalPlayPlaymode;

  @NonNull
  public final ImageView ivCloudRecPlayerVerticalPlayViewHorizontal;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell2;

  @NonNull
  public final ImageView ivUcloudRecDownloadHorizontal;

  @NonNull
  public final ImageView ivUcloudRecDownloadVertical;

  @NonNull
  public final ImageView ivUcloudRecShareHorizontal;

  @NonNull
  public final ImageView ivUcloudRecShcreenshotHorizontal;

  @NonNull
  public final ImageView ivUcloudRecShcreenshotVertical;

  @NonNull
  public final ImageView ivUpdataAiUcloudTipsClose;

  @NonNull
  public final LinearLayout llCloudRecPlayerHorizontalProgressControl;

  @NonNull
  public final LinearLayout llCloudRecPlayerHorizontalRightMenu;

  @NonNull
  public final LinearLayout llCloudRecPlayerVerticalBottom2;

  @NonNull
  public final LinearLayout llCloudRecPlayerVerticalProgressControl;

  @NonNull
  public final LinearLayout llCloudRecPlayerVerticalRightMenu;

  @NonNull
  public final LinearLayout llMiniatureLayout;

  @NonNull
  public final LinearLayout llUpdataAiUcloudTips;

  @NonNull
  public final ProgressBar pbCloudRecPlayerProgressbar;

  /**
   * Unlike the other fields this is a nested binding, not a View; its own fields give access to
   * the views inside the included top bar, and the included root is reachable through its getRoot.
   */
  @NonNull
  public final CommonTopBarBinding rlCloudRecPlayerTopBar;

  @NonNull
  public final RecyclerView rvPlaybackList2;

  @NonNull
  public final SeekBar seekbarCloudRecPlayerHorizontal;

  @NonNull
  public final SeekBar seekbarCloudRecPlayerVertiial;

  /**
   * Typed with the project's RulerViewTypeHorizontal class, so the view declared under this id in
   * the layout must be of that class or a subclass, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal;

  /**
   * Typed as RulerView, the counterpart of the field above; changing either view's class in the
   * layout requires changing the field type here as well.
   */
  @NonNull
  public final RulerView timerulerviewNormalPlayerVertical;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPlayerTime;

  @NonNull
  public final TextView tvTimerulerview;

  @NonNull
  public final TextView txtCloudRecPlayerHorizontalEndTime;

  @NonNull
  public final TextView txtCloudRecPlayerHorizontalStartTime;

  @NonNull
  public final TextView txtCloudRecPlayerVertiialEndTime;

  @NonNull
  public final TextView txtCloudRecPlayerVertiialStartTime;

  @NonNull
  public final ImageView ucloudReplayBtnShareWhite;

  /**
   * Kept as a plain View, so callers get only the base View API for it; bind needs it only to
   * exist, not to be of any narrower type.
   */
  @NonNull
  public final View viewAssistLine;

  /**
   * Private, so the static bind method is the only way to create an instance; the non-null
   * annotations hold because bind checks each view for null before this call is reached.
   */
  private ActivityCloudStoragePanoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMiniatureTips, @NonNull ImageButton btnPlaySpeed,
      @NonNull ImageButton btnSelectedMiniature, @NonNull ConstraintLayout clCenterLayout,
      @NonNull FrameLayout flCloudRecPlayerContainer,
      @NonNull ImageView ivCloudRecPlayerHorizontalPlayViewVertical,
      @NonNull ImageView ivCloudRecPlayerPauseVideoHorizontal2,
      @NonNull ImageView ivCloudRecPlayerPauseVideoVertical,
      @NonNull ImageView ivCloudRecPlayerPauseVideoVertical2,
      @NonNull ImageView ivCloudRecPlayerVerticalPlayDevicemode,
      @NonNull ImageView ivCloudRecPlayerVerticalPlayPlaymode,
      @NonNull ImageView ivCloudRecPlayerVerticalPlayViewHorizontal, @NonNull ImageView ivFold,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell1,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell2,
      @NonNull ImageView ivUcloudRecDownloadHorizontal,
      @NonNull ImageView ivUcloudRecDownloadVertical,
      @NonNull ImageView ivUcloudRecShareHorizontal,
      @NonNull ImageView ivUcloudRecShcreenshotHorizontal,
      @NonNull ImageView ivUcloudRecShcreenshotVertical,
      @NonNull ImageView ivUpdataAiUcloudTipsClose,
      @NonNull LinearLayout llCloudRecPlayerHorizontalProgressControl,
      @NonNull LinearLayout llCloudRecPlayerHorizontalRightMenu,
      @NonNull LinearLayout llCloudRecPlayerVerticalBottom2,
      @NonNull LinearLayout llCloudRecPlayerVerticalProgressControl,
      @NonNull LinearLayout llCloudRecPlayerVerticalRightMenu,
      @NonNull LinearLayout llMiniatureLayout, @NonNull LinearLayout llUpdataAiUcloudTips,
      @NonNull ProgressBar pbCloudRecPlayerProgressbar,
      @NonNull CommonTopBarBinding rlCloudRecPlayerTopBar, @NonNull RecyclerView rvPlaybackList2,
      @NonNull SeekBar seekbarCloudRecPlayerHorizontal,
      @NonNull SeekBar seekbarCloudRecPlayerVertiial,
      @NonNull RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal,
      @NonNull RulerView timerulerviewNormalPlayerVertical, @NonNull TextView tvDate,
      @NonNull TextView tvPlayerTime, @NonNull TextView tvTimerulerview,
      @NonNull TextView txtCloudRecPlayerHorizontalEndTime,
      @NonNull TextView txtCloudRecPlayerHorizontalStartTime,
      @NonNull TextView txtCloudRecPlayerVertiialEndTime,
      @NonNull TextView txtCloudRecPlayerVertiialStartTime,
      @NonNull ImageView ucloudReplayBtnShareWhite, @NonNull View viewAssistLine) {
    // Plain field assignments with no checks or copies; the order does not matter because no
    // assignment reads another field.
    this.rootView = rootView;
    this.btnMiniatureTips = btnMiniatureTips;
    this.btnPlaySpeed = btnPlaySpeed;
    this.btnSelectedMiniature = btnSelectedMiniature;
    this.clCenterLayout = clCenterLayout;
    this.flCloudRecPlayerContainer = flCloudRecPlayerContainer;
    this.ivCloudRecPlayerHorizontalPlayViewVertical = ivCloudRecPlayerHorizontalPlayViewVertical;
    this.ivCloudRecPlayerPauseVideoHorizontal2 = ivCloudRecPlayerPauseVideoHorizontal2;
    this.ivCloudRecPlayerPauseVideoVertical = ivCloudRecPlayerPauseVideoVertical;
    this.ivCloudRecPlayerPauseVideoVertical2 = ivCloudRecPlayerPauseVideoVertical2;
    this.ivCloudRecPlayerVerticalPlayDevicemode = ivCloudRecPlayerVerticalPlayDevicemode;
    this.ivCloudRecPlayerVerticalPlayPlaymode = ivCloudRecPlayerVerticalPlayPlaymode;
    this.ivCloudRecPlayerVerticalPlayViewHorizontal = ivCloudRecPlayerVerticalPlayViewHorizontal;
    this.ivFold = ivFold;
    this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
    this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
    this.ivUcloudRecDownloadHorizontal = ivUcloudRecDownloadHorizontal;
    this.ivUcloudRecDownloadVertical = ivUcloudRecDownloadVertical;
    this.ivUcloudRecShareHorizontal = ivUcloudRecShareHorizontal;
    this.ivUcloudRecShcreenshotHorizontal = ivUcloudRecShcreenshotHorizontal;
    this.ivUcloudRecShcreenshotVertical = ivUcloudRecShcreenshotVertical;
    this.ivUpdataAiUcloudTipsClose = ivUpdataAiUcloudTipsClose;
    this.llCloudRecPlayerHorizontalProgressControl = llCloudRecPlayerHorizontalProgressControl;
    this.llCloudRecPlayerHorizontalRightMenu = llCloudRecPlayerHorizontalRightMenu;
    this.llCloudRecPlayerVerticalBottom2 = llCloudRecPlayerVerticalBottom2;
    this.llCloudRecPlayerVerticalProgressControl = llCloudRecPlayerVerticalProgressControl;
    this.llCloudRecPlayerVerticalRightMenu = llCloudRecPlayerVerticalRightMenu;
    this.llMiniatureLayout = llMiniatureLayout;
    this.llUpdataAiUcloudTips = llUpdataAiUcloudTips;
    this.pbCloudRecPlayerProgressbar = pbCloudRecPlayerProgressbar;
    this.rlCloudRecPlayerTopBar = rlCloudRecPlayerTopBar;
    this.rvPlaybackList2 = rvPlaybackList2;
    this.seekbarCloudRecPlayerHorizontal = seekbarCloudRecPlayerHorizontal;
    this.seekbarCloudRecPlayerVertiial = seekbarCloudRecPlayerVertiial;
    this.timerulerviewNormalPlayerHorizontal = timerulerviewNormalPlayerHorizontal;
    this.timerulerviewNormalPlayerVertical = timerulerviewNormalPlayerVertical;
    this.tvDate = tvDate;
    this.tvPlayerTime = tvPlayerTime;
    this.tvTimerulerview = tvTimerulerview;
    this.txtCloudRecPlayerHorizontalEndTime = txtCloudRecPlayerHorizontalEndTime;
    this.txtCloudRecPlayerHorizontalStartTime = txtCloudRecPlayerHorizontalStartTime;
    this.txtCloudRecPlayerVertiialEndTime = txtCloudRecPlayerVertiialEndTime;
    this.txtCloudRecPlayerVertiialStartTime = txtCloudRecPlayerVertiialStartTime;
    this.ucloudReplayBtnShareWhite = ucloudReplayBtnShareWhite;
    this.viewAssistLine = viewAssistLine;
  }

  /**
   * Fulfils the ViewBinding contract by returning the same root object that was passed to bind, so
   * every field is a view found by searching from this root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attachment; with a null parent,
   * LayoutInflater does not build layout params for the root from its XML layout attributes, so
   * the caller must set them if it adds the root somewhere itself.
   */
  @NonNull
  public static ActivityCloudStoragePanoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the inflater can build layout params for the root that suit that parent type;
   * attachToParent then decides whether the root is also added to it.
   */
  @NonNull
  public static ActivityCloudStoragePanoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent, which is what bind needs to search from; attachment is handled separately
    // just below.
    View root = inflater.inflate(R.layout.activity_cloud_storage_pano_player, parent, false);
    // Attachment is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, because it is dereferenced here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so if a required view is missing the exception is
    // thrown with the root already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by inflate above, as long as it is a ConstraintLayout
   * whose subtree holds every required id.
   */
  @NonNull
  public static ActivityCloudStoragePanoPlayerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; it is reassigned before each lookup, so after a break it
    // still names the view that was not found, and the error message below can report it.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out of it, skipping the
    // constructor call and falling through to the throw after the block. For example, if
    // btn_play_speed is absent, the first lookup succeeds, id is then set to R.id.btn_play_speed,
    // the second lookup returns null, and the break leaves id at that value.
    missingId: {
      id = R.id.btn_miniature_tips;
      // findViewById searches the root and its descendants; the generic result is cast to the
      // declared type on assignment, so a view that exists under this id but has another class
      // raises ClassCastException instead of taking the missing-id path.
      ImageButton btnMiniatureTips = rootView.findViewById(id);
      // A null result means no view with this id exists in the tree, which is the only case this
      // check and the ones that follow handle.
      if (btnMiniatureTips == null) {
        break missingId;
      }

      id = R.id.btn_play_speed;
      ImageButton btnPlaySpeed = rootView.findViewById(id);
      if (btnPlaySpeed == null) {
        break missingId;
      }

      id = R.id.btn_selected_miniature;
      ImageButton btnSelectedMiniature = rootView.findViewById(id);
      if (btnSelectedMiniature == null) {
        break missingId;
      }

      id = R.id.cl_center_layout;
      // A ConstraintLayout nested inside the root is looked up like any leaf view; the root itself
      // is never looked up by id and comes in as the method argument.
      ConstraintLayout clCenterLayout = rootView.findViewById(id);
      if (clCenterLayout == null) {
        break missingId;
      }

      id = R.id.fl_cloud_rec_player_container;
      FrameLayout flCloudRecPlayerContainer = rootView.findViewById(id);
      if (flCloudRecPlayerContainer == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_horizontal_play_view_vertical;
      // Lookups run in the same fixed order as the constructor parameters, and the first missing
      // id ends the search, so only one missing view is reported per call even if several are
      // absent.
      ImageView ivCloudRecPlayerHorizontalPlayViewVertical = rootView.findViewById(id);
      if (ivCloudRecPlayerHorizontalPlayViewVertical == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_pause_video_horizontal2;
      ImageView ivCloudRecPlayerPauseVideoHorizontal2 = rootView.findViewById(id);
      if (ivCloudRecPlayerPauseVideoHorizontal2 == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_pause_video_vertical;
      ImageView ivCloudRecPlayerPauseVideoVertical = rootView.findViewById(id);
      if (ivCloudRecPlayerPauseVideoVertical == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_pause_video_vertical2;
      ImageView ivCloudRecPlayerPauseVideoVertical2 = rootView.findViewById(id);
      if (ivCloudRecPlayerPauseVideoVertical2 == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_vertical_play_devicemode;
      ImageView ivCloudRecPlayerVerticalPlayDevicemode = rootView.findViewById(id);
      if (ivCloudRecPlayerVerticalPlayDevicemode == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_vertical_play_playmode;
      ImageView ivCloudRecPlayerVerticalPlayPlaymode = rootView.findViewById(id);
      if (ivCloudRecPlayerVerticalPlayPlaymode == null) {
        break missingId;
      }

      id = R.id.iv_cloud_rec_player_vertical_play_view_horizontal;
      ImageView ivCloudRecPlayerVerticalPlayViewHorizontal = rootView.findViewById(id);
      if (ivCloudRecPlayerVerticalPlayViewHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_fold;
      ImageView ivFold = rootView.findViewById(id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.iv_popup_horizontal_playmode_setting_cell_1;
      ImageView ivPopupHorizontalPlaymodeSettingCell1 = rootView.findViewById(id);
      if (ivPopupHorizontalPlaymodeSettingCell1 == null) {
        break missingId;
      }

      id = R.id.iv_popup_horizontal_playmode_setting_cell_2;
      ImageView ivPopupHorizontalPlaymodeSettingCell2 = rootView.findViewById(id);
      if (ivPopupHorizontalPlaymodeSettingCell2 == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_download_horizontal;
      ImageView ivUcloudRecDownloadHorizontal = rootView.findViewById(id);
      if (ivUcloudRecDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_download_vertical;
      ImageView ivUcloudRecDownloadVertical = rootView.findViewById(id);
      if (ivUcloudRecDownloadVertical == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_share_horizontal;
      ImageView ivUcloudRecShareHorizontal = rootView.findViewById(id);
      if (ivUcloudRecShareHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_shcreenshot_horizontal;
      ImageView ivUcloudRecShcreenshotHorizontal = rootView.findViewById(id);
      if (ivUcloudRecShcreenshotHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_shcreenshot_vertical;
      ImageView ivUcloudRecShcreenshotVertical = rootView.findViewById(id);
      if (ivUcloudRecShcreenshotVertical == null) {
        break missingId;
      }

      id = R.id.iv_updata_ai_ucloud_tips_close;
      ImageView ivUpdataAiUcloudTipsClose = rootView.findViewById(id);
      if (ivUpdataAiUcloudTipsClose == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_horizontal_progress_control;
      LinearLayout llCloudRecPlayerHorizontalProgressControl = rootView.findViewById(id);
      if (llCloudRecPlayerHorizontalProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_horizontal_right_menu;
      LinearLayout llCloudRecPlayerHorizontalRightMenu = rootView.findViewById(id);
      if (llCloudRecPlayerHorizontalRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_vertical_bottom2;
      LinearLayout llCloudRecPlayerVerticalBottom2 = rootView.findViewById(id);
      if (llCloudRecPlayerVerticalBottom2 == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_vertical_progress_control;
      LinearLayout llCloudRecPlayerVerticalProgressControl = rootView.findViewById(id);
      if (llCloudRecPlayerVerticalProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_cloud_rec_player_vertical_right_menu;
      LinearLayout llCloudRecPlayerVerticalRightMenu = rootView.findViewById(id);
      if (llCloudRecPlayerVerticalRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_miniature_layout;
      LinearLayout llMiniatureLayout = rootView.findViewById(id);
      if (llMiniatureLayout == null) {
        break missingId;
      }

      id = R.id.ll_updata_ai_ucloud_tips;
      LinearLayout llUpdataAiUcloudTips = rootView.findViewById(id);
      if (llUpdataAiUcloudTips == null) {
        break missingId;
      }

      id = R.id.pb_cloud_rec_player_progressbar;
      ProgressBar pbCloudRecPlayerProgressbar = rootView.findViewById(id);
      if (pbCloudRecPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.rl_cloud_rec_player_top_bar;
      // Looked up as a plain View because this id marks an included layout whose root is passed on
      // to that layout's own binding class rather than stored directly.
      View rlCloudRecPlayerTopBar = rootView.findViewById(id);
      if (rlCloudRecPlayerTopBar == null) {
        break missingId;
      }
      // The included view is bound by CommonTopBarBinding.bind, which carries out its own lookups
      // inside that subtree; the field receives this binding object, not the raw view.
      CommonTopBarBinding binding_rlCloudRecPlayerTopBar = CommonTopBarBinding.bind(rlCloudRecPlayerTopBar);

      id = R.id.rv_playback_list2;
      RecyclerView rvPlaybackList2 = rootView.findViewById(id);
      if (rvPlaybackList2 == null) {
        break missingId;
      }

      id = R.id.seekbar_cloud_rec_player_horizontal;
      SeekBar seekbarCloudRecPlayerHorizontal = rootView.findViewById(id);
      if (seekbarCloudRecPlayerHorizontal == null) {
        break missingId;
      }

      id = R.id.seekbar_cloud_rec_player_vertiial;
      SeekBar seekbarCloudRecPlayerVertiial = rootView.findViewById(id);
      if (seekbarCloudRecPlayerVertiial == null) {
        break missingId;
      }

      id = R.id.timerulerview_normal_player_horizontal;
      // Uses the project's custom view class as the target type, so the cast on assignment also
      // checks that the layout declares this view with that class or a subclass.
      RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal = rootView.findViewById(id);
      if (timerulerviewNormalPlayerHorizontal == null) {
        break missingId;
      }

      id = R.id.timerulerview_normal_player_vertical;
      // The same rule applies here for RulerView; a layout edit that replaces either ruler with
      // another view class breaks binding at runtime, not at compile time.
      RulerView timerulerviewNormalPlayerVertical = rootView.findViewById(id);
      if (timerulerviewNormalPlayerVertical == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_player_time;
      TextView tvPlayerTime = rootView.findViewById(id);
      if (tvPlayerTime == null) {
        break missingId;
      }

      id = R.id.tv_timerulerview;
      TextView tvTimerulerview = rootView.findViewById(id);
      if (tvTimerulerview == null) {
        break missingId;
      }

      id = R.id.txt_cloud_rec_player_horizontal_end_time;
      TextView txtCloudRecPlayerHorizontalEndTime = rootView.findViewById(id);
      if (txtCloudRecPlayerHorizontalEndTime == null) {
        break missingId;
      }

      id = R.id.txt_cloud_rec_player_horizontal_start_time;
      TextView txtCloudRecPlayerHorizontalStartTime = rootView.findViewById(id);
      if (txtCloudRecPlayerHorizontalStartTime == null) {
        break missingId;
      }

      id = R.id.txt_cloud_rec_player_vertiial_end_time;
      TextView txtCloudRecPlayerVertiialEndTime = rootView.findViewById(id);
      if (txtCloudRecPlayerVertiialEndTime == null) {
        break missingId;
      }

      id = R.id.txt_cloud_rec_player_vertiial_start_time;
      TextView txtCloudRecPlayerVertiialStartTime = rootView.findViewById(id);
      if (txtCloudRecPlayerVertiialStartTime == null) {
        break missingId;
      }

      id = R.id.ucloud_replay_btn_share_white;
      ImageView ucloudReplayBtnShareWhite = rootView.findViewById(id);
      if (ucloudReplayBtnShareWhite == null) {
        break missingId;
      }

      id = R.id.view_assist_line;
      // Declared as View, so the assignment cannot fail with a cast error; the only requirement on
      // this view is that the id exists somewhere under the root.
      View viewAssistLine = rootView.findViewById(id);
      if (viewAssistLine == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast to ConstraintLayout
      // only here, so a root of another type fails with ClassCastException after all its children
      // were found.
      return new ActivityCloudStoragePanoPlayerBinding((ConstraintLayout) rootView, btnMiniatureTips,
          btnPlaySpeed, btnSelectedMiniature, clCenterLayout, flCloudRecPlayerContainer,
          ivCloudRecPlayerHorizontalPlayViewVertical, ivCloudRecPlayerPauseVideoHorizontal2,
          ivCloudRecPlayerPauseVideoVertical, ivCloudRecPlayerPauseVideoVertical2,
          ivCloudRecPlayerVerticalPlayDevicemode, ivCloudRecPlayerVerticalPlayPlaymode,
          ivCloudRecPlayerVerticalPlayViewHorizontal, ivFold, ivPopupHorizontalPlaymodeSettingCell1,
          ivPopupHorizontalPlaymodeSettingCell2, ivUcloudRecDownloadHorizontal,
          ivUcloudRecDownloadVertical, ivUcloudRecShareHorizontal, ivUcloudRecShcreenshotHorizontal,
          ivUcloudRecShcreenshotVertical, ivUpdataAiUcloudTipsClose,
          llCloudRecPlayerHorizontalProgressControl, llCloudRecPlayerHorizontalRightMenu,
          llCloudRecPlayerVerticalBottom2, llCloudRecPlayerVerticalProgressControl,
          llCloudRecPlayerVerticalRightMenu, llMiniatureLayout, llUpdataAiUcloudTips,
          pbCloudRecPlayerProgressbar, binding_rlCloudRecPlayerTopBar, rvPlaybackList2,
          seekbarCloudRecPlayerHorizontal, seekbarCloudRecPlayerVertiial,
          timerulerviewNormalPlayerHorizontal, timerulerviewNormalPlayerVertical, tvDate,
          tvPlayerTime, tvTimerulerview, txtCloudRecPlayerHorizontalEndTime,
          txtCloudRecPlayerHorizontalStartTime, txtCloudRecPlayerVertiialEndTime,
          txtCloudRecPlayerVertiialStartTime, ucloudReplayBtnShareWhite, viewAssistLine);
    }
    // Converts the numeric id left by the failed lookup into its full resource name for the
    // message; getResourceName throws Resources.NotFoundException if the id cannot be resolved in
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException names the missing view, so an XML layout that lacks a required id
    // fails at bind time with that id in the message rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
