/*
 * Gives typed access to the 29 views of the fragment_cloud_service_recharge_password_setting
 * layout, rooted in a ConstraintLayout. Creation goes through inflate and then bind: inflate
 * builds the tree from the layout resource, and bind looks up every ID in alphabetical order,
 * failing on the first one it cannot find. The resulting fields are final and already checked for
 * null, so code holding the binding reaches buttons, check boxes, input fields, icons and texts
 * directly, without further lookups.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

public final class FragmentCloudServiceRechargePasswordSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot(); bind fills it by casting its argument to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Two Buttons. Like every field below, each is set once in the constructor from a lookup that
   * bind has already checked for null.
   */
  @NonNull
  public final Button btnConfirmSuccessful;

  @NonNull
  public final Button btnSetPayPasswordConfirm;

  /**
   * Three CheckBox views, found under the IDs ending in _visibility.
   */
  @NonNull
  public final CheckBox cbConfirmPayPasswordVisibility;

  @NonNull
  public final CheckBox cbPasswordVisibility;

  @NonNull
  public final CheckBox cbPayPasswordVisibility;

  /**
   * Five ConstraintLayout containers inside the tree, separate from rootView, which is reachable
   * only through getRoot().
   */
  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clPayPasswordErrorTip;

  @NonNull
  public final ConstraintLayout clPayPasswordSettingFailLayout;

  @NonNull
  public final ConstraintLayout clPayPasswordSettingLayout;

  @NonNull
  public final ConstraintLayout clPayPasswordSettingSuccessfulLayout;

  /**
   * Three of the four input fields are typed as PasswordEditText and only etLoginAccount as plain
   * EditText. bind requires the views under those IDs to have matching types.
   */
  @NonNull
  public final PasswordEditText etConfirmPayPassword;

  @NonNull
  public final EditText etLoginAccount;

  @NonNull
  public final PasswordEditText etLoginPassword;

  @NonNull
  public final PasswordEditText etPayPassword;

  /**
   * Eight ImageViews, four of them under iv_clean_ IDs.
   */
  @NonNull
  public final ImageView ivCleanAccount;

  @NonNull
  public final ImageView ivCleanConfirmPayPassword;

  @NonNull
  public final ImageView ivCleanPassword;

  @NonNull
  public final ImageView ivCleanPayPassword;

  @NonNull
  public final ImageView ivFailIcon;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ImageView ivPayPasswordError;

  @NonNull
  public final ImageView ivSuccessfulIcon;

  /**
   * Two intermediate containers, a LinearLayout and a RelativeLayout, looked up the same way as
   * the leaf views.
   */
  @NonNull
  public final LinearLayout llEditInputLayout;

  @NonNull
  public final RelativeLayout rlAccountPasswordLayout;

  /**
   * Five TextViews; bind requires each of them to be present, like every other field here.
   */
  @NonNull
  public final TextView tvFailTips;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvPayPasswordError;

  @NonNull
  public final TextView tvPayPasswordTip;

  @NonNull
  public final TextView tvSuccessfulTips;

  /**
   * Takes the root plus all 29 views in field order. bind is its only caller, so the argument
   * lists of both must change together when a view is added or removed.
   */
  private FragmentCloudServiceRechargePasswordSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmSuccessful, @NonNull Button btnSetPayPasswordConfirm,
      @NonNull CheckBox cbConfirmPayPasswordVisibility, @NonNull CheckBox cbPasswordVisibility,
      @NonNull CheckBox cbPayPasswordVisibility, @NonNull ConstraintLayout clNetworkErrorLayout,
      @NonNull ConstraintLayout clPayPasswordErrorTip,
      @NonNull ConstraintLayout clPayPasswordSettingFailLayout,
      @NonNull ConstraintLayout clPayPasswordSettingLayout,
      @NonNull ConstraintLayout clPayPasswordSettingSuccessfulLayout,
      @NonNull PasswordEditText etConfirmPayPassword, @NonNull EditText etLoginAccount,
      @NonNull PasswordEditText etLoginPassword, @NonNull PasswordEditText etPayPassword,
      @NonNull ImageView ivCleanAccount, @NonNull ImageView ivCleanConfirmPayPassword,
      @NonNull ImageView ivCleanPassword, @NonNull ImageView ivCleanPayPassword,
      @NonNull ImageView ivFailIcon, @NonNull ImageView ivNetworkError,
      @NonNull ImageView ivPayPasswordError, @NonNull ImageView ivSuccessfulIcon,
      @NonNull LinearLayout llEditInputLayout, @NonNull RelativeLayout rlAccountPasswordLayout,
      @NonNull TextView tvFailTips, @NonNull TextView tvNetworkError,
      @NonNull TextView tvPayPasswordError, @NonNull TextView tvPayPasswordTip,
      @NonNull TextView tvSuccessfulTips) {
    this.rootView = rootView;
    this.btnConfirmSuccessful = btnConfirmSuccessful;
    this.btnSetPayPasswordConfirm = btnSetPayPasswordConfirm;
    this.cbConfirmPayPasswordVisibility = cbConfirmPayPasswordVisibility;
    this.cbPasswordVisibility = cbPasswordVisibility;
    this.cbPayPasswordVisibility = cbPayPasswordVisibility;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clPayPasswordErrorTip = clPayPasswordErrorTip;
    this.clPayPasswordSettingFailLayout = clPayPasswordSettingFailLayout;
    this.clPayPasswordSettingLayout = clPayPasswordSettingLayout;
    this.clPayPasswordSettingSuccessfulLayout = clPayPasswordSettingSuccessfulLayout;
    this.etConfirmPayPassword = etConfirmPayPassword;
    this.etLoginAccount = etLoginAccount;
    this.etLoginPassword = etLoginPassword;
    this.etPayPassword = etPayPassword;
    this.ivCleanAccount = ivCleanAccount;
    this.ivCleanConfirmPayPassword = ivCleanConfirmPayPassword;
    this.ivCleanPassword = ivCleanPassword;
    this.ivCleanPayPassword = ivCleanPayPassword;
    this.ivFailIcon = ivFailIcon;
    this.ivNetworkError = ivNetworkError;
    this.ivPayPasswordError = ivPayPasswordError;
    this.ivSuccessfulIcon = ivSuccessfulIcon;
    this.llEditInputLayout = llEditInputLayout;
    this.rlAccountPasswordLayout = rlAccountPasswordLayout;
    this.tvFailTips = tvFailTips;
    this.tvNetworkError = tvNetworkError;
    this.tvPayPasswordError = tvPayPasswordError;
    this.tvPayPasswordTip = tvPayPasswordTip;
    this.tvSuccessfulTips = tvSuccessfulTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container layout parameters.
   */
  @NonNull
  public static FragmentCloudServiceRechargePasswordSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout parameters, then attaches with addView when
   * attachToParent is true; parent must then be non-null.
   */
  @NonNull
  public static FragmentCloudServiceRechargePasswordSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cloud_service_recharge_password_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the ID about to be searched in id before calling findViewById. When a lookup
   * returns null and breaks out of the labelled block, id still names the missing view for the
   * exception after the block.
   */
  @NonNull
  public static FragmentCloudServiceRechargePasswordSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in alphabetical ID order and stop at the first miss. For example, if both
      // btn_confirm_successful and tv_successful_tips were absent, only btn_confirm_successful is
      // reported and the other 28 IDs are never searched.
      id = R.id.btn_confirm_successful;
      Button btnConfirmSuccessful = rootView.findViewById(id);
      if (btnConfirmSuccessful == null) {
        break missingId;
      }

      id = R.id.btn_set_pay_password_confirm;
      Button btnSetPayPasswordConfirm = rootView.findViewById(id);
      if (btnSetPayPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.cb_confirm_pay_password_visibility;
      CheckBox cbConfirmPayPasswordVisibility = rootView.findViewById(id);
      if (cbConfirmPayPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.cb_password_visibility;
      CheckBox cbPasswordVisibility = rootView.findViewById(id);
      if (cbPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.cb_pay_password_visibility;
      CheckBox cbPayPasswordVisibility = rootView.findViewById(id);
      if (cbPayPasswordVisibility == null) {
        break missingId;
      }

      // cl_network_error_layout, iv_network_error and tv_network_error also appear in the
      // order-record binding. findViewById searches only this rootView and its descendants, so the
      // matches always come from this layout's tree.
      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = rootView.findViewById(id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_pay_password_error_tip;
      ConstraintLayout clPayPasswordErrorTip = rootView.findViewById(id);
      if (clPayPasswordErrorTip == null) {
        break missingId;
      }

      id = R.id.cl_pay_password_setting_fail_layout;
      ConstraintLayout clPayPasswordSettingFailLayout = rootView.findViewById(id);
      if (clPayPasswordSettingFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_pay_password_setting_layout;
      ConstraintLayout clPayPasswordSettingLayout = rootView.findViewById(id);
      if (clPayPasswordSettingLayout == null) {
        break missingId;
      }

      id = R.id.cl_pay_password_setting_successful_layout;
      ConstraintLayout clPayPasswordSettingSuccessfulLayout = rootView.findViewById(id);
      if (clPayPasswordSettingSuccessfulLayout == null) {
        break missingId;
      }

      // findViewById is generic, so assigning its result to PasswordEditText checks the type here.
      // A view of another type under this ID throws ClassCastException instead of taking the
      // missing-ID path.
      id = R.id.et_confirm_pay_password;
      PasswordEditText etConfirmPayPassword = rootView.findViewById(id);
      if (etConfirmPayPassword == null) {
        break missingId;
      }

      // Unlike the other three inputs, this one only needs to be an EditText.
      id = R.id.et_login_account;
      EditText etLoginAccount = rootView.findViewById(id);
      if (etLoginAccount == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      PasswordEditText etLoginPassword = rootView.findViewById(id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.et_pay_password;
      PasswordEditText etPayPassword = rootView.findViewById(id);
      if (etPayPassword == null) {
        break missingId;
      }

      id = R.id.iv_clean_account;
      ImageView ivCleanAccount = rootView.findViewById(id);
      if (ivCleanAccount == null) {
        break missingId;
      }

      id = R.id.iv_clean_confirm_pay_password;
      ImageView ivCleanConfirmPayPassword = rootView.findViewById(id);
      if (ivCleanConfirmPayPassword == null) {
        break missingId;
      }

      id = R.id.iv_clean_password;
      ImageView ivCleanPassword = rootView.findViewById(id);
      if (ivCleanPassword == null) {
        break missingId;
      }

      id = R.id.iv_clean_pay_password;
      ImageView ivCleanPayPassword = rootView.findViewById(id);
      if (ivCleanPayPassword == null) {
        break missingId;
      }

      id = R.id.iv_fail_icon;
      ImageView ivFailIcon = rootView.findViewById(id);
      if (ivFailIcon == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = rootView.findViewById(id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.iv_pay_password_error;
      ImageView ivPayPasswordError = rootView.findViewById(id);
      if (ivPayPasswordError == null) {
        break missingId;
      }

      id = R.id.iv_successful_icon;
      ImageView ivSuccessfulIcon = rootView.findViewById(id);
      if (ivSuccessfulIcon == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_layout;
      LinearLayout llEditInputLayout = rootView.findViewById(id);
      if (llEditInputLayout == null) {
        break missingId;
      }

      id = R.id.rl_account_password_layout;
      RelativeLayout rlAccountPasswordLayout = rootView.findViewById(id);
      if (rlAccountPasswordLayout == null) {
        break missingId;
      }

      id = R.id.tv_fail_tips;
      TextView tvFailTips = rootView.findViewById(id);
      if (tvFailTips == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_pay_password_error;
      TextView tvPayPasswordError = rootView.findViewById(id);
      if (tvPayPasswordError == null) {
        break missingId;
      }

      id = R.id.tv_pay_password_tip;
      TextView tvPayPasswordTip = rootView.findViewById(id);
      if (tvPayPasswordTip == null) {
        break missingId;
      }

      id = R.id.tv_successful_tips;
      TextView tvSuccessfulTips = rootView.findViewById(id);
      if (tvSuccessfulTips == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded. The cast to ConstraintLayout still throws
      // ClassCastException if the layout's root is of another type.
      return new FragmentCloudServiceRechargePasswordSettingBinding((ConstraintLayout) rootView,
          btnConfirmSuccessful, btnSetPayPasswordConfirm, cbConfirmPayPasswordVisibility,
          cbPasswordVisibility, cbPayPasswordVisibility, clNetworkErrorLayout,
          clPayPasswordErrorTip, clPayPasswordSettingFailLayout, clPayPasswordSettingLayout,
          clPayPasswordSettingSuccessfulLayout, etConfirmPayPassword, etLoginAccount,
          etLoginPassword, etPayPassword, ivCleanAccount, ivCleanConfirmPayPassword,
          ivCleanPassword, ivCleanPayPassword, ivFailIcon, ivNetworkError, ivPayPasswordError,
          ivSuccessfulIcon, llEditInputLayout, rlAccountPasswordLayout, tvFailTips,
          tvNetworkError, tvPayPasswordError, tvPayPasswordTip, tvSuccessfulTips);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message, and a NullPointerException is thrown whichever view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
