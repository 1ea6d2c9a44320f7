/*
 * Maps the views of the smartlink add-device layout to typed final fields, including three nested
 * bindings for included layouts and a PasswordEditText widget. The one-argument inflate delegates
 * to the three-argument inflate, which inflates the layout, attaches it only on request and passes
 * the root to bind. bind looks up each required view in a fixed order and wraps each include root
 * in its own binding as it reaches it. Only after every lookup succeeds does it call the private
 * constructor. The first missing view stops bind with a NullPointerException carrying its resource
 * name, so no partly filled instance is returned.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

/**
 * ViewBinding for layout/fragment_add_device_smartlink.
 */
public final class FragmentAddDeviceSmartlinkBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout, so the layout's
   * root must be of that type.
   */
  private final LinearLayout rootView;

  public final Button btnConfirmManual;

  public final Button btnNext;

  public final ConstraintLayout clManualEnterDeviceIdLayout;

  /**
   * Nested binding for the included top bar. Its type differs from the CommonTopBarBinding used by
   * the single-device screen.
   */
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  /**
   * configFailureLayout and connectingLayout also hold nested bindings rather than views. To show
   * or hide those areas, go through each binding's getRoot().
   */
  public final CommonAddDeviceConfigFailureLayoutBinding configFailureLayout;

  public final CommonAddDeviceConfigConnectingLayoutBinding connectingLayout;

  /**
   * Typed as the custom PasswordEditText, so the view at et_config_smartlink_wifi_pwd must be that
   * class or a subclass. Anything else fails with a ClassCastException when bind assigns the
   * lookup result.
   */
  public final PasswordEditText etConfigSmartlinkWifiPwd;

  public final EditText etDeviceId;

  public final EditText etDeviceIdManual;

  public final ImageView iv5gWifiTips;

  public final ImageView ivCleanDeviceId;

  public final ImageView ivCleanDeviceIdManual;

  public final ImageView ivConfigPwdVisibility;

  public final ImageView ivPwdClean;

  public final ImageView ivScanQrcode;

  public final ImageView ivScanQrcodeManual;

  public final ImageView ivScanQrcodeTips;

  public final ImageView ivScanQrcodeTipsManual;

  public final ImageView ivStep1;

  public final ImageView ivStep2;

  public final LinearLayout llDeviceId;

  public final LinearLayout llDeviceIdManual;

  public final LinearLayout llEtWifiPassword;

  public final LinearLayout llSmartlinkWifiInfo;

  public final LinearLayout llSmartlinkWifiTips;

  public final ScrollView svSelectWifiLayout;

  public final TextView tvConfigSmartlinkWifiName;

  public final TextView tvDeviceId;

  public final TextView tvDeviceIdManual;

  public final TextView tvScanQrcodeTips;

  public final TextView tvScanQrcodeTipsManual;

  public final TextView tvStep1;

  public final TextView tvStep2;

  public final TextView tvStep3;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after all of
   * its null checks have passed.
   */
  private FragmentAddDeviceSmartlinkBinding(LinearLayout rootView, Button btnConfirmManual,
      Button btnNext, ConstraintLayout clManualEnterDeviceIdLayout,
      CommonTopBarWithoutDividerBinding commonTopBar,
      CommonAddDeviceConfigFailureLayoutBinding configFailureLayout,
      CommonAddDeviceConfigConnectingLayoutBinding connectingLayout,
      PasswordEditText etConfigSmartlinkWifiPwd, EditText etDeviceId, EditText etDeviceIdManual,
      ImageView iv5gWifiTips, ImageView ivCleanDeviceId, ImageView ivCleanDeviceIdManual,
      ImageView ivConfigPwdVisibility, ImageView ivPwdClean, ImageView ivScanQrcode,
      ImageView ivScanQrcodeManual, ImageView ivScanQrcodeTips, ImageView ivScanQrcodeTipsManual,
      ImageView ivStep1, ImageView ivStep2, LinearLayout llDeviceId, LinearLayout llDeviceIdManual,
      LinearLayout llEtWifiPassword, LinearLayout llSmartlinkWifiInfo,
      LinearLayout llSmartlinkWifiTips, ScrollView svSelectWifiLayout,
      TextView tvConfigSmartlinkWifiName, TextView tvDeviceId, TextView tvDeviceIdManual,
      TextView tvScanQrcodeTips, TextView tvScanQrcodeTipsManual, TextView tvStep1,
      TextView tvStep2, TextView tvStep3) {
    this.rootView = rootView;
    this.btnConfirmManual = btnConfirmManual;
    this.btnNext = btnNext;
    this.clManualEnterDeviceIdLayout = clManualEnterDeviceIdLayout;
    this.commonTopBar = commonTopBar;
    this.configFailureLayout = configFailureLayout;
    this.connectingLayout = connectingLayout;
    this.etConfigSmartlinkWifiPwd = etConfigSmartlinkWifiPwd;
    this.etDeviceId = etDeviceId;
    this.etDeviceIdManual = etDeviceIdManual;
    this.iv5gWifiTips = iv5gWifiTips;
    this.ivCleanDeviceId = ivCleanDeviceId;
    this.ivCleanDeviceIdManual = ivCleanDeviceIdManual;
    this.ivConfigPwdVisibility = ivConfigPwdVisibility;
    this.ivPwdClean = ivPwdClean;
    this.ivScanQrcode = ivScanQrcode;
    this.ivScanQrcodeManual = ivScanQrcodeManual;
    this.ivScanQrcodeTips = ivScanQrcodeTips;
    this.ivScanQrcodeTipsManual = ivScanQrcodeTipsManual;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.llDeviceId = llDeviceId;
    this.llDeviceIdManual = llDeviceIdManual;
    this.llEtWifiPassword = llEtWifiPassword;
    this.llSmartlinkWifiInfo = llSmartlinkWifiInfo;
    this.llSmartlinkWifiTips = llSmartlinkWifiTips;
    this.svSelectWifiLayout = svSelectWifiLayout;
    this.tvConfigSmartlinkWifiName = tvConfigSmartlinkWifiName;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceIdManual = tvDeviceIdManual;
    this.tvScanQrcodeTips = tvScanQrcodeTips;
    this.tvScanQrcodeTipsManual = tvScanQrcodeTipsManual;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout_ attributes on the layout's root are
   * not applied until some parent later adds the view.
   */
  public static FragmentAddDeviceSmartlinkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAddDeviceSmartlinkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent is passed only so the root gets layout params
    // generated from it, and attachment happens below with addView. Passing attachToParent as true
    // with a null parent makes that addView call throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_device_smartlink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing, the exception is thrown
    // while the root is already inside the parent.
    return bind(root);
  }

  /**
   * Expects the root of fragment_add_device_smartlink, or any view with the same ids beneath it.
   * Each lookup searches the root and all of its descendants, and when ids repeat, the first match
   * found wins. The manual and non-manual controls, such as et_device_id and et_device_id_manual,
   * use separate ids, so each field gets its own view.
   */
  public static FragmentAddDeviceSmartlinkBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The labeled block is left by break only on a failed lookup, with id still holding that
    // lookup's id. On success the method returns inside the block, so the lines after it run only
    // for failures.
    missingId: {
      id = R.id.btn_confirm_manual;
      Button btnConfirmManual = rootView.findViewById(id);
      if (btnConfirmManual == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cl_manual_enter_device_id_layout;
      ConstraintLayout clManualEnterDeviceIdLayout = rootView.findViewById(id);
      if (clManualEnterDeviceIdLayout == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // A nested binding is built as soon as its include root is found, before the later lookups
      // run. If a later view is missing, this nested binding is dropped along with the exception.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.config_failure_layout;
      View configFailureLayout = rootView.findViewById(id);
      if (configFailureLayout == null) {
        break missingId;
      }
      // The include root is found as a plain View because the included layout decides its own root
      // type. It is then handed to CommonAddDeviceConfigFailureLayoutBinding.bind, and the result
      // is stored in configFailureLayout.
      CommonAddDeviceConfigFailureLayoutBinding binding_configFailureLayout = CommonAddDeviceConfigFailureLayoutBinding.bind(configFailureLayout);

      id = R.id.connecting_layout;
      View connectingLayout = rootView.findViewById(id);
      if (connectingLayout == null) {
        break missingId;
      }
      CommonAddDeviceConfigConnectingLayoutBinding binding_connectingLayout = CommonAddDeviceConfigConnectingLayoutBinding.bind(connectingLayout);

      id = R.id.et_config_smartlink_wifi_pwd;
      PasswordEditText etConfigSmartlinkWifiPwd = rootView.findViewById(id);
      if (etConfigSmartlinkWifiPwd == null) {
        break missingId;
      }

      id = R.id.et_device_id;
      EditText etDeviceId = rootView.findViewById(id);
      if (etDeviceId == null) {
        break missingId;
      }

      id = R.id.et_device_id_manual;
      EditText etDeviceIdManual = rootView.findViewById(id);
      if (etDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.iv_5g_wifi_tips;
      ImageView iv5gWifiTips = rootView.findViewById(id);
      if (iv5gWifiTips == null) {
        break missingId;
      }

      id = R.id.iv_clean_device_id;
      ImageView ivCleanDeviceId = rootView.findViewById(id);
      if (ivCleanDeviceId == null) {
        break missingId;
      }

      id = R.id.iv_clean_device_id_manual;
      ImageView ivCleanDeviceIdManual = rootView.findViewById(id);
      if (ivCleanDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.iv_config_pwd_visibility;
      ImageView ivConfigPwdVisibility = rootView.findViewById(id);
      if (ivConfigPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_pwd_clean;
      ImageView ivPwdClean = rootView.findViewById(id);
      if (ivPwdClean == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode;
      ImageView ivScanQrcode = rootView.findViewById(id);
      if (ivScanQrcode == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode_manual;
      ImageView ivScanQrcodeManual = rootView.findViewById(id);
      if (ivScanQrcodeManual == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode_tips;
      ImageView ivScanQrcodeTips = rootView.findViewById(id);
      if (ivScanQrcodeTips == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode_tips_manual;
      ImageView ivScanQrcodeTipsManual = rootView.findViewById(id);
      if (ivScanQrcodeTipsManual == null) {
        break missingId;
      }

      id = R.id.iv_step1;
      ImageView ivStep1 = rootView.findViewById(id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      ImageView ivStep2 = rootView.findViewById(id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.ll_device_id;
      LinearLayout llDeviceId = rootView.findViewById(id);
      if (llDeviceId == null) {
        break missingId;
      }

      id = R.id.ll_device_id_manual;
      LinearLayout llDeviceIdManual = rootView.findViewById(id);
      if (llDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.ll_et_wifi_password;
      LinearLayout llEtWifiPassword = rootView.findViewById(id);
      if (llEtWifiPassword == null) {
        break missingId;
      }

      id = R.id.ll_smartlink_wifi_info;
      LinearLayout llSmartlinkWifiInfo = rootView.findViewById(id);
      if (llSmartlinkWifiInfo == null) {
        break missingId;
      }

      id = R.id.ll_smartlink_wifi_tips;
      LinearLayout llSmartlinkWifiTips = rootView.findViewById(id);
      if (llSmartlinkWifiTips == null) {
        break missingId;
      }

      id = R.id.sv_select_wifi_layout;
      // Typed as ScrollView, so swapping this container in the layout for another scrolling view
      // also requires changing the field type. Otherwise this assignment throws a
      // ClassCastException.
      ScrollView svSelectWifiLayout = rootView.findViewById(id);
      if (svSelectWifiLayout == null) {
        break missingId;
      }

      id = R.id.tv_config_smartlink_wifi_name;
      TextView tvConfigSmartlinkWifiName = rootView.findViewById(id);
      if (tvConfigSmartlinkWifiName == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_id_manual;
      TextView tvDeviceIdManual = rootView.findViewById(id);
      if (tvDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.tv_scan_qrcode_tips;
      TextView tvScanQrcodeTips = rootView.findViewById(id);
      if (tvScanQrcodeTips == null) {
        break missingId;
      }

      id = R.id.tv_scan_qrcode_tips_manual;
      TextView tvScanQrcodeTipsManual = rootView.findViewById(id);
      if (tvScanQrcodeTipsManual == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = rootView.findViewById(id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      TextView tvStep2 = rootView.findViewById(id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step3;
      TextView tvStep3 = rootView.findViewById(id);
      if (tvStep3 == null) {
        break missingId;
      }

      // The root cast happens last. A root of another type, say a FrameLayout holding all these
      // ids, passes every lookup and then fails here with a ClassCastException.
      return new FragmentAddDeviceSmartlinkBinding((LinearLayout) rootView, btnConfirmManual,
          btnNext, clManualEnterDeviceIdLayout, binding_commonTopBar, binding_configFailureLayout,
          binding_connectingLayout, etConfigSmartlinkWifiPwd, etDeviceId, etDeviceIdManual,
          iv5gWifiTips, ivCleanDeviceId, ivCleanDeviceIdManual, ivConfigPwdVisibility, ivPwdClean,
          ivScanQrcode, ivScanQrcodeManual, ivScanQrcodeTips, ivScanQrcodeTipsManual, ivStep1,
          ivStep2, llDeviceId, llDeviceIdManual, llEtWifiPassword, llSmartlinkWifiInfo,
          llSmartlinkWifiTips, svSelectWifiLayout, tvConfigSmartlinkWifiName, tvDeviceId,
          tvDeviceIdManual, tvScanQrcodeTips, tvScanQrcodeTipsManual, tvStep1, tvStep2, tvStep3);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so a missing tv_step3
    // yields a message ending in id/tv_step3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
