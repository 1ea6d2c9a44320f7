/*
 * Holds typed references to the views of the fragment_config_setting_temperature layout, so a
 * caller reaches each checkbox, container and label through a field instead of its own lookups.
 * Both inflate overloads build the view tree and pass its root to bind. bind performs thirty-four
 * id lookups in a fixed order, wraps the common_top_bar view in a
 * CommonTopBarWithAutotextviewBinding, and hands every result to the private constructor. The
 * instance is read-only afterwards, since all fields are final and assigned only there. If any
 * lookup fails, bind throws instead of returning, naming the first missing id in lookup order.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentConfigSettingTemperatureBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its LinearLayout type comes from the cast at the
   * end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five CheckBox fields are typed to the widget class, so callers can read or change their
   * checked state without casting.
   */
  @NonNull
  public final CheckBox cbCryDetectionSwitch;

  @NonNull
  public final CheckBox cbHeightTempertaureSoundSwitch;

  @NonNull
  public final CheckBox cbHeightTempertaureSwitch;

  @NonNull
  public final CheckBox cbLowTempertaureSoundSwitch;

  @NonNull
  public final CheckBox cbLowTempertaureSwitch;

  /**
   * The ConstraintLayout and LinearLayout fields that follow are bound as containers, letting
   * callers act on a whole group of child views through one reference.
   */
  @NonNull
  public final ConstraintLayout clCryDetectionSetting;

  @NonNull
  public final ConstraintLayout clHeightTemperatureSetting;

  @NonNull
  public final ConstraintLayout clLowTemperatureSetting;

  @NonNull
  public final ConstraintLayout clTemperatureDifferenceSetting;

  @NonNull
  public final ConstraintLayout clTemperatureUnit;

  /**
   * Unlike the other fields this is a nested binding, not a view: bind wraps the found
   * common_top_bar view so the views inside the top bar are reached through this object's own
   * fields.
   */
  @NonNull
  public final CommonTopBarWithAutotextviewBinding commonTopBar;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final LinearLayout llHeightTemperatureSetting;

  @NonNull
  public final LinearLayout llHeightTemperatureValue;

  @NonNull
  public final LinearLayout llLowTemperatureSetting;

  @NonNull
  public final LinearLayout llLowTemperatureValue;

  @NonNull
  public final LinearLayout llReduceAndAdd;

  @NonNull
  public final LinearLayout llTemperatureSettingMainLayout;

  @NonNull
  public final LinearLayout llTemperatureUnitValue;

  @NonNull
  public final TextView tvCryDetectionSettingTips;

  @NonNull
  public final TextView tvCryDetectionSettingTitle;

  @NonNull
  public final TextView tvHeightTemperature;

  @NonNull
  public final TextView tvHeightTemperatureSettingTips;

  @NonNull
  public final TextView tvHeightTemperatureSettingTitle;

  @NonNull
  public final TextView tvLowTemperature;

  @NonNull
  public final TextView tvLowTemperatureSettingTips;

  @NonNull
  public final TextView tvLowTemperatureSettingTitle;

  @NonNull
  public final TextView tvTemperatureDifferenceTip;

  @NonNull
  public final TextView tvTemperatureDifferenceTitle;

  @NonNull
  public final TextView tvTemperatureDifferenceUnit;

  @NonNull
  public final TextView tvTemperatureDifferenceValue;

  @NonNull
  public final TextView tvTemperatureUnit;

  /**
   * Typed only as View, so callers get just the generic View API and the layout may use any view
   * class for this id.
   */
  @NonNull
  public final View viewHeightTemperatureSetting3;

  private FragmentConfigSettingTemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCryDetectionSwitch, @NonNull CheckBox cbHeightTempertaureSoundSwitch,
      @NonNull CheckBox cbHeightTempertaureSwitch, @NonNull CheckBox cbLowTempertaureSoundSwitch,
      @NonNull CheckBox cbLowTempertaureSwitch, @NonNull ConstraintLayout clCryDetectionSetting,
      @NonNull ConstraintLayout clHeightTemperatureSetting,
      @NonNull ConstraintLayout clLowTemperatureSetting,
      @NonNull ConstraintLayout clTemperatureDifferenceSetting,
      @NonNull ConstraintLayout clTemperatureUnit,
      @NonNull CommonTopBarWithAutotextviewBinding commonTopBar, @NonNull ImageView ivAdd,
      @NonNull ImageView ivReduce, @NonNull LinearLayout llHeightTemperatureSetting,
      @NonNull LinearLayout llHeightTemperatureValue,
      @NonNull LinearLayout llLowTemperatureSetting, @NonNull LinearLayout llLowTemperatureValue,
      @NonNull LinearLayout llReduceAndAdd, @NonNull LinearLayout llTemperatureSettingMainLayout,
      @NonNull LinearLayout llTemperatureUnitValue, @NonNull TextView tvCryDetectionSettingTips,
      @NonNull TextView tvCryDetectionSettingTitle, @NonNull TextView tvHeightTemperature,
      @NonNull TextView tvHeightTemperatureSettingTips,
      @NonNull TextView tvHeightTemperatureSettingTitle, @NonNull TextView tvLowTemperature,
      @NonNull TextView tvLowTemperatureSettingTips,
      @NonNull TextView tvLowTemperatureSettingTitle, @NonNull TextView tvTemperatureDifferenceTip,
      @NonNull TextView tvTemperatureDifferenceTitle,
      @NonNull TextView tvTemperatureDifferenceUnit,
      @NonNull TextView tvTemperatureDifferenceValue, @NonNull TextView tvTemperatureUnit,
      @NonNull View viewHeightTemperatureSetting3) {
    this.rootView = rootView;
    this.cbCryDetectionSwitch = cbCryDetectionSwitch;
    this.cbHeightTempertaureSoundSwitch = cbHeightTempertaureSoundSwitch;
    this.cbHeightTempertaureSwitch = cbHeightTempertaureSwitch;
    this.cbLowTempertaureSoundSwitch = cbLowTempertaureSoundSwitch;
    this.cbLowTempertaureSwitch = cbLowTempertaureSwitch;
    this.clCryDetectionSetting = clCryDetectionSetting;
    this.clHeightTemperatureSetting = clHeightTemperatureSetting;
    this.clLowTemperatureSetting = clLowTemperatureSetting;
    this.clTemperatureDifferenceSetting = clTemperatureDifferenceSetting;
    this.clTemperatureUnit = clTemperatureUnit;
    this.commonTopBar = commonTopBar;
    this.ivAdd = ivAdd;
    this.ivReduce = ivReduce;
    this.llHeightTemperatureSetting = llHeightTemperatureSetting;
    this.llHeightTemperatureValue = llHeightTemperatureValue;
    this.llLowTemperatureSetting = llLowTemperatureSetting;
    this.llLowTemperatureValue = llLowTemperatureValue;
    this.llReduceAndAdd = llReduceAndAdd;
    this.llTemperatureSettingMainLayout = llTemperatureSettingMainLayout;
    this.llTemperatureUnitValue = llTemperatureUnitValue;
    this.tvCryDetectionSettingTips = tvCryDetectionSettingTips;
    this.tvCryDetectionSettingTitle = tvCryDetectionSettingTitle;
    this.tvHeightTemperature = tvHeightTemperature;
    this.tvHeightTemperatureSettingTips = tvHeightTemperatureSettingTips;
    this.tvHeightTemperatureSettingTitle = tvHeightTemperatureSettingTitle;
    this.tvLowTemperature = tvLowTemperature;
    this.tvLowTemperatureSettingTips = tvLowTemperatureSettingTips;
    this.tvLowTemperatureSettingTitle = tvLowTemperatureSettingTitle;
    this.tvTemperatureDifferenceTip = tvTemperatureDifferenceTip;
    this.tvTemperatureDifferenceTitle = tvTemperatureDifferenceTitle;
    this.tvTemperatureDifferenceUnit = tvTemperatureDifferenceUnit;
    this.tvTemperatureDifferenceValue = tvTemperatureDifferenceValue;
    this.tvTemperatureUnit = tvTemperatureUnit;
    this.viewHeightTemperatureSetting3 = viewHeightTemperatureSetting3;
  }

  /**
   * Satisfies ViewBinding with the covariant LinearLayout type, so callers need no cast to use
   * LinearLayout methods on the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigSettingTemperatureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingTemperatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater use the parent only to build the
    // root's layout params; attaching in the separate step below keeps the returned view the
    // inflated root, whereas attachToRoot true would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.fragment_config_setting_temperature, parent, false);
    // With attachToParent true the parent must be non-null, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigSettingTemperatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this labeled block by break skips the constructor call and lands on the throw, with
    // id still holding the id whose lookup came back null. The block's only other exit is the
    // return, so no instance is ever built from a partial set of views.
    missingId: {
      // Each found view is assigned to a variable of its field's type, and findViewById's result
      // is cast to that type, so a view with the right id but an incompatible class fails with
      // ClassCastException rather than reaching the null check.
      id = R.id.cb_cry_detection_switch;
      CheckBox cbCryDetectionSwitch = rootView.findViewById(id);
      if (cbCryDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cb_height_tempertaure_sound_switch;
      CheckBox cbHeightTempertaureSoundSwitch = rootView.findViewById(id);
      if (cbHeightTempertaureSoundSwitch == null) {
        break missingId;
      }

      id = R.id.cb_height_tempertaure_switch;
      CheckBox cbHeightTempertaureSwitch = rootView.findViewById(id);
      if (cbHeightTempertaureSwitch == null) {
        break missingId;
      }

      id = R.id.cb_low_tempertaure_sound_switch;
      CheckBox cbLowTempertaureSoundSwitch = rootView.findViewById(id);
      if (cbLowTempertaureSoundSwitch == null) {
        break missingId;
      }

      id = R.id.cb_low_tempertaure_switch;
      CheckBox cbLowTempertaureSwitch = rootView.findViewById(id);
      if (cbLowTempertaureSwitch == null) {
        break missingId;
      }

      // findViewById checks rootView and its whole subtree, so these containers may sit at any
      // depth under the root; when an id occurs more than once, only one match is returned and
      // bound.
      id = R.id.cl_cry_detection_setting;
      ConstraintLayout clCryDetectionSetting = rootView.findViewById(id);
      if (clCryDetectionSetting == null) {
        break missingId;
      }

      id = R.id.cl_height_temperature_setting;
      ConstraintLayout clHeightTemperatureSetting = rootView.findViewById(id);
      if (clHeightTemperatureSetting == null) {
        break missingId;
      }

      id = R.id.cl_low_temperature_setting;
      ConstraintLayout clLowTemperatureSetting = rootView.findViewById(id);
      if (clLowTemperatureSetting == null) {
        break missingId;
      }

      id = R.id.cl_temperature_difference_setting;
      ConstraintLayout clTemperatureDifferenceSetting = rootView.findViewById(id);
      if (clTemperatureDifferenceSetting == null) {
        break missingId;
      }

      id = R.id.cl_temperature_unit;
      ConstraintLayout clTemperatureUnit = rootView.findViewById(id);
      if (clTemperatureUnit == null) {
        break missingId;
      }

      // common_top_bar is fetched as a plain View and null-checked before wrapping, so
      // CommonTopBarWithAutotextviewBinding.bind only receives a found view; any exception thrown
      // inside that call propagates from here rather than through this method's message.
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarWithAutotextviewBinding binding_commonTopBar = CommonTopBarWithAutotextviewBinding.bind(commonTopBar);

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView ivReduce = rootView.findViewById(id);
      if (ivReduce == null) {
        break missingId;
      }

      id = R.id.ll_height_temperature_setting;
      LinearLayout llHeightTemperatureSetting = rootView.findViewById(id);
      if (llHeightTemperatureSetting == null) {
        break missingId;
      }

      id = R.id.ll_height_temperature_value;
      LinearLayout llHeightTemperatureValue = rootView.findViewById(id);
      if (llHeightTemperatureValue == null) {
        break missingId;
      }

      id = R.id.ll_low_temperature_setting;
      LinearLayout llLowTemperatureSetting = rootView.findViewById(id);
      if (llLowTemperatureSetting == null) {
        break missingId;
      }

      id = R.id.ll_low_temperature_value;
      LinearLayout llLowTemperatureValue = rootView.findViewById(id);
      if (llLowTemperatureValue == null) {
        break missingId;
      }

      id = R.id.ll_reduce_and_add;
      LinearLayout llReduceAndAdd = rootView.findViewById(id);
      if (llReduceAndAdd == null) {
        break missingId;
      }

      id = R.id.ll_temperature_setting_main_layout;
      LinearLayout llTemperatureSettingMainLayout = rootView.findViewById(id);
      if (llTemperatureSettingMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_temperature_unit_value;
      LinearLayout llTemperatureUnitValue = rootView.findViewById(id);
      if (llTemperatureUnitValue == null) {
        break missingId;
      }

      id = R.id.tv_cry_detection_setting_tips;
      TextView tvCryDetectionSettingTips = rootView.findViewById(id);
      if (tvCryDetectionSettingTips == null) {
        break missingId;
      }

      id = R.id.tv_cry_detection_setting_title;
      TextView tvCryDetectionSettingTitle = rootView.findViewById(id);
      if (tvCryDetectionSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_height_temperature;
      TextView tvHeightTemperature = rootView.findViewById(id);
      if (tvHeightTemperature == null) {
        break missingId;
      }

      id = R.id.tv_height_temperature_setting_tips;
      TextView tvHeightTemperatureSettingTips = rootView.findViewById(id);
      if (tvHeightTemperatureSettingTips == null) {
        break missingId;
      }

      id = R.id.tv_height_temperature_setting_title;
      TextView tvHeightTemperatureSettingTitle = rootView.findViewById(id);
      if (tvHeightTemperatureSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_low_temperature;
      TextView tvLowTemperature = rootView.findViewById(id);
      if (tvLowTemperature == null) {
        break missingId;
      }

      id = R.id.tv_low_temperature_setting_tips;
      TextView tvLowTemperatureSettingTips = rootView.findViewById(id);
      if (tvLowTemperatureSettingTips == null) {
        break missingId;
      }

      id = R.id.tv_low_temperature_setting_title;
      TextView tvLowTemperatureSettingTitle = rootView.findViewById(id);
      if (tvLowTemperatureSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_temperature_difference_tip;
      TextView tvTemperatureDifferenceTip = rootView.findViewById(id);
      if (tvTemperatureDifferenceTip == null) {
        break missingId;
      }

      id = R.id.tv_temperature_difference_title;
      TextView tvTemperatureDifferenceTitle = rootView.findViewById(id);
      if (tvTemperatureDifferenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_temperature_difference_unit;
      TextView tvTemperatureDifferenceUnit = rootView.findViewById(id);
      if (tvTemperatureDifferenceUnit == null) {
        break missingId;
      }

      id = R.id.tv_temperature_difference_value;
      TextView tvTemperatureDifferenceValue = rootView.findViewById(id);
      if (tvTemperatureDifferenceValue == null) {
        break missingId;
      }

      id = R.id.tv_temperature_unit;
      TextView tvTemperatureUnit = rootView.findViewById(id);
      if (tvTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.view_height_temperature_setting3;
      View viewHeightTemperatureSetting3 = rootView.findViewById(id);
      if (viewHeightTemperatureSetting3 == null) {
        break missingId;
      }

      // Reaching this return means all thirty-four lookups found their views; the cast still needs
      // rootView to be a LinearLayout, so a root of another class passes every lookup and then
      // throws ClassCastException here.
      return new FragmentConfigSettingTemperatureBinding((LinearLayout) rootView, cbCryDetectionSwitch,
          cbHeightTempertaureSoundSwitch, cbHeightTempertaureSwitch, cbLowTempertaureSoundSwitch,
          cbLowTempertaureSwitch, clCryDetectionSetting, clHeightTemperatureSetting,
          clLowTemperatureSetting, clTemperatureDifferenceSetting, clTemperatureUnit,
          binding_commonTopBar, ivAdd, ivReduce, llHeightTemperatureSetting, llHeightTemperatureValue,
          llLowTemperatureSetting, llLowTemperatureValue, llReduceAndAdd, llTemperatureSettingMainLayout,
          llTemperatureUnitValue, tvCryDetectionSettingTips, tvCryDetectionSettingTitle,
          tvHeightTemperature, tvHeightTemperatureSettingTips, tvHeightTemperatureSettingTitle,
          tvLowTemperature, tvLowTemperatureSettingTips, tvLowTemperatureSettingTitle,
          tvTemperatureDifferenceTip, tvTemperatureDifferenceTitle, tvTemperatureDifferenceUnit,
          tvTemperatureDifferenceValue, tvTemperatureUnit, viewHeightTemperatureSetting3);
    }
    // Example: if the layout lacks tv_low_temperature, the twenty-five lookups before it succeed,
    // its own returns null, and break leaves id equal to R.id.tv_low_temperature, so the message
    // carries that id's full resource name. When several views are missing, only the first in
    // lookup order is reported, so adding it back may reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need not declare or catch it and a layout that
    // lacks a required view fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
