/*
 * Gives typed access to the views of the common_add_device_config_layout resource, whose root is a
 * LinearLayout, so callers use fields instead of repeated lookups. Both inflate overloads inflate
 * the resource and pass the root to bind. bind looks up each child by id, checks that it is
 * present, and only then calls the private constructor, so a binding exists only when every lookup
 * succeeded. Every field is final and set once, which ties a binding to the single view tree it
 * was built from. getRoot returns the top view of that tree for placing on a screen.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

public final class CommonAddDeviceConfigLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind stores this same object in llCommonAddDeviceConfig as well, so
   * both fields refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCommonConfigNext;

  @NonNull
  public final Button btnCommonConfigRetry;

  @NonNull
  public final ConstraintLayout clAddDeviceConfigFailureLayout;

  @NonNull
  public final ConstraintLayout clDeviceConfigConnectingLayout;

  @NonNull
  public final ImageView ivBindFail;

  @NonNull
  public final ImageView ivBindSuccess;

  @NonNull
  public final ImageView ivBindTimeout;

  @NonNull
  public final ImageView ivConfigFailure;

  @NonNull
  public final ImageView ivConnectFail;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llCommonAddDeviceConfig;

  @NonNull
  public final LinearLayout llConfigFailureDesc;

  @NonNull
  public final LinearLayout llNewPlatform;

  @NonNull
  public final LinearLayout llOldPlatform;

  /**
   * Typed as the Lottie library's animation view. bind casts the view found under lv_connecting to
   * this class, so the layout must declare that class, or a subclass, for the id.
   */
  @NonNull
  public final LottieAnimationView lvConnecting;

  @NonNull
  public final ScrollView svNewPlatform;

  @NonNull
  public final TextView tvBindFailTip;

  @NonNull
  public final TextView tvBindFailTipDesc;

  @NonNull
  public final TextView tvBindSuccessTip;

  @NonNull
  public final TextView tvBindSuccessTipDesc;

  @NonNull
  public final TextView tvBindTimeoutTip;

  @NonNull
  public final TextView tvBindTimeoutTipDesc;

  @NonNull
  public final TextView tvConfigTimeoutDesc;

  @NonNull
  public final TextView tvConnectFailTip;

  @NonNull
  public final TextView tvConnectFailTipDesc;

  @NonNull
  public final TextView tvConnectingTips;

  @NonNull
  public final TextView tvNetworkError;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor only copies references and does no further checks.
   */
  private CommonAddDeviceConfigLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCommonConfigNext, @NonNull Button btnCommonConfigRetry,
      @NonNull ConstraintLayout clAddDeviceConfigFailureLayout,
      @NonNull ConstraintLayout clDeviceConfigConnectingLayout, @NonNull ImageView ivBindFail,
      @NonNull ImageView ivBindSuccess, @NonNull ImageView ivBindTimeout,
      @NonNull ImageView ivConfigFailure, @NonNull ImageView ivConnectFail,
      @NonNull LinearLayout llCommonAddDeviceConfig, @NonNull LinearLayout llConfigFailureDesc,
      @NonNull LinearLayout llNewPlatform, @NonNull LinearLayout llOldPlatform,
      @NonNull LottieAnimationView lvConnecting, @NonNull ScrollView svNewPlatform,
      @NonNull TextView tvBindFailTip, @NonNull TextView tvBindFailTipDesc,
      @NonNull TextView tvBindSuccessTip, @NonNull TextView tvBindSuccessTipDesc,
      @NonNull TextView tvBindTimeoutTip, @NonNull TextView tvBindTimeoutTipDesc,
      @NonNull TextView tvConfigTimeoutDesc, @NonNull TextView tvConnectFailTip,
      @NonNull TextView tvConnectFailTipDesc, @NonNull TextView tvConnectingTips,
      @NonNull TextView tvNetworkError) {
    this.rootView = rootView;
    this.btnCommonConfigNext = btnCommonConfigNext;
    this.btnCommonConfigRetry = btnCommonConfigRetry;
    this.clAddDeviceConfigFailureLayout = clAddDeviceConfigFailureLayout;
    this.clDeviceConfigConnectingLayout = clDeviceConfigConnectingLayout;
    this.ivBindFail = ivBindFail;
    this.ivBindSuccess = ivBindSuccess;
    this.ivBindTimeout = ivBindTimeout;
    this.ivConfigFailure = ivConfigFailure;
    this.ivConnectFail = ivConnectFail;
    this.llCommonAddDeviceConfig = llCommonAddDeviceConfig;
    this.llConfigFailureDesc = llConfigFailureDesc;
    this.llNewPlatform = llNewPlatform;
    this.llOldPlatform = llOldPlatform;
    this.lvConnecting = lvConnecting;
    this.svNewPlatform = svNewPlatform;
    this.tvBindFailTip = tvBindFailTip;
    this.tvBindFailTipDesc = tvBindFailTipDesc;
    this.tvBindSuccessTip = tvBindSuccessTip;
    this.tvBindSuccessTipDesc = tvBindSuccessTipDesc;
    this.tvBindTimeoutTip = tvBindTimeoutTip;
    this.tvBindTimeoutTipDesc = tvBindTimeoutTipDesc;
    this.tvConfigTimeoutDesc = tvConfigTimeoutDesc;
    this.tvConnectFailTip = tvConnectFailTip;
    this.tvConnectFailTipDesc = tvConnectFailTipDesc;
    this.tvConnectingTips = tvConnectingTips;
    this.tvNetworkError = tvNetworkError;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached.
   * The caller must add getRoot() to a view group itself.
   */
  @NonNull
  public static CommonAddDeviceConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to build the root's layout params, and attach is
   * always false there. When attachToParent is set, the root is added with addView, and a null
   * parent then throws NullPointerException. Either way the new tree goes through bind, so a
   * missing view fails at inflation time rather than at first use.
   */
  @NonNull
  public static CommonAddDeviceConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_add_device_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree of this layout that was already inflated elsewhere. Lookups run in field order
   * and stop at the first absent id, so later ids are never checked in that case.
   */
  @NonNull
  public static CommonAddDeviceConfigLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // A break leaves this labeled block, skips the return and falls through to the exception
    // below. The only other way out of the block is the successful return.
    missingId: {
      id = R.id.btn_common_config_next;
      // findViewById searches rootView and its descendants. If a view exists under this id but is
      // of another class, the cast throws ClassCastException instead of the missing-view error.
      Button btnCommonConfigNext = (Button) rootView.findViewById(id);
      if (btnCommonConfigNext == null) {
        break missingId;
      }

      id = R.id.btn_common_config_retry;
      Button btnCommonConfigRetry = (Button) rootView.findViewById(id);
      if (btnCommonConfigRetry == null) {
        break missingId;
      }

      id = R.id.cl_add_device_config_failure_layout;
      ConstraintLayout clAddDeviceConfigFailureLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clAddDeviceConfigFailureLayout == null) {
        break missingId;
      }

      id = R.id.cl_device_config_connecting_layout;
      ConstraintLayout clDeviceConfigConnectingLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clDeviceConfigConnectingLayout == null) {
        break missingId;
      }

      id = R.id.iv_bind_fail;
      ImageView ivBindFail = (ImageView) rootView.findViewById(id);
      if (ivBindFail == null) {
        break missingId;
      }

      id = R.id.iv_bind_success;
      ImageView ivBindSuccess = (ImageView) rootView.findViewById(id);
      if (ivBindSuccess == null) {
        break missingId;
      }

      id = R.id.iv_bind_timeout;
      ImageView ivBindTimeout = (ImageView) rootView.findViewById(id);
      if (ivBindTimeout == null) {
        break missingId;
      }

      id = R.id.iv_config_failure;
      ImageView ivConfigFailure = (ImageView) rootView.findViewById(id);
      if (ivConfigFailure == null) {
        break missingId;
      }

      id = R.id.iv_connect_fail;
      ImageView ivConnectFail = (ImageView) rootView.findViewById(id);
      if (ivConnectFail == null) {
        break missingId;
      }

      // Taken by casting the root, so id is not updated and the error path can never name this
      // entry. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llCommonAddDeviceConfig = (LinearLayout) rootView;

      id = R.id.ll_config_failure_desc;
      LinearLayout llConfigFailureDesc = (LinearLayout) rootView.findViewById(id);
      if (llConfigFailureDesc == null) {
        break missingId;
      }

      id = R.id.ll_new_platform;
      LinearLayout llNewPlatform = (LinearLayout) rootView.findViewById(id);
      if (llNewPlatform == null) {
        break missingId;
      }

      id = R.id.ll_old_platform;
      LinearLayout llOldPlatform = (LinearLayout) rootView.findViewById(id);
      if (llOldPlatform == null) {
        break missingId;
      }

      id = R.id.lv_connecting;
      LottieAnimationView lvConnecting = (LottieAnimationView) rootView.findViewById(id);
      if (lvConnecting == null) {
        break missingId;
      }

      id = R.id.sv_new_platform;
      ScrollView svNewPlatform = (ScrollView) rootView.findViewById(id);
      if (svNewPlatform == null) {
        break missingId;
      }

      id = R.id.tv_bind_fail_tip;
      TextView tvBindFailTip = (TextView) rootView.findViewById(id);
      if (tvBindFailTip == null) {
        break missingId;
      }

      id = R.id.tv_bind_fail_tip_desc;
      TextView tvBindFailTipDesc = (TextView) rootView.findViewById(id);
      if (tvBindFailTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_bind_success_tip;
      TextView tvBindSuccessTip = (TextView) rootView.findViewById(id);
      if (tvBindSuccessTip == null) {
        break missingId;
      }

      id = R.id.tv_bind_success_tip_desc;
      TextView tvBindSuccessTipDesc = (TextView) rootView.findViewById(id);
      if (tvBindSuccessTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_bind_timeout_tip;
      TextView tvBindTimeoutTip = (TextView) rootView.findViewById(id);
      if (tvBindTimeoutTip == null) {
        break missingId;
      }

      id = R.id.tv_bind_timeout_tip_desc;
      TextView tvBindTimeoutTipDesc = (TextView) rootView.findViewById(id);
      if (tvBindTimeoutTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_config_timeout_desc;
      TextView tvConfigTimeoutDesc = (TextView) rootView.findViewById(id);
      if (tvConfigTimeoutDesc == null) {
        break missingId;
      }

      id = R.id.tv_connect_fail_tip;
      TextView tvConnectFailTip = (TextView) rootView.findViewById(id);
      if (tvConnectFailTip == null) {
        break missingId;
      }

      id = R.id.tv_connect_fail_tip_desc;
      TextView tvConnectFailTipDesc = (TextView) rootView.findViewById(id);
      if (tvConnectFailTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_connecting_tips;
      TextView tvConnectingTips = (TextView) rootView.findViewById(id);
      if (tvConnectingTips == null) {
        break missingId;
      }

      // Checked last, so a layout that also lacks an earlier view reports that earlier id instead
      // of this one.
      id = R.id.tv_network_error;
      TextView tvNetworkError = (TextView) rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again to match the
      // constructor's LinearLayout parameter.
      return new CommonAddDeviceConfigLayoutBinding((LinearLayout) rootView, btnCommonConfigNext,
          btnCommonConfigRetry, clAddDeviceConfigFailureLayout, clDeviceConfigConnectingLayout,
          ivBindFail, ivBindSuccess, ivBindTimeout, ivConfigFailure, ivConnectFail,
          llCommonAddDeviceConfig, llConfigFailureDesc, llNewPlatform, llOldPlatform, lvConnecting,
          svNewPlatform, tvBindFailTip, tvBindFailTipDesc, tvBindSuccessTip, tvBindSuccessTipDesc,
          tvBindTimeoutTip, tvBindTimeoutTipDesc, tvConfigTimeoutDesc, tvConnectFailTip,
          tvConnectFailTipDesc, tvConnectingTips, tvNetworkError);
    }
    // id holds the first lookup that failed. For example, if ll_new_platform is absent, every
    // lookup through ll_config_failure_desc succeeded, and id equals R.id.ll_new_platform.
    // getResourceName turns that into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
