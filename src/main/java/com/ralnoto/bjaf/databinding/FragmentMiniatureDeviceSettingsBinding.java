/*
 * Binds the views of the fragment_miniature_device_settings layout to typed fields, so callers can
 * reach them without their own findViewById calls. Both inflate overloads build the view tree from
 * that layout and hand its root to bind. bind looks up each required child by ID in a fixed order.
 * It builds the object through the private constructor only when every lookup succeeds. If any
 * child is absent, bind throws a NullPointerException naming the first missing ID, so a returned
 * instance always holds non-null references for all nineteen child fields plus the root.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentMiniatureDeviceSettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; it must be a
   * LinearLayout because bind casts the passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnbindDevice;

  @NonNull
  public final CheckBox cbAlarmRecordSwitch;

  @NonNull
  public final CheckBox cbMiniatureRecordSwitch;

  @NonNull
  public final LinearLayout llDailyShootingPeriod;

  @NonNull
  public final LinearLayout llMiniatureSetting;

  @NonNull
  public final LinearLayout llResolution;

  @NonNull
  public final LinearLayout llShootingInterval;

  @NonNull
  public final RelativeLayout rlAlarmRecord;

  @NonNull
  public final RelativeLayout rlAutoRecord;

  /**
   * Declared as a plain View, so the lookup in bind accepts any widget type carrying this ID.
   */
  @NonNull
  public final View splitDailyShootingPeriodBottom;

  @NonNull
  public final TextView tvAlarmRecord;

  @NonNull
  public final TextView tvAutoRecord;

  @NonNull
  public final TextView tvDailyShootingPeriod;

  @NonNull
  public final TextView tvMiniatureSettingTitle;

  @NonNull
  public final TextView tvRecordModeTitle;

  @NonNull
  public final TextView tvRecordResolutionTitle;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvShootingInterval;

  @NonNull
  public final TextView tvSmartMiniatureSettingDesc;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, which is
   * what backs the NonNull markers on the fields.
   */
  private FragmentMiniatureDeviceSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUnbindDevice, @NonNull CheckBox cbAlarmRecordSwitch,
      @NonNull CheckBox cbMiniatureRecordSwitch, @NonNull LinearLayout llDailyShootingPeriod,
      @NonNull LinearLayout llMiniatureSetting, @NonNull LinearLayout llResolution,
      @NonNull LinearLayout llShootingInterval, @NonNull RelativeLayout rlAlarmRecord,
      @NonNull RelativeLayout rlAutoRecord, @NonNull View splitDailyShootingPeriodBottom,
      @NonNull TextView tvAlarmRecord, @NonNull TextView tvAutoRecord,
      @NonNull TextView tvDailyShootingPeriod, @NonNull TextView tvMiniatureSettingTitle,
      @NonNull TextView tvRecordModeTitle, @NonNull TextView tvRecordResolutionTitle,
      @NonNull TextView tvResolution, @NonNull TextView tvShootingInterval,
      @NonNull TextView tvSmartMiniatureSettingDesc) {
    this.rootView = rootView;
    this.btnUnbindDevice = btnUnbindDevice;
    this.cbAlarmRecordSwitch = cbAlarmRecordSwitch;
    this.cbMiniatureRecordSwitch = cbMiniatureRecordSwitch;
    this.llDailyShootingPeriod = llDailyShootingPeriod;
    this.llMiniatureSetting = llMiniatureSetting;
    this.llResolution = llResolution;
    this.llShootingInterval = llShootingInterval;
    this.rlAlarmRecord = rlAlarmRecord;
    this.rlAutoRecord = rlAutoRecord;
    this.splitDailyShootingPeriodBottom = splitDailyShootingPeriodBottom;
    this.tvAlarmRecord = tvAlarmRecord;
    this.tvAutoRecord = tvAutoRecord;
    this.tvDailyShootingPeriod = tvDailyShootingPeriod;
    this.tvMiniatureSettingTitle = tvMiniatureSettingTitle;
    this.tvRecordModeTitle = tvRecordModeTitle;
    this.tvRecordResolutionTitle = tvRecordResolutionTitle;
    this.tvResolution = tvResolution;
    this.tvShootingInterval = tvShootingInterval;
    this.tvSmartMiniatureSettingDesc = tvSmartMiniatureSettingDesc;
  }

  /**
   * Returns the root stored at construction, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout params are not
   * applied; the caller adds the root to a hierarchy itself if needed.
   */
  @NonNull
  public static FragmentMiniatureDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static FragmentMiniatureDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent, while attaching is left to the explicit addView below; either way the same root
    // reaches bind.
    View root = inflater.inflate(R.layout.fragment_miniature_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniatureDeviceSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup fails, the break leaves the labeled
    // block with id still set to the missing view's ID, which the code after the block reports.
    int id;
    // Lookups run in a fixed order and the first null ends the block, so only the first missing ID
    // is reported. For example, if btn_unbind_device is found but cb_alarm_record_switch is not,
    // id is R.id.cb_alarm_record_switch when the break runs, and the message names that resource.
    missingId: {
      id = R.id.btn_unbind_device;
      // findViewById searches rootView and all its descendants, so each view may sit at any depth
      // under the root.
      Button btnUnbindDevice = rootView.findViewById(id);
      if (btnUnbindDevice == null) {
        break missingId;
      }

      id = R.id.cb_alarm_record_switch;
      CheckBox cbAlarmRecordSwitch = rootView.findViewById(id);
      if (cbAlarmRecordSwitch == null) {
        break missingId;
      }

      id = R.id.cb_miniature_record_switch;
      CheckBox cbMiniatureRecordSwitch = rootView.findViewById(id);
      if (cbMiniatureRecordSwitch == null) {
        break missingId;
      }

      id = R.id.ll_daily_shooting_period;
      LinearLayout llDailyShootingPeriod = rootView.findViewById(id);
      if (llDailyShootingPeriod == null) {
        break missingId;
      }

      id = R.id.ll_miniature_setting;
      LinearLayout llMiniatureSetting = rootView.findViewById(id);
      if (llMiniatureSetting == null) {
        break missingId;
      }

      id = R.id.ll_resolution;
      LinearLayout llResolution = rootView.findViewById(id);
      if (llResolution == null) {
        break missingId;
      }

      id = R.id.ll_shooting_interval;
      LinearLayout llShootingInterval = rootView.findViewById(id);
      if (llShootingInterval == null) {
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

      id = R.id.split_daily_shooting_period_bottom;
      View splitDailyShootingPeriodBottom = rootView.findViewById(id);
      if (splitDailyShootingPeriodBottom == null) {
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

      id = R.id.tv_daily_shooting_period;
      TextView tvDailyShootingPeriod = rootView.findViewById(id);
      if (tvDailyShootingPeriod == null) {
        break missingId;
      }

      id = R.id.tv_miniature_setting_title;
      TextView tvMiniatureSettingTitle = rootView.findViewById(id);
      if (tvMiniatureSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_record_mode_title;
      TextView tvRecordModeTitle = rootView.findViewById(id);
      if (tvRecordModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_record_resolution_title;
      TextView tvRecordResolutionTitle = rootView.findViewById(id);
      if (tvRecordResolutionTitle == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = rootView.findViewById(id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_shooting_interval;
      TextView tvShootingInterval = rootView.findViewById(id);
      if (tvShootingInterval == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all nineteen children were found.
      id = R.id.tv_smart_miniature_setting_desc;
      TextView tvSmartMiniatureSettingDesc = rootView.findViewById(id);
      if (tvSmartMiniatureSettingDesc == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; a different root type would
      // throw ClassCastException here rather than the missing-view error.
      return new FragmentMiniatureDeviceSettingsBinding((LinearLayout) rootView, btnUnbindDevice,
          cbAlarmRecordSwitch, cbMiniatureRecordSwitch, llDailyShootingPeriod, llMiniatureSetting,
          llResolution, llShootingInterval, rlAlarmRecord, rlAutoRecord,
          splitDailyShootingPeriodBottom, tvAlarmRecord, tvAutoRecord, tvDailyShootingPeriod,
          tvMiniatureSettingTitle, tvRecordModeTitle, tvRecordResolutionTitle, tvResolution,
          tvShootingInterval, tvSmartMiniatureSettingDesc);
    }
    // Reached only through a break; turns the numeric ID into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so no instance ever exists with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
