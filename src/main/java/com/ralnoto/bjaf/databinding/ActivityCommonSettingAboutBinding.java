/*
 * Binds the layout R.layout.activity_common_setting_about, collecting a nested top-bar binding and
 * twelve other child views under a LinearLayout root. inflate creates the view tree and passes its
 * root to bind. bind resolves the views one ID at a time, in the same order as the constructor's
 * parameters, and constructs the binding only once all thirteen are found. A failed lookup skips
 * construction entirely and throws NullPointerException carrying the resource name of that ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityCommonSettingAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCommonSettingBatchDeleteDevice;

  /**
   * Unlike the other fields, this holds a binding object, not a View; bind produces it from the
   * view with ID common_top_bar.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ImageView ivCommonSettingAboutQrcode;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout rlCommonSettingAboutUpdate;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvAssignServer;

  @NonNull
  public final TextView tvCheckState;

  @NonNull
  public final TextView tvCheckText;

  @NonNull
  public final TextView tvConfigOption;

  @NonNull
  public final TextView tvDataSimulation;

  @NonNull
  public final TextView tvScanQrcodeTips;

  /**
   * Parameter order matches the return statement in bind. Several parameters share the TextView
   * type, so swapping two arguments there would still compile but would mix up the fields.
   */
  private ActivityCommonSettingAboutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCommonSettingBatchDeleteDevice,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ImageView ivCommonSettingAboutQrcode,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout rlCommonSettingAboutUpdate,
      @NonNull TextView tvAppName, @NonNull TextView tvAppVersion, @NonNull TextView tvAssignServer,
      @NonNull TextView tvCheckState, @NonNull TextView tvCheckText,
      @NonNull TextView tvConfigOption, @NonNull TextView tvDataSimulation,
      @NonNull TextView tvScanQrcodeTips) {
    this.rootView = rootView;
    this.clCommonSettingBatchDeleteDevice = clCommonSettingBatchDeleteDevice;
    this.commonTopBar = commonTopBar;
    this.ivCommonSettingAboutQrcode = ivCommonSettingAboutQrcode;
    this.ivLogo = ivLogo;
    this.rlCommonSettingAboutUpdate = rlCommonSettingAboutUpdate;
    this.tvAppName = tvAppName;
    this.tvAppVersion = tvAppVersion;
    this.tvAssignServer = tvAssignServer;
    this.tvCheckState = tvCheckState;
    this.tvCheckText = tvCheckText;
    this.tvConfigOption = tvConfigOption;
    this.tvDataSimulation = tvDataSimulation;
    this.tvScanQrcodeTips = tvScanQrcodeTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so bind always receives the layout's own root and not the
    // parent. Attaching, when requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.activity_common_setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSettingAboutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its ID in id, so whichever check breaks out leaves the matching
    // ID for the message built after the block.
    missingId: {
      id = R.id.cl_common_setting_batch_delete_device;
      ConstraintLayout clCommonSettingBatchDeleteDevice = rootView.findViewById(id);
      if (clCommonSettingBatchDeleteDevice == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Found as a generic View and only then wrapped. The wrap happens after the null check, so
      // CommonTopBarBinding.bind is never called with null.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_common_setting_about_qrcode;
      ImageView ivCommonSettingAboutQrcode = rootView.findViewById(id);
      if (ivCommonSettingAboutQrcode == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rl_common_setting_about_update;
      RelativeLayout rlCommonSettingAboutUpdate = rootView.findViewById(id);
      if (rlCommonSettingAboutUpdate == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      // This lookup and the seven TextView lookups after it rely on the generic findViewById
      // casting to TextView. A matching ID on a view that is not a TextView throws
      // ClassCastException here.
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_assign_server;
      TextView tvAssignServer = rootView.findViewById(id);
      if (tvAssignServer == null) {
        break missingId;
      }

      id = R.id.tv_check_state;
      TextView tvCheckState = rootView.findViewById(id);
      if (tvCheckState == null) {
        break missingId;
      }

      id = R.id.tv_check_text;
      TextView tvCheckText = rootView.findViewById(id);
      if (tvCheckText == null) {
        break missingId;
      }

      id = R.id.tv_config_option;
      TextView tvConfigOption = rootView.findViewById(id);
      if (tvConfigOption == null) {
        break missingId;
      }

      id = R.id.tv_data_simulation;
      TextView tvDataSimulation = rootView.findViewById(id);
      if (tvDataSimulation == null) {
        break missingId;
      }

      id = R.id.tv_scan_qrcode_tips;
      TextView tvScanQrcodeTips = rootView.findViewById(id);
      if (tvScanQrcodeTips == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast to LinearLayout is the
      // last check, so a wrong root type shows up only after every child is present.
      return new ActivityCommonSettingAboutBinding((LinearLayout) rootView,
          clCommonSettingBatchDeleteDevice, binding_commonTopBar, ivCommonSettingAboutQrcode, ivLogo,
          rlCommonSettingAboutUpdate, tvAppName, tvAppVersion, tvAssignServer, tvCheckState,
          tvCheckText, tvConfigOption, tvDataSimulation, tvScanQrcodeTips);
    }
    // When several views are absent, only the earliest in lookup order is named. If both iv_logo
    // and tv_app_name are missing, the exception reports iv_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
