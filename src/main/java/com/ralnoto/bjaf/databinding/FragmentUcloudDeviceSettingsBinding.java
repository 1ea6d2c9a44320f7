/*
 * Wraps an inflated settings layout so callers reach its 31 named child views through final fields
 * instead of repeated findViewById calls. Either inflate overload builds the view tree from
 * R.layout.fragment_ucloud_device_settings and hands its root to bind, or a caller passes an
 * existing root straight to bind. bind looks up every required id in a fixed order and calls the
 * private constructor only when all of them are found, so an instance never holds a null view. The
 * object keeps no state beyond these references, and no lookup is repeated after construction.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Implements ViewBinding so that generic code can get the layout root through getRoot without
 * knowing the concrete type. Instances come only from bind, because the constructor is private.
 */
public final class FragmentUcloudDeviceSettingsBinding implements ViewBinding {
  /**
   * The layout's top-level view, typed as ConstraintLayout because bind casts the root to that
   * class. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is final and set once by the constructor from a lookup in bind.
   * It therefore points at the same view in the tree under rootView for the life of this object.
   */
  @NonNull
  public final ImageButton btnMiniatureTips;

  @NonNull
  public final Button btnUnbindDevice;

  @NonNull
  public final CheckBox cbAlarmRecordSwitch;

  @NonNull
  public final CheckBox cbAutoRecordSwitch;

  @NonNull
  public final CheckBox cbBrainSwitch;

  @NonNull
  public final CheckBox cbMiniatureRecordSwitch;

  @NonNull
  public final CheckBox cbRecordResolutionHdSwitch;

  @NonNull
  public final CheckBox cbRecordResolutionSdSwitch;

  @NonNull
  public final ConstraintLayout clMiniatureLayout;

  @NonNull
  public final ConstraintLayout clRecordResolutionSettingContent;

  @NonNull
  public final ConstraintLayout clSettingContent;

  @NonNull
  public final ImageView ivUpdataAiUcloudTipsClose;

  @NonNull
  public final LinearLayout llBrainLayout;

  @NonNull
  public final LinearLayout llMiniatureTips;

  @NonNull
  public final LinearLayout llTopTipsLayout;

  @NonNull
  public final LinearLayout llUpdataAiUcloudTips;

  @NonNull
  public final RelativeLayout rlAlarmRecord;

  @NonNull
  public final RelativeLayout rlAutoRecord;

  @NonNull
  public final RelativeLayout rlMiniatureRecord;

  @NonNull
  public final RelativeLayout rlRecordResolutionHd;

  @NonNull
  public final TextView tvAlarmRecord;

  @NonNull
  public final TextView tvAutoRecord;

  @NonNull
  public final TextView tvLowPowerTitle;

  @NonNull
  public final TextView tvRecordResolutionTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewBottom1;

  @NonNull
  public final View viewBottom2;

  @NonNull
  public final View viewEmptyLayout;

  @NonNull
  public final View viewTop;

  @NonNull
  public final View viewTop2;

