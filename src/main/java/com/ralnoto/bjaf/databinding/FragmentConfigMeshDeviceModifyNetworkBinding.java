/*
 * Holds typed references to the views of one inflated layout, so callers can reach its buttons,
 * check boxes, password fields, image views and containers without doing their own lookups. Both
 * inflate overloads end in bind. That method finds each view by resource id under the given root,
 * wraps the included top bar in its own nested binding, and only then calls the private
 * constructor. If any single lookup comes back null, no binding is created, and a
 * NullPointerException naming the first missing id is thrown instead. Once built, every field is
 * final and refers to a view inside the tree returned by getRoot, so the object carries no other
 * state.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Each field is set once and is non-null whenever construction succeeds.
 */
public final class FragmentConfigMeshDeviceModifyNetworkBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cbApModel;

  @NonNull
  public final CheckBox cbMeshModel;

  @NonNull
  public final CheckBox cbStationModel;

  @NonNull
  public final ConstraintLayout clApModel;

  @NonNull
  public final ConstraintLayout clApName;

  @NonNull
  public final ConstraintLayout clApPassword;

  @NonNull
  public final ConstraintLayout clMeshSettingLayout;

  @NonNull
  public final ConstraintLayout clStationModel;

  @NonNull
  public final ConstraintLayout clWifiLowPowerTipsLayout;

  @NonNull
  public final ConstraintLayout clWifiName;

  @NonNull
  public final ConstraintLayout clWifiPassword;

  /**
   * Unlike the other fields, this is a nested binding object built over the included top-bar view
   * rather than the view itself, so the top bar's children are reached through its own fields.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  /**
   * Typed as the project's PasswordEditText widget. bind assigns the generic findViewById result
   * to this type, so a view of another class under that id fails with ClassCastException rather
   * than with the missing-view exception.
   */
  @NonNull
  public final PasswordEditText etChangeDeviceNetWifiPwd;

  @NonNull
  public final PasswordEditText etChangeDeviceNetWifiPwdAp;

  @NonNull
  public final PasswordEditText etChangeDeviceNetWifiPwdLowPower;

  @NonNull
  public final ImageView ivCleanWifiPwd;

  @NonNull
  public final ImageView ivCleanWifiPwdAp;

  @NonNull
  public final ImageView ivCleanWifiPwdLowPower;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMoreWifi;

  @NonNull
  public final ImageView ivMoreWifiLowPower;

  @NonNull
  public final ImageView ivWifiPasswordVisability;

  @NonNull
  public final ImageView ivWifiPasswordVisabilityAp;

  @NonNull
  public final ImageView ivWifiPasswordVisabilityLowPower;

  @NonNull
  public final LinearLayout llApRoot;

  @NonNull
  public final LinearLayout llApSettingLayout;

  @NonNull
  public final LinearLayout llApTips;

  @NonNull
  public final LinearLayout llWifiSettingLayout;

  @NonNull
  public final LinearLayout llWifiSettingLayoutLowPower;

  @NonNull
  public final TextView tvApName;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final TextView tvWifiNameLowPower;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no argument is checked
   * again here.
   */
  private FragmentConfigMeshDeviceModifyNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull CheckBox cbApModel, @NonNull CheckBox cbMeshModel,
      @NonNull CheckBox cbStationModel, @NonNull ConstraintLayout clApModel,
      @NonNull ConstraintLayout clApName, @NonNull ConstraintLayout clApPassword,
      @NonNull ConstraintLayout clMeshSettingLayout, @NonNull ConstraintLayout clStationModel,
      @NonNull ConstraintLayout clWifiLowPowerTipsLayout, @NonNull ConstraintLayout clWifiName,
      @NonNull ConstraintLayout clWifiPassword, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull PasswordEditText etChangeDeviceNetWifiPwd,
      @NonNull PasswordEditText etChangeDeviceNetWifiPwdAp,
      @NonNull PasswordEditText etChangeDeviceNetWifiPwdLowPower, @NonNull ImageView ivCleanWifiPwd,
      @NonNull ImageView ivCleanWifiPwdAp, @NonNull ImageView ivCleanWifiPwdLowPower,
      @NonNull ImageView ivIcon, @NonNull ImageView ivMoreWifi, @NonNull ImageView ivMoreWifiLowPower,
      @NonNull ImageView ivWifiPasswordVisability, @NonNull ImageView ivWifiPasswordVisabilityAp,
      @NonNull ImageView ivWifiPasswordVisabilityLowPower, @NonNull LinearLayout llApRoot,
      @NonNull LinearLayout llApSettingLayout, @NonNull LinearLayout llApTips,
      @NonNull LinearLayout llWifiSettingLayout, @NonNull LinearLayout llWifiSettingLayoutLowPower,
      @NonNull TextView tvApName, @NonNull TextView tvWifiName,
      @NonNull TextView tvWifiNameLowPower) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cbApModel = cbApModel;
    this.cbMeshModel = cbMeshModel;
    this.cbStationModel = cbStationModel;
    this.clApModel = clApModel;
    this.clApName = clApName;
    this.clApPassword = clApPassword;
    this.clMeshSettingLayout = clMeshSettingLayout;
    this.clStationModel = clStationModel;
    this.clWifiLowPowerTipsLayout = clWifiLowPowerTipsLayout;
    this.clWifiName = clWifiName;
    this.clWifiPassword = clWifiPassword;
    this.commonTopBar = commonTopBar;
    this.etChangeDeviceNetWifiPwd = etChangeDeviceNetWifiPwd;
    this.etChangeDeviceNetWifiPwdAp = etChangeDeviceNetWifiPwdAp;
    this.etChangeDeviceNetWifiPwdLowPower = etChangeDeviceNetWifiPwdLowPower;
    this.ivCleanWifiPwd = ivCleanWifiPwd;
    this.ivCleanWifiPwdAp = ivCleanWifiPwdAp;
    this.ivCleanWifiPwdLowPower = ivCleanWifiPwdLowPower;
    this.ivIcon = ivIcon;
    this.ivMoreWifi = ivMoreWifi;
    this.ivMoreWifiLowPower = ivMoreWifiLowPower;
    this.ivWifiPasswordVisability = ivWifiPasswordVisability;
    this.ivWifiPasswordVisabilityAp = ivWifiPasswordVisabilityAp;
    this.ivWifiPasswordVisabilityLowPower = ivWifiPasswordVisabilityLowPower;
    this.llApRoot = llApRoot;
    this.llApSettingLayout = llApSettingLayout;
    this.llApTips = llApTips;
    this.llWifiSettingLayout = llWifiSettingLayout;
    this.llWifiSettingLayoutLowPower = llWifiSettingLayoutLowPower;
    this.tvApName = tvApName;
    this.tvWifiName = tvWifiName;
    this.tvWifiNameLowPower = tvWifiNameLowPower;
  }

  /**
   * Returns the view bind was given, meeting the ViewBinding contract with the narrower
   * ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container until someone adds it to one.
   */
  @NonNull
  public static FragmentConfigMeshDeviceModifyNetworkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate while giving false lets the parent shape the root's layout
   * parameters, yet makes inflate return the new root itself rather than the parent. Attaching is
   * then done by hand with addView. When attachToParent is true, parent must be non-null, since
   * addView is called on it directly.
   */
  @NonNull
  public static FragmentConfigMeshDeviceModifyNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_config_mesh_device_modify_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so the returned object is the same whether or not the
    // root was added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentConfigMeshDeviceModifyNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block acts as a single exit. Every failed lookup breaks out of it and falls
    // through to the exception below, while full success returns from inside, so the code after
    // the block runs only on failure.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the earliest missing
      // id is reported. For example, if btn_save and cb_ap_model are found but cb_mesh_model is
      // not, id still holds cb_mesh_model when the break happens, and that name appears in the
      // message.
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cb_ap_model;
      CheckBox cbApModel = rootView.findViewById(id);
      if (cbApModel == null) {
        break missingId;
      }

      id = R.id.cb_mesh_model;
      CheckBox cbMeshModel = rootView.findViewById(id);
      if (cbMeshModel == null) {
        break missingId;
      }

      id = R.id.cb_station_model;
      CheckBox cbStationModel = rootView.findViewById(id);
      if (cbStationModel == null) {
        break missingId;
      }

      id = R.id.cl_ap_model;
      ConstraintLayout clApModel = rootView.findViewById(id);
      if (clApModel == null) {
        break missingId;
      }

      id = R.id.cl_ap_name;
      ConstraintLayout clApName = rootView.findViewById(id);
      if (clApName == null) {
        break missingId;
      }

      id = R.id.cl_ap_password;
      ConstraintLayout clApPassword = rootView.findViewById(id);
      if (clApPassword == null) {
        break missingId;
      }

      id = R.id.cl_mesh_setting_Layout;
      ConstraintLayout clMeshSettingLayout = rootView.findViewById(id);
      if (clMeshSettingLayout == null) {
        break missingId;
      }

      id = R.id.cl_station_model;
      ConstraintLayout clStationModel = rootView.findViewById(id);
      if (clStationModel == null) {
        break missingId;
      }

      id = R.id.cl_wifi_low_power_tips_layout;
      ConstraintLayout clWifiLowPowerTipsLayout = rootView.findViewById(id);
      if (clWifiLowPowerTipsLayout == null) {
        break missingId;
      }

      id = R.id.cl_wifi_name;
      ConstraintLayout clWifiName = rootView.findViewById(id);
      if (clWifiName == null) {
        break missingId;
      }

      id = R.id.cl_wifi_password;
      ConstraintLayout clWifiPassword = rootView.findViewById(id);
      if (clWifiPassword == null) {
        break missingId;
      }

      // The included layout is looked up as a plain View and only then handed to the nested
      // binding. The null check comes first, so a missing include is reported here by its own id.
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. It is therefore created even
      // when a later view turns out to be missing and the whole call then throws.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.et_change_device_net_wifi_pwd;
      PasswordEditText etChangeDeviceNetWifiPwd = rootView.findViewById(id);
      if (etChangeDeviceNetWifiPwd == null) {
        break missingId;
      }

      id = R.id.et_change_device_net_wifi_pwd_ap;
      PasswordEditText etChangeDeviceNetWifiPwdAp = rootView.findViewById(id);
      if (etChangeDeviceNetWifiPwdAp == null) {
        break missingId;
      }

      id = R.id.et_change_device_net_wifi_pwd_low_power;
      PasswordEditText etChangeDeviceNetWifiPwdLowPower = rootView.findViewById(id);
      if (etChangeDeviceNetWifiPwdLowPower == null) {
        break missingId;
      }

      id = R.id.iv_clean_wifi_pwd;
      ImageView ivCleanWifiPwd = rootView.findViewById(id);
      if (ivCleanWifiPwd == null) {
        break missingId;
      }

      id = R.id.iv_clean_wifi_pwd_ap;
      ImageView ivCleanWifiPwdAp = rootView.findViewById(id);
      if (ivCleanWifiPwdAp == null) {
        break missingId;
      }

      id = R.id.iv_clean_wifi_pwd_low_power;
      ImageView ivCleanWifiPwdLowPower = rootView.findViewById(id);
      if (ivCleanWifiPwdLowPower == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more_wifi;
      ImageView ivMoreWifi = rootView.findViewById(id);
      if (ivMoreWifi == null) {
        break missingId;
      }

      id = R.id.iv_more_wifi_low_power;
      ImageView ivMoreWifiLowPower = rootView.findViewById(id);
      if (ivMoreWifiLowPower == null) {
        break missingId;
      }

      id = R.id.iv_wifi_password_visability;
      ImageView ivWifiPasswordVisability = rootView.findViewById(id);
      if (ivWifiPasswordVisability == null) {
        break missingId;
      }

      id = R.id.iv_wifi_password_visability_ap;
      ImageView ivWifiPasswordVisabilityAp = rootView.findViewById(id);
      if (ivWifiPasswordVisabilityAp == null) {
        break missingId;
      }

      id = R.id.iv_wifi_password_visability_low_power;
      ImageView ivWifiPasswordVisabilityLowPower = rootView.findViewById(id);
      if (ivWifiPasswordVisabilityLowPower == null) {
        break missingId;
      }

      id = R.id.ll_ap_root;
      LinearLayout llApRoot = rootView.findViewById(id);
      if (llApRoot == null) {
        break missingId;
      }

      id = R.id.ll_ap_setting_layout;
      LinearLayout llApSettingLayout = rootView.findViewById(id);
      if (llApSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_ap_tips;
      LinearLayout llApTips = rootView.findViewById(id);
      if (llApTips == null) {
        break missingId;
      }

      id = R.id.ll_wifi_setting_layout;
      LinearLayout llWifiSettingLayout = rootView.findViewById(id);
      if (llWifiSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_wifi_setting_layout_low_power;
      LinearLayout llWifiSettingLayoutLowPower = rootView.findViewById(id);
      if (llWifiSettingLayoutLowPower == null) {
        break missingId;
      }

      id = R.id.tv_ap_name;
      TextView tvApName = rootView.findViewById(id);
      if (tvApName == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      TextView tvWifiName = rootView.findViewById(id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name_low_power;
      TextView tvWifiNameLowPower = rootView.findViewById(id);
      if (tvWifiNameLowPower == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout; if rootView is
      // another type, this throws ClassCastException after all lookups have passed.
      return new FragmentConfigMeshDeviceModifyNetworkBinding((ConstraintLayout) rootView, btnSave,
          cbApModel, cbMeshModel, cbStationModel, clApModel, clApName, clApPassword,
          clMeshSettingLayout, clStationModel, clWifiLowPowerTipsLayout, clWifiName, clWifiPassword,
          binding_commonTopBar, etChangeDeviceNetWifiPwd, etChangeDeviceNetWifiPwdAp,
          etChangeDeviceNetWifiPwdLowPower, ivCleanWifiPwd, ivCleanWifiPwdAp, ivCleanWifiPwdLowPower,
          ivIcon, ivMoreWifi, ivMoreWifiLowPower, ivWifiPasswordVisability,
          ivWifiPasswordVisabilityAp, ivWifiPasswordVisabilityLowPower, llApRoot, llApSettingLayout,
          llApTips, llWifiSettingLayout, llWifiSettingLayoutLowPower, tvApName, tvWifiName,
          tvWifiNameLowPower);
    }
    // Reached only by a break, with id holding the resource id whose lookup returned null.
    // getResourceName turns it into the full package:type/entry name for the message, and throws
    // Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so callers see one
    // exception type for every missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
