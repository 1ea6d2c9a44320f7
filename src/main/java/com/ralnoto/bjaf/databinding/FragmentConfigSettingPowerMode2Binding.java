/*
 * Binds the power mode settings layout to typed fields. inflate builds the tree from
 * fragment_config_setting_power_mode2, optionally adds it to a parent, and passes the root to
 * bind. bind finds twenty-five required ids in a fixed order, and for the included top bar it
 * builds a nested CommonTopBarBinding instead of keeping the raw view. When every lookup succeeds,
 * the private constructor stores the results in final fields. The first missing id ends the
 * search, and bind throws a NullPointerException naming it. getRoot returns the root as a
 * LinearLayout.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Holds the views of fragment_config_setting_power_mode2: the power mode list (long power supply,
 * battery, smart, super standby) and the smart mode timer page that replaces it.
 */
public final class FragmentConfigSettingPowerMode2Binding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to LinearLayout, so the layout's root must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBatteryMode;

  @NonNull
  public final ConstraintLayout clDescBatteryMode;

  @NonNull
  public final ConstraintLayout clDescSmartMode;

  @NonNull
  public final ConstraintLayout clDescSuperStandbyMode;

  @NonNull
  public final ConstraintLayout clGoRecordSettingItem;

  @NonNull
  public final ConstraintLayout clLongPowerSupply;

  @NonNull
  public final ConstraintLayout clOtherTimeWorkModeItem;

  @NonNull
  public final ConstraintLayout clOtherTimeWorkModeLayout;

  @NonNull
  public final ConstraintLayout clSmartMode;

  @NonNull
  public final ConstraintLayout clSuperStandbyMode;

  @NonNull
  public final ConstraintLayout clTimerModeItem;

  /**
   * Unlike the other fields, this is a binding rather than a view, so the top bar's child views
   * are reached through its fields.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ImageView ivSelectBattery;

  @NonNull
  public final ImageView ivSelectSmart;

  @NonNull
  public final ImageView ivSelectSuperStandby;

  /**
   * llPowerMode and llPowerModeTimer are bound together, so switching between the list and the
   * timer page needs no further lookups.
   */
  @NonNull
  public final LinearLayout llPowerMode;

  /**
   * The timer page; hidden in the layout and shown in place of ll_power_mode.
   */
  @NonNull
  public final LinearLayout llPowerModeTimer;

  @NonNull
  public final LinearLayout llTimeModeItem;

  /**
   * bind only finds this list and sets no adapter or layout manager, so the owner must attach them
   * before any items can show.
   */
  @NonNull
  public final RecyclerView rvTimerPeriod;

  @NonNull
  public final TextView tvOtherTimeWorkMode;

  @NonNull
  public final TextView tvSetTimePeriodTitle;

  @NonNull
  public final TextView tvTimeMode;

  @NonNull
  public final TextView tvTimeModeDesc;

  @NonNull
  public final TextView tvTimerMode;

  @NonNull
  public final TextView tvTimerModeDesc;

  /**
   * Private; the only caller is bind, after every lookup and the nested top bar binding have
   * succeeded.
   */
  private FragmentConfigSettingPowerMode2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBatteryMode, @NonNull ConstraintLayout clDescBatteryMode,
      @NonNull ConstraintLayout clDescSmartMode, @NonNull ConstraintLayout clDescSuperStandbyMode,
      @NonNull ConstraintLayout clGoRecordSettingItem, @NonNull ConstraintLayout clLongPowerSupply,
      @NonNull ConstraintLayout clOtherTimeWorkModeItem,
      @NonNull ConstraintLayout clOtherTimeWorkModeLayout, @NonNull ConstraintLayout clSmartMode,
      @NonNull ConstraintLayout clSuperStandbyMode, @NonNull ConstraintLayout clTimerModeItem,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ImageView ivSelectBattery,
      @NonNull ImageView ivSelectSmart, @NonNull ImageView ivSelectSuperStandby,
      @NonNull LinearLayout llPowerMode, @NonNull LinearLayout llPowerModeTimer,
      @NonNull LinearLayout llTimeModeItem, @NonNull RecyclerView rvTimerPeriod,
      @NonNull TextView tvOtherTimeWorkMode, @NonNull TextView tvSetTimePeriodTitle,
      @NonNull TextView tvTimeMode, @NonNull TextView tvTimeModeDesc, @NonNull TextView tvTimerMode,
      @NonNull TextView tvTimerModeDesc) {
    this.rootView = rootView;
    this.clBatteryMode = clBatteryMode;
    this.clDescBatteryMode = clDescBatteryMode;
    this.clDescSmartMode = clDescSmartMode;
    this.clDescSuperStandbyMode = clDescSuperStandbyMode;
    this.clGoRecordSettingItem = clGoRecordSettingItem;
    this.clLongPowerSupply = clLongPowerSupply;
    this.clOtherTimeWorkModeItem = clOtherTimeWorkModeItem;
    this.clOtherTimeWorkModeLayout = clOtherTimeWorkModeLayout;
    this.clSmartMode = clSmartMode;
    this.clSuperStandbyMode = clSuperStandbyMode;
    this.clTimerModeItem = clTimerModeItem;
    this.commonTopBar = commonTopBar;
    this.ivSelectBattery = ivSelectBattery;
    this.ivSelectSmart = ivSelectSmart;
    this.ivSelectSuperStandby = ivSelectSuperStandby;
    this.llPowerMode = llPowerMode;
    this.llPowerModeTimer = llPowerModeTimer;
    this.llTimeModeItem = llTimeModeItem;
    this.rvTimerPeriod = rvTimerPeriod;
    this.tvOtherTimeWorkMode = tvOtherTimeWorkMode;
    this.tvSetTimePeriodTitle = tvSetTimePeriodTitle;
    this.tvTimeMode = tvTimeMode;
    this.tvTimeModeDesc = tvTimeModeDesc;
    this.tvTimerMode = tvTimerMode;
    this.tvTimerModeDesc = tvTimerModeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes have nothing to build layout params from
   * until the root is added somewhere.
   */
  @NonNull
  public static FragmentConfigSettingPowerMode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingPowerMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater fit the root's layout params to
    // the parent, while the adding is left to the next step, so bind gets the same root either
    // way.
    View root = inflater.inflate(R.layout.fragment_config_setting_power_mode2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and each one searches the whole tree under rootView. When several
   * ids are missing, only the first is named. For example, with cl_smart_mode and tv_timer_mode
   * both missing, the eight lookups before cl_smart_mode pass, id becomes cl_smart_mode, and its
   * null result leaves the block, so tv_timer_mode is never checked.
   */
  @NonNull
  public static FragmentConfigSettingPowerMode2Binding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    missingId: {
      id = R.id.cl_battery_mode;
      ConstraintLayout clBatteryMode = rootView.findViewById(id);
      if (clBatteryMode == null) {
        break missingId;
      }

      id = R.id.cl_desc_battery_mode;
      ConstraintLayout clDescBatteryMode = rootView.findViewById(id);
      if (clDescBatteryMode == null) {
        break missingId;
      }

      id = R.id.cl_desc_smart_mode;
      ConstraintLayout clDescSmartMode = rootView.findViewById(id);
      if (clDescSmartMode == null) {
        break missingId;
      }

      id = R.id.cl_desc_super_standby_mode;
      ConstraintLayout clDescSuperStandbyMode = rootView.findViewById(id);
      if (clDescSuperStandbyMode == null) {
        break missingId;
      }

      id = R.id.cl_go_record_setting_item;
      ConstraintLayout clGoRecordSettingItem = rootView.findViewById(id);
      if (clGoRecordSettingItem == null) {
        break missingId;
      }

      id = R.id.cl_long_power_supply;
      ConstraintLayout clLongPowerSupply = rootView.findViewById(id);
      if (clLongPowerSupply == null) {
        break missingId;
      }

      id = R.id.cl_other_time_work_mode_item;
      ConstraintLayout clOtherTimeWorkModeItem = rootView.findViewById(id);
      if (clOtherTimeWorkModeItem == null) {
        break missingId;
      }

      id = R.id.cl_other_time_work_mode_layout;
      ConstraintLayout clOtherTimeWorkModeLayout = rootView.findViewById(id);
      if (clOtherTimeWorkModeLayout == null) {
        break missingId;
      }

      id = R.id.cl_smart_mode;
      ConstraintLayout clSmartMode = rootView.findViewById(id);
      if (clSmartMode == null) {
        break missingId;
      }

      id = R.id.cl_super_standby_mode;
      ConstraintLayout clSuperStandbyMode = rootView.findViewById(id);
      if (clSuperStandbyMode == null) {
        break missingId;
      }

      id = R.id.cl_timer_mode_item;
      ConstraintLayout clTimerModeItem = rootView.findViewById(id);
      if (clTimerModeItem == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View because only its presence is checked here; its children are
      // bound by the nested call below.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The included layout gets its own binding, whose bind throws if one of its own required
      // views is absent.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      // A failure thrown from CommonTopBarBinding.bind escapes before this lookup, so a broken top
      // bar is reported ahead of any of the thirteen later ids.
      id = R.id.iv_select_battery;
      ImageView ivSelectBattery = rootView.findViewById(id);
      if (ivSelectBattery == null) {
        break missingId;
      }

      id = R.id.iv_select_smart;
      ImageView ivSelectSmart = rootView.findViewById(id);
      if (ivSelectSmart == null) {
        break missingId;
      }

      id = R.id.iv_select_super_standby;
      ImageView ivSelectSuperStandby = rootView.findViewById(id);
      if (ivSelectSuperStandby == null) {
        break missingId;
      }

      id = R.id.ll_power_mode;
      LinearLayout llPowerMode = rootView.findViewById(id);
      if (llPowerMode == null) {
        break missingId;
      }

      id = R.id.ll_power_mode_timer;
      LinearLayout llPowerModeTimer = rootView.findViewById(id);
      if (llPowerModeTimer == null) {
        break missingId;
      }

      id = R.id.ll_time_mode_item;
      LinearLayout llTimeModeItem = rootView.findViewById(id);
      if (llTimeModeItem == null) {
        break missingId;
      }

      id = R.id.rv_timer_period;
      RecyclerView rvTimerPeriod = rootView.findViewById(id);
      if (rvTimerPeriod == null) {
        break missingId;
      }

      id = R.id.tv_other_time_work_mode;
      TextView tvOtherTimeWorkMode = rootView.findViewById(id);
      if (tvOtherTimeWorkMode == null) {
        break missingId;
      }

      id = R.id.tv_set_time_period_title;
      TextView tvSetTimePeriodTitle = rootView.findViewById(id);
      if (tvSetTimePeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_mode;
      TextView tvTimeMode = rootView.findViewById(id);
      if (tvTimeMode == null) {
        break missingId;
      }

      id = R.id.tv_time_mode_desc;
      TextView tvTimeModeDesc = rootView.findViewById(id);
      if (tvTimeModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_timer_mode;
      TextView tvTimerMode = rootView.findViewById(id);
      if (tvTimerMode == null) {
        break missingId;
      }

      id = R.id.tv_timer_mode_desc;
      TextView tvTimerModeDesc = rootView.findViewById(id);
      if (tvTimerModeDesc == null) {
        break missingId;
      }

      // Reached only after all twenty-five ids were found. The nested binding is passed in place
      // of the raw top bar view, and the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentConfigSettingPowerMode2Binding((LinearLayout) rootView, clBatteryMode,
          clDescBatteryMode, clDescSmartMode, clDescSuperStandbyMode, clGoRecordSettingItem,
          clLongPowerSupply, clOtherTimeWorkModeItem, clOtherTimeWorkModeLayout, clSmartMode,
          clSuperStandbyMode, clTimerModeItem, binding_commonTopBar, ivSelectBattery, ivSelectSmart,
          ivSelectSuperStandby, llPowerMode, llPowerModeTimer, llTimeModeItem, rvTimerPeriod,
          tvOtherTimeWorkMode, tvSetTimePeriodTitle, tvTimeMode, tvTimeModeDesc, tvTimerMode,
          tvTimerModeDesc);
    }
    // The numeric id is turned into its full resource name, so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