  private FragmentUcloudDeviceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMiniatureTips, @NonNull Button btnUnbindDevice,
      @NonNull CheckBox cbAlarmRecordSwitch, @NonNull CheckBox cbAutoRecordSwitch,
      @NonNull CheckBox cbBrainSwitch, @NonNull CheckBox cbMiniatureRecordSwitch,
      @NonNull CheckBox cbRecordResolutionHdSwitch, @NonNull CheckBox cbRecordResolutionSdSwitch,
      @NonNull ConstraintLayout clMiniatureLayout,
      @NonNull ConstraintLayout clRecordResolutionSettingContent,
      @NonNull ConstraintLayout clSettingContent, @NonNull ImageView ivUpdataAiUcloudTipsClose,
      @NonNull LinearLayout llBrainLayout, @NonNull LinearLayout llMiniatureTips,
      @NonNull LinearLayout llTopTipsLayout, @NonNull LinearLayout llUpdataAiUcloudTips,
      @NonNull RelativeLayout rlAlarmRecord, @NonNull RelativeLayout rlAutoRecord,
      @NonNull RelativeLayout rlMiniatureRecord, @NonNull RelativeLayout rlRecordResolutionHd,
      @NonNull TextView tvAlarmRecord, @NonNull TextView tvAutoRecord,
      @NonNull TextView tvLowPowerTitle, @NonNull TextView tvRecordResolutionTitle,
      @NonNull View view1, @NonNull View view2, @NonNull View viewBottom1,
      @NonNull View viewBottom2, @NonNull View viewEmptyLayout, @NonNull View viewTop,
      @NonNull View viewTop2) {
    this.rootView = rootView;
    this.btnMiniatureTips = btnMiniatureTips;
    this.btnUnbindDevice = btnUnbindDevice;
    this.cbAlarmRecordSwitch = cbAlarmRecordSwitch;
    this.cbAutoRecordSwitch = cbAutoRecordSwitch;
    this.cbBrainSwitch = cbBrainSwitch;
    this.cbMiniatureRecordSwitch = cbMiniatureRecordSwitch;
    this.cbRecordResolutionHdSwitch = cbRecordResolutionHdSwitch;
    this.cbRecordResolutionSdSwitch = cbRecordResolutionSdSwitch;
    this.clMiniatureLayout = clMiniatureLayout;
    this.clRecordResolutionSettingContent = clRecordResolutionSettingContent;
    this.clSettingContent = clSettingContent;
    this.ivUpdataAiUcloudTipsClose = ivUpdataAiUcloudTipsClose;
    this.llBrainLayout = llBrainLayout;
    this.llMiniatureTips = llMiniatureTips;
    this.llTopTipsLayout = llTopTipsLayout;
    this.llUpdataAiUcloudTips = llUpdataAiUcloudTips;
    this.rlAlarmRecord = rlAlarmRecord;
    this.rlAutoRecord = rlAutoRecord;
    this.rlMiniatureRecord = rlMiniatureRecord;
    this.rlRecordResolutionHd = rlRecordResolutionHd;
    this.tvAlarmRecord = tvAlarmRecord;
    this.tvAutoRecord = tvAutoRecord;
    this.tvLowPowerTitle = tvLowPowerTitle;
    this.tvRecordResolutionTitle = tvRecordResolutionTitle;
    this.view1 = view1;
    this.view2 = view2;
    this.viewBottom1 = viewBottom1;
    this.viewBottom2 = viewBottom2;
    this.viewEmptyLayout = viewEmptyLayout;
    this.viewTop = viewTop;
    this.viewTop2 = viewTop2;
  }

  /**
   * Returns the same root object that bind received, already cast to ConstraintLayout, so callers
   * need no cast of their own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the returned root
   * starts out detached from any container.
   */
  @NonNull
  public static FragmentUcloudDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   * With a null parent and attachToParent false, this behaves like the one-argument overload.
   */
  @NonNull
  public static FragmentUcloudDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent while still
    // returning the layout's own root. With true, it would return the parent instead, and bind
    // would receive the parent rather than the layout root.
    View root = inflater.inflate(R.layout.fragment_ucloud_device_settings, parent, false);
    // Attaching is done by hand after inflation, so the root is added once and the value handed to
    // bind stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any listed id that is absent from the inflated layout makes bind throw. A layout edit that
    // drops or renames one of these views therefore fails here, at inflation time.
    return bind(root);
  }

  /**
   * Resolves each of the 31 ids with findViewById, which searches rootView and all its
   * descendants, and builds the binding only if every one is found. rootView must be this layout's
   * ConstraintLayout root. A root of another type fails the cast in the return statement with
   * ClassCastException, after the lookups.
   */
  @NonNull
  public static FragmentUcloudDeviceSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Only the return statement leaves this block normally. Every break lands on the error path
    // below, with id set to the view that was not found.
    missingId: {
      // Each step assigns id before its lookup, so when a break happens, id names that step's
      // view. Ids are checked in field order, and only the first missing one is reported even if
      // several are absent.
      id = R.id.btn_miniature_tips;
      // The local's declared type fixes the cast applied to the findViewById result. A view with
      // this id but of another class throws ClassCastException here instead of producing null.
      ImageButton btnMiniatureTips = rootView.findViewById(id);
      if (btnMiniatureTips == null) {
        break missingId;
      }

      id = R.id.btn_unbind_device;
      Button btnUnbindDevice = rootView.findViewById(id);
      if (btnUnbindDevice == null) {
        break missingId;
      }

      id = R.id.cb_alarm_record_switch;
      CheckBox cbAlarmRecordSwitch = rootView.findViewById(id);
      if (cbAlarmRecordSwitch == null) {
        break missingId;
      }

      id = R.id.cb_auto_record_switch;
      CheckBox cbAutoRecordSwitch = rootView.findViewById(id);
      if (cbAutoRecordSwitch == null) {
        break missingId;
      }

      id = R.id.cb_brain_switch;
      CheckBox cbBrainSwitch = rootView.findViewById(id);
      if (cbBrainSwitch == null) {
        break missingId;
      }

      id = R.id.cb_miniature_record_switch;
      CheckBox cbMiniatureRecordSwitch = rootView.findViewById(id);
      if (cbMiniatureRecordSwitch == null) {
        break missingId;
      }

      id = R.id.cb_record_resolution_hd_switch;
      CheckBox cbRecordResolutionHdSwitch = rootView.findViewById(id);
      if (cbRecordResolutionHdSwitch == null) {
        break missingId;
      }

      id = R.id.cb_record_resolution_sd_switch;
      CheckBox cbRecordResolutionSdSwitch = rootView.findViewById(id);
      if (cbRecordResolutionSdSwitch == null) {
        break missingId;
      }

      id = R.id.cl_miniature_layout;
      ConstraintLayout clMiniatureLayout = rootView.findViewById(id);
      if (clMiniatureLayout == null) {
        break missingId;
      }

      id = R.id.cl_record_resolution_setting_content;
      ConstraintLayout clRecordResolutionSettingContent = rootView.findViewById(id);
      if (clRecordResolutionSettingContent == null) {
        break missingId;
      }

      id = R.id.cl_setting_content;
      ConstraintLayout clSettingContent = rootView.findViewById(id);
      if (clSettingContent == null) {
        break missingId;
      }

      id = R.id.iv_updata_ai_ucloud_tips_close;
      ImageView ivUpdataAiUcloudTipsClose = rootView.findViewById(id);
      if (ivUpdataAiUcloudTipsClose == null) {
        break missingId;
      }

      id = R.id.ll_brain_layout;
      LinearLayout llBrainLayout = rootView.findViewById(id);
      if (llBrainLayout == null) {
        break missingId;
      }

      id = R.id.ll_miniature_tips;
      LinearLayout llMiniatureTips = rootView.findViewById(id);
      if (llMiniatureTips == null) {
        break missingId;
      }

      id = R.id.ll_top_tips_layout;
      LinearLayout llTopTipsLayout = rootView.findViewById(id);
      if (llTopTipsLayout == null) {
        break missingId;
      }

      id = R.id.ll_updata_ai_ucloud_tips;
      LinearLayout llUpdataAiUcloudTips = rootView.findViewById(id);
      if (llUpdataAiUcloudTips == null) {
        break missingId;
      }

      id = R.id.rl_alarm_record;
      RelativeLayout rlAlarmRecord = rootView.findViewById(id);
      if (rlAlarmRecord == null) {
        break missingId;
      }

      id = R.id.rl_auto_record;
      RelativeLayout rlAutoRecord = rootView.findViewById(id);
      if (rlAutoRecord == null) {
        break missingId;
      }

      id = R.id.rl_miniature_record;
      RelativeLayout rlMiniatureRecord = rootView.findViewById(id);
      if (rlMiniatureRecord == null) {
        break missingId;
      }

      id = R.id.rl_record_resolution_hd;
      RelativeLayout rlRecordResolutionHd = rootView.findViewById(id);
      if (rlRecordResolutionHd == null) {
        break missingId;
      }

      id = R.id.tv_alarm_record;
      TextView tvAlarmRecord = rootView.findViewById(id);
      if (tvAlarmRecord == null) {
        break missingId;
      }

      id = R.id.tv_auto_record;
      TextView tvAutoRecord = rootView.findViewById(id);
      if (tvAutoRecord == null) {
        break missingId;
      }

      id = R.id.tv_low_power_title;
      TextView tvLowPowerTitle = rootView.findViewById(id);
      if (tvLowPowerTitle == null) {
        break missingId;
      }

      id = R.id.tv_record_resolution_title;
      TextView tvRecordResolutionTitle = rootView.findViewById(id);
      if (tvRecordResolutionTitle == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_bottom1;
      View viewBottom1 = rootView.findViewById(id);
      if (viewBottom1 == null) {
        break missingId;
      }

      id = R.id.view_bottom2;
      View viewBottom2 = rootView.findViewById(id);
      if (viewBottom2 == null) {
        break missingId;
      }

      id = R.id.view_empty_layout;
      View viewEmptyLayout = rootView.findViewById(id);
      if (viewEmptyLayout == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.view_top2;
      View viewTop2 = rootView.findViewById(id);
      if (viewTop2 == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeeded. The cast relies on the layout's root being a
      // ConstraintLayout.
      return new FragmentUcloudDeviceSettingsBinding((ConstraintLayout) rootView, btnMiniatureTips,
          btnUnbindDevice, cbAlarmRecordSwitch, cbAutoRecordSwitch, cbBrainSwitch,
          cbMiniatureRecordSwitch, cbRecordResolutionHdSwitch, cbRecordResolutionSdSwitch,
          clMiniatureLayout, clRecordResolutionSettingContent, clSettingContent,
          ivUpdataAiUcloudTipsClose, llBrainLayout, llMiniatureTips, llTopTipsLayout,
          llUpdataAiUcloudTips, rlAlarmRecord, rlAutoRecord, rlMiniatureRecord,
          rlRecordResolutionHd, tvAlarmRecord, tvAutoRecord, tvLowPowerTitle,
          tvRecordResolutionTitle, view1, view2, viewBottom1, viewBottom2, viewEmptyLayout,
          viewTop, viewTop2);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view yields no partial binding. The caller gets this exception instead of
    // an object with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
