/*
 * Binds the alarm-area selection screen's layout to typed fields. inflate builds
 * R.layout.activity_config_select_alarm_area and passes its root to bind, which finds twelve
 * required children by ID in field order. The top bar is an included layout, stored as a
 * CommonTopBarBackWithoutDividerBinding created from the view that was found. bind either returns
 * a fully populated instance whose fields cannot change or throws a NullPointerException naming
 * the first missing ID. A root that is not a LinearLayout fails at the final cast instead.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.LineGridView;

public final class ActivityConfigSelectAlarmAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An included-layout binding rather than a view; its children are reached through it.
   */
  @NonNull
  public final CommonTopBarBackWithoutDividerBinding commonTopBar;

  @NonNull
  public final FrameLayout flSelectAlarmAreaPlayerContainer;

  /**
   * Guideline comes from androidx ConstraintLayout and has no drawn content, but it is still
   * looked up like any other view, so a layout without gl_all fails binding.
   */
  @NonNull
  public final Guideline glAll;

  @NonNull
  public final Guideline glClear;

  @NonNull
  public final Guideline glConfirm;

  @NonNull
  public final ImageView ivAreaRed;

  /**
   * findViewById's generic result is cast to LineGridView on assignment, so a view with this ID
   * but of another class throws ClassCastException at the lookup.
   */
  @NonNull
  public final LineGridView lgvSelectAlarmArea;

  @NonNull
  public final ProgressBar playerProgressbar;

  @NonNull
  public final RelativeLayout rlAlarmAreaContainer;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectAll;

  private ActivityConfigSelectAlarmAreaBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBackWithoutDividerBinding commonTopBar,
      @NonNull FrameLayout flSelectAlarmAreaPlayerContainer, @NonNull Guideline glAll,
      @NonNull Guideline glClear, @NonNull Guideline glConfirm, @NonNull ImageView ivAreaRed,
      @NonNull LineGridView lgvSelectAlarmArea, @NonNull ProgressBar playerProgressbar,
      @NonNull RelativeLayout rlAlarmAreaContainer, @NonNull TextView tvClear,
      @NonNull TextView tvConfirm, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.flSelectAlarmAreaPlayerContainer = flSelectAlarmAreaPlayerContainer;
    this.glAll = glAll;
    this.glClear = glClear;
    this.glConfirm = glConfirm;
    this.ivAreaRed = ivAreaRed;
    this.lgvSelectAlarmArea = lgvSelectAlarmArea;
    this.playerProgressbar = playerProgressbar;
    this.rlAlarmAreaContainer = rlAlarmAreaContainer;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigSelectAlarmAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigSelectAlarmAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root itself; attachment, if
    // requested, is done by addView afterwards.
    View root = inflater.inflate(R.layout.activity_config_select_alarm_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigSelectAlarmAreaBinding bind(@NonNull View rootView) {
    int id;
    // Target of every failed lookup. id keeps the last ID tried: if tv_clear is absent, the first
    // nine lookups pass and the message names tv_clear.
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Created only after the null check, by the included layout's own binding class.
      CommonTopBarBackWithoutDividerBinding binding_commonTopBar = CommonTopBarBackWithoutDividerBinding.bind(commonTopBar);

      id = R.id.fl_select_alarm_area_player_container;
      FrameLayout flSelectAlarmAreaPlayerContainer = rootView.findViewById(id);
      if (flSelectAlarmAreaPlayerContainer == null) {
        break missingId;
      }

      id = R.id.gl_all;
      Guideline glAll = rootView.findViewById(id);
      if (glAll == null) {
        break missingId;
      }

      id = R.id.gl_clear;
      Guideline glClear = rootView.findViewById(id);
      if (glClear == null) {
        break missingId;
      }

      id = R.id.gl_confirm;
      Guideline glConfirm = rootView.findViewById(id);
      if (glConfirm == null) {
        break missingId;
      }

      id = R.id.iv_area_red;
      ImageView ivAreaRed = rootView.findViewById(id);
      if (ivAreaRed == null) {
        break missingId;
      }

      id = R.id.lgv_select_alarm_area;
      LineGridView lgvSelectAlarmArea = rootView.findViewById(id);
      if (lgvSelectAlarmArea == null) {
        break missingId;
      }

      id = R.id.player_progressbar;
      ProgressBar playerProgressbar = rootView.findViewById(id);
      if (playerProgressbar == null) {
        break missingId;
      }

      id = R.id.rl_alarm_area_container;
      RelativeLayout rlAlarmAreaContainer = rootView.findViewById(id);
      if (rlAlarmAreaContainer == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found their views; the root cast here is the last
      // point where binding can fail.
      return new ActivityConfigSelectAlarmAreaBinding((LinearLayout) rootView, binding_commonTopBar,
          flSelectAlarmAreaPlayerContainer, glAll, glClear, glConfirm, ivAreaRed, lgvSelectAlarmArea,
          playerProgressbar, rlAlarmAreaContainer, tvClear, tvConfirm, tvSelectAll);
    }
    // Error path: the ID left in id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
