/*
 * Binds the player-screen layout to typed view references. The `inflate` methods build the view
 * tree from `R.layout.activity_demo_ponit_player` and pass its root to `bind`. `bind` looks up
 * every required child by id in a fixed order and wraps the included top bar in its own
 * `CommonTopBarBinding`. It then hands everything to the private constructor, so every field is
 * set once and is non-null. If any required view is absent, nothing is built and a
 * `NullPointerException` naming that view's resource id is thrown.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Instances come only from `bind`, which checks every view before construction, so a caller never
 * holds a partly filled binding.
 */
public final class ActivityDemoPonitPlayerBinding implements ViewBinding {
  /**
   * The exact view given to `bind`, cast to `ConstraintLayout`; `getRoot` returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDemoPointOthers;

  /**
   * A nested binding rather than a view: the included top-bar layout gets its own typed fields
   * through `CommonTopBarBinding.bind`.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final FrameLayout flDemoPointPlayerContainer;

  @NonNull
  public final FrameLayout flDemoPointPlayerContainer2;

  @NonNull
  public final ImageView ivDemoPointOthersIcon;

  @NonNull
  public final ImageView ivDemoPointVerticalMode;

  @NonNull
  public final ImageView ivDemoPointVerticalPlaymode;

  @NonNull
  public final ImageView ivDemoPointVerticalViewHorizontal;

  @NonNull
  public final ImageView ivDemoPointViewVertical;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell2;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown;

  @NonNull
  public final LinearLayout llDemoPointFunctionControl;

  @NonNull
  public final LinearLayout llDemoPointHorizontalRightMenu;

  @NonNull
  public final ProgressBar pbDemoPointProgressbar;

  @NonNull
  public final RecyclerView recyclerDemoPointOthers;

  @NonNull
  public final RelativeLayout rlDemoPointHorizontalBottomMenu;

  @NonNull
  public final TextView tvDemoPointOthersTitle;

  @NonNull
  public final TextView tvDemoPointTime;

  /**
   * Performs no null checks of its own; the non-null guarantee rests entirely on `bind` having
   * already verified each argument.
   */
  private ActivityDemoPonitPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDemoPointOthers, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull FrameLayout flDemoPointPlayerContainer,
      @NonNull FrameLayout flDemoPointPlayerContainer2, @NonNull ImageView ivDemoPointOthersIcon,
      @NonNull ImageView ivDemoPointVerticalMode, @NonNull ImageView ivDemoPointVerticalPlaymode,
      @NonNull ImageView ivDemoPointVerticalViewHorizontal,
      @NonNull ImageView ivDemoPointViewVertical,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell1,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell2,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown,
      @NonNull LinearLayout llDemoPointFunctionControl,
      @NonNull LinearLayout llDemoPointHorizontalRightMenu,
      @NonNull ProgressBar pbDemoPointProgressbar, @NonNull RecyclerView recyclerDemoPointOthers,
      @NonNull RelativeLayout rlDemoPointHorizontalBottomMenu,
      @NonNull TextView tvDemoPointOthersTitle, @NonNull TextView tvDemoPointTime) {
    this.rootView = rootView;
    this.clDemoPointOthers = clDemoPointOthers;
    this.commonTopBar = commonTopBar;
    this.flDemoPointPlayerContainer = flDemoPointPlayerContainer;
    this.flDemoPointPlayerContainer2 = flDemoPointPlayerContainer2;
    this.ivDemoPointOthersIcon = ivDemoPointOthersIcon;
    this.ivDemoPointVerticalMode = ivDemoPointVerticalMode;
    this.ivDemoPointVerticalPlaymode = ivDemoPointVerticalPlaymode;
    this.ivDemoPointVerticalViewHorizontal = ivDemoPointVerticalViewHorizontal;
    this.ivDemoPointViewVertical = ivDemoPointViewVertical;
    this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
    this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
    this.ivPopupHorizontalPlaymodeSettingCellUpsideDown = ivPopupHorizontalPlaymodeSettingCellUpsideDown;
    this.llDemoPointFunctionControl = llDemoPointFunctionControl;
    this.llDemoPointHorizontalRightMenu = llDemoPointHorizontalRightMenu;
    this.pbDemoPointProgressbar = pbDemoPointProgressbar;
    this.recyclerDemoPointOthers = recyclerDemoPointOthers;
    this.rlDemoPointHorizontalBottomMenu = rlDemoPointHorizontalBottomMenu;
    this.tvDemoPointOthersTitle = tvDemoPointOthersTitle;
    this.tvDemoPointTime = tvDemoPointTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoPonitPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller is responsible for placing
    // `getRoot()` into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoPonitPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, because `LayoutInflater.inflate` with attach set to true returns
    // the parent rather than the new layout root. Attaching by hand below keeps `root` pointing at
    // the layout root that `bind` expects.
    View root = inflater.inflate(R.layout.activity_demo_ponit_player, parent, false);
    if (attachToParent) {
      // A true `attachToParent` needs a non-null parent. The root is added before `bind` runs, so
      // it stays attached even if `bind` then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoPonitPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, and each one assigns `id` before its null check. The first
      // failure wins: if both `cl_demo_point_others` and `tv_demo_point_time` are missing, only
      // `cl_demo_point_others` is reported.
      id = R.id.cl_demo_point_others;
      ConstraintLayout clDemoPointOthers = rootView.findViewById(id);
      if (clDemoPointOthers == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Fetched as a plain `View` and passed to `CommonTopBarBinding.bind`, which builds the
      // nested binding. Any exception that call throws leaves this method directly.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.fl_demo_point_player_container;
      FrameLayout flDemoPointPlayerContainer = rootView.findViewById(id);
      if (flDemoPointPlayerContainer == null) {
        break missingId;
      }

      id = R.id.fl_demo_point_player_container2;
      FrameLayout flDemoPointPlayerContainer2 = rootView.findViewById(id);
      if (flDemoPointPlayerContainer2 == null) {
        break missingId;
      }

      id = R.id.iv_demo_point_others_icon;
      ImageView ivDemoPointOthersIcon = rootView.findViewById(id);
      if (ivDemoPointOthersIcon == null) {
        break missingId;
      }

      id = R.id.iv_demo_point_vertical_mode;
      ImageView ivDemoPointVerticalMode = rootView.findViewById(id);
      if (ivDemoPointVerticalMode == null) {
        break missingId;
      }

      id = R.id.iv_demo_point_vertical_playmode;
      ImageView ivDemoPointVerticalPlaymode = rootView.findViewById(id);
      if (ivDemoPointVerticalPlaymode == null) {
        break missingId;
      }

      id = R.id.iv_demo_point_vertical_view_horizontal;
      ImageView ivDemoPointVerticalViewHorizontal = rootView.findViewById(id);
      if (ivDemoPointVerticalViewHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_demo_point_view_vertical;
      ImageView ivDemoPointViewVertical = rootView.findViewById(id);
      if (ivDemoPointViewVertical == null) {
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

      id = R.id.iv_popup_horizontal_playmode_setting_cell_upside_down;
      ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown = rootView.findViewById(id);
      if (ivPopupHorizontalPlaymodeSettingCellUpsideDown == null) {
        break missingId;
      }

      id = R.id.ll_demo_point_function_control;
      LinearLayout llDemoPointFunctionControl = rootView.findViewById(id);
      if (llDemoPointFunctionControl == null) {
        break missingId;
      }

      id = R.id.ll_demo_point_horizontal_right_menu;
      LinearLayout llDemoPointHorizontalRightMenu = rootView.findViewById(id);
      if (llDemoPointHorizontalRightMenu == null) {
        break missingId;
      }

      id = R.id.pb_demo_point_progressbar;
      ProgressBar pbDemoPointProgressbar = rootView.findViewById(id);
      if (pbDemoPointProgressbar == null) {
        break missingId;
      }

      id = R.id.recycler_demo_point_others;
      RecyclerView recyclerDemoPointOthers = rootView.findViewById(id);
      if (recyclerDemoPointOthers == null) {
        break missingId;
      }

      id = R.id.rl_demo_point_horizontal_bottom_menu;
      RelativeLayout rlDemoPointHorizontalBottomMenu = rootView.findViewById(id);
      if (rlDemoPointHorizontalBottomMenu == null) {
        break missingId;
      }

      id = R.id.tv_demo_point_others_title;
      TextView tvDemoPointOthersTitle = rootView.findViewById(id);
      if (tvDemoPointOthersTitle == null) {
        break missingId;
      }

      id = R.id.tv_demo_point_time;
      TextView tvDemoPointTime = rootView.findViewById(id);
      if (tvDemoPointTime == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast requires the layout root to be a
      // `ConstraintLayout`; any other root type throws `ClassCastException` here.
      return new ActivityDemoPonitPlayerBinding((ConstraintLayout) rootView, clDemoPointOthers,
          binding_commonTopBar, flDemoPointPlayerContainer, flDemoPointPlayerContainer2,
          ivDemoPointOthersIcon, ivDemoPointVerticalMode, ivDemoPointVerticalPlaymode,
          ivDemoPointVerticalViewHorizontal, ivDemoPointViewVertical,
          ivPopupHorizontalPlaymodeSettingCell1, ivPopupHorizontalPlaymodeSettingCell2,
          ivPopupHorizontalPlaymodeSettingCellUpsideDown, llDemoPointFunctionControl,
          llDemoPointHorizontalRightMenu, pbDemoPointProgressbar, recyclerDemoPointOthers,
          rlDemoPointHorizontalBottomMenu, tvDemoPointOthersTitle, tvDemoPointTime);
    }
    // `id` still holds the id whose lookup returned null. `getResourceName` turns it into the
    // "package:type/entry" form, so a missing time label yields "Missing required view with ID:
    // <package>:id/tv_demo_point_time".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout that lacks a required view fails at bind time
    // rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
