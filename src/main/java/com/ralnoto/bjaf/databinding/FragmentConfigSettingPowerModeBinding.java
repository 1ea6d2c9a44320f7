/*
 * Gives typed, non-null access to the views of the fragment_config_setting_power_mode layout,
 * whose root must be a LinearLayout. Both inflate overloads create the tree and pass its root to
 * bind. bind looks up each id in a fixed order and wraps the included top bar in a
 * CommonTopBarBinding. It then either builds the object through the private constructor or throws,
 * naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Every public field is final and is assigned only from bind's successful lookups, so none is null
 * on a constructed instance.
 */
public final class FragmentConfigSettingPowerModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included top bar; its child views are reached through it rather than
   * through this class.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ImageView ivSelectBattery;

  @NonNull
  public final ImageView ivSelectLong;

  @NonNull
  public final ImageView ivSelectSmart;

  @NonNull
  public final LinearLayout llBatteryAndLongMode;

  @NonNull
  public final LinearLayout llBatteryMode;

  @NonNull
  public final LinearLayout llCurrentMode;

  @NonNull
  public final LinearLayout llLongMode;

  @NonNull
  public final LinearLayout llSmartMode;

  @NonNull
  public final TextView tvBatteryDesc;

  @NonNull
  public final TextView tvBatteryTitle;

  @NonNull
  public final TextView tvCurrentMode;

  @NonNull
  public final TextView tvLongDesc;

  @NonNull
  public final TextView tvLongTitle;

  /**
   * Private, so bind is the only way to get an instance. Arguments are matched by position, so the
   * order in bind's return statement must follow this parameter list.
   */
  private FragmentConfigSettingPowerModeBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ImageView ivSelectBattery,
      @NonNull ImageView ivSelectLong, @NonNull ImageView ivSelectSmart,
      @NonNull LinearLayout llBatteryAndLongMode, @NonNull LinearLayout llBatteryMode,
      @NonNull LinearLayout llCurrentMode, @NonNull LinearLayout llLongMode,
      @NonNull LinearLayout llSmartMode, @NonNull TextView tvBatteryDesc,
      @NonNull TextView tvBatteryTitle, @NonNull TextView tvCurrentMode,
      @NonNull TextView tvLongDesc, @NonNull TextView tvLongTitle) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.ivSelectBattery = ivSelectBattery;
    this.ivSelectLong = ivSelectLong;
    this.ivSelectSmart = ivSelectSmart;
    this.llBatteryAndLongMode = llBatteryAndLongMode;
    this.llBatteryMode = llBatteryMode;
    this.llCurrentMode = llCurrentMode;
    this.llLongMode = llLongMode;
    this.llSmartMode = llSmartMode;
    this.tvBatteryDesc = tvBatteryDesc;
    this.tvBatteryTitle = tvBatteryTitle;
    this.tvCurrentMode = tvCurrentMode;
    this.tvLongDesc = tvLongDesc;
    this.tvLongTitle = tvLongTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers without a container; no parent is given, so no parent layout params are applied to
   * the root.
   */
  @NonNull
  public static FragmentConfigSettingPowerModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingPowerModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the layout root, which bind needs. Passing
    // parent still sizes the root's layout params for that container.
    View root = inflater.inflate(R.layout.fragment_config_setting_power_mode, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that contains these ids. It throws NullPointerException for the first id not
   * found, or ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static FragmentConfigSettingPowerModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so breaking out leaves it on the view that failed. For
    // example, if common_top_bar and iv_select_battery are found but iv_select_long is not, id
    // still holds R.id.iv_select_long.
    missingId: {
      id = R.id.common_top_bar;
      // A missing top bar is reported under common_top_bar here, before its nested binding is
      // attempted.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_select_battery;
      ImageView ivSelectBattery = rootView.findViewById(id);
      if (ivSelectBattery == null) {
        break missingId;
      }

      id = R.id.iv_select_long;
      ImageView ivSelectLong = rootView.findViewById(id);
      if (ivSelectLong == null) {
        break missingId;
      }

      id = R.id.iv_select_smart;
      ImageView ivSelectSmart = rootView.findViewById(id);
      if (ivSelectSmart == null) {
        break missingId;
      }

      id = R.id.ll_battery_and_long_mode;
      LinearLayout llBatteryAndLongMode = rootView.findViewById(id);
      if (llBatteryAndLongMode == null) {
        break missingId;
      }

      id = R.id.ll_battery_mode;
      LinearLayout llBatteryMode = rootView.findViewById(id);
      if (llBatteryMode == null) {
        break missingId;
      }

      id = R.id.ll_current_mode;
      LinearLayout llCurrentMode = rootView.findViewById(id);
      if (llCurrentMode == null) {
        break missingId;
      }

      id = R.id.ll_long_mode;
      LinearLayout llLongMode = rootView.findViewById(id);
      if (llLongMode == null) {
        break missingId;
      }

      id = R.id.ll_smart_mode;
      LinearLayout llSmartMode = rootView.findViewById(id);
      if (llSmartMode == null) {
        break missingId;
      }

      id = R.id.tv_battery_desc;
      TextView tvBatteryDesc = rootView.findViewById(id);
      if (tvBatteryDesc == null) {
        break missingId;
      }

      id = R.id.tv_battery_title;
      TextView tvBatteryTitle = rootView.findViewById(id);
      if (tvBatteryTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_mode;
      TextView tvCurrentMode = rootView.findViewById(id);
      if (tvCurrentMode == null) {
        break missingId;
      }

      id = R.id.tv_long_desc;
      TextView tvLongDesc = rootView.findViewById(id);
      if (tvLongDesc == null) {
        break missingId;
      }

      id = R.id.tv_long_title;
      TextView tvLongTitle = rootView.findViewById(id);
      if (tvLongTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast is where a non-LinearLayout root would
      // fail.
      return new FragmentConfigSettingPowerModeBinding((LinearLayout) rootView, binding_commonTopBar,
          ivSelectBattery, ivSelectLong, ivSelectSmart, llBatteryAndLongMode, llBatteryMode,
          llCurrentMode, llLongMode, llSmartMode, tvBatteryDesc, tvBatteryTitle, tvCurrentMode,
          tvLongDesc, tvLongTitle);
    }
    // Turns the numeric id into its package:type/entry resource name for a readable exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
