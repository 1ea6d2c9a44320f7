/*
 * Holds typed references to the views of the activity_cloud_service_recharge_top_up layout, whose
 * root is a ConstraintLayout. inflate() builds that layout and passes its root to bind(), which
 * looks up thirteen child views by ID in a fixed order, throws a NullPointerException naming the
 * first one absent, and only then calls the private constructor. One child, rl_common_top_bar, is
 * not kept as a plain view but wrapped in its own CommonTopBarBinding, so code reaches the top bar
 * through that nested binding. The remaining fields include separate containers named for the
 * recharge form, the fail case and the successful case.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityCloudServiceRechargeTopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRechargeAgain;

  @NonNull
  public final Button btnRechargeConfirm;

  @NonNull
  public final Button btnRechargeFailClose;

  @NonNull
  public final Button btnRechargeSuccessfulClose;

  @NonNull
  public final ConstraintLayout clRechargeFailLayout;

  @NonNull
  public final ConstraintLayout clRechargeLayout;

  @NonNull
  public final ConstraintLayout clRechargeSuccessfulLayout;

  @NonNull
  public final EditText etCardNumber;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final LinearLayout llRechargeFailLayout;

  @NonNull
  public final LinearLayout llRechargeSuccessfulLayout;

  /**
   * Holds a binding built from the view with ID rl_common_top_bar, not that view itself.
   */
  @NonNull
  public final CommonTopBarBinding rlCommonTopBar;

  @NonNull
  public final TextView tvRechargeSuccessfulCount;

  /**
   * Private, so the only way to get an instance is bind(), which has already null-checked every
   * argument.
   */
  private ActivityCloudServiceRechargeTopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRechargeAgain, @NonNull Button btnRechargeConfirm,
      @NonNull Button btnRechargeFailClose, @NonNull Button btnRechargeSuccessfulClose,
      @NonNull ConstraintLayout clRechargeFailLayout, @NonNull ConstraintLayout clRechargeLayout,
      @NonNull ConstraintLayout clRechargeSuccessfulLayout, @NonNull EditText etCardNumber,
      @NonNull ImageView ivClean, @NonNull LinearLayout llRechargeFailLayout,
      @NonNull LinearLayout llRechargeSuccessfulLayout, @NonNull CommonTopBarBinding rlCommonTopBar,
      @NonNull TextView tvRechargeSuccessfulCount) {
    this.rootView = rootView;
    this.btnRechargeAgain = btnRechargeAgain;
    this.btnRechargeConfirm = btnRechargeConfirm;
    this.btnRechargeFailClose = btnRechargeFailClose;
    this.btnRechargeSuccessfulClose = btnRechargeSuccessfulClose;
    this.clRechargeFailLayout = clRechargeFailLayout;
    this.clRechargeLayout = clRechargeLayout;
    this.clRechargeSuccessfulLayout = clRechargeSuccessfulLayout;
    this.etCardNumber = etCardNumber;
    this.ivClean = ivClean;
    this.llRechargeFailLayout = llRechargeFailLayout;
    this.llRechargeSuccessfulLayout = llRechargeSuccessfulLayout;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvRechargeSuccessfulCount = tvRechargeSuccessfulCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceRechargeTopUpBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout parameters;
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceRechargeTopUpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so inflate() returns the layout root, not parent;
    // attaching is done by hand below so bind() still gets that root.
    View root = inflater.inflate(R.layout.activity_cloud_service_recharge_top_up, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudServiceRechargeTopUpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported when several are missing: the first one
      // checked, starting with btn_recharge_again.
      id = R.id.btn_recharge_again;
      Button btnRechargeAgain = (Button) rootView.findViewById(id);
      if (btnRechargeAgain == null) {
        break missingId;
      }

      id = R.id.btn_recharge_confirm;
      Button btnRechargeConfirm = (Button) rootView.findViewById(id);
      if (btnRechargeConfirm == null) {
        break missingId;
      }

      id = R.id.btn_recharge_fail_close;
      Button btnRechargeFailClose = (Button) rootView.findViewById(id);
      if (btnRechargeFailClose == null) {
        break missingId;
      }

      id = R.id.btn_recharge_successful_close;
      Button btnRechargeSuccessfulClose = (Button) rootView.findViewById(id);
      if (btnRechargeSuccessfulClose == null) {
        break missingId;
      }

      id = R.id.cl_recharge_fail_layout;
      ConstraintLayout clRechargeFailLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clRechargeFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_recharge_layout;
      ConstraintLayout clRechargeLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clRechargeLayout == null) {
        break missingId;
      }

      id = R.id.cl_recharge_successful_layout;
      ConstraintLayout clRechargeSuccessfulLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clRechargeSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.et_card_number;
      EditText etCardNumber = (EditText) rootView.findViewById(id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = (ImageView) rootView.findViewById(id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.ll_recharge_fail_layout;
      LinearLayout llRechargeFailLayout = (LinearLayout) rootView.findViewById(id);
      if (llRechargeFailLayout == null) {
        break missingId;
      }

      id = R.id.ll_recharge_successful_layout;
      LinearLayout llRechargeSuccessfulLayout = (LinearLayout) rootView.findViewById(id);
      if (llRechargeSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // Fetched as a plain View with no cast because it is only handed to
      // CommonTopBarBinding.bind, not stored directly.
      View rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // Bound right after its null check and before tv_recharge_successful_count is looked up, so
      // any exception from CommonTopBarBinding.bind surfaces before that later check runs.
      CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

      id = R.id.tv_recharge_successful_count;
      TextView tvRechargeSuccessfulCount = (TextView) rootView.findViewById(id);
      if (tvRechargeSuccessfulCount == null) {
        break missingId;
      }

      // The cast requires the root passed to bind() to be a ConstraintLayout; any other root type
      // throws ClassCastException even with all children present.
      return new ActivityCloudServiceRechargeTopUpBinding((ConstraintLayout) rootView,
          btnRechargeAgain, btnRechargeConfirm, btnRechargeFailClose, btnRechargeSuccessfulClose,
          clRechargeFailLayout, clRechargeLayout, clRechargeSuccessfulLayout, etCardNumber, ivClean,
          llRechargeFailLayout, llRechargeSuccessfulLayout, binding_rlCommonTopBar,
          tvRechargeSuccessfulCount);
    }
    // id is left at the ID whose lookup failed, and getResourceName gives its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
