/*
 * Holds typed references to every view the reset-password layout needs, each found once by ID so
 * callers do not repeat lookups. An instance comes from one of the inflate methods, which inflate
 * the layout and pass its root to bind, or from calling bind on a view that is already inflated.
 * bind looks up each required view in a fixed order and throws a NullPointerException that names
 * the first ID it cannot find, so the private constructor only ever receives non-null views. The
 * password-tips section is held as its own nested binding rather than as a view.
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
import com.ralnoto.bjaf.widgets.PasswordEditText;

public final class ActivityResetAccountPwsswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the view it receives to LinearLayout before storing
   * it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetVerificationCode;

  @NonNull
  public final ConstraintLayout clResetPwdStep1Layout;

  @NonNull
  public final ConstraintLayout clResetPwdStep3Layout;

  @NonNull
  public final PasswordEditText etConfirmPwd;

  @NonNull
  public final PasswordEditText etPwd;

  @NonNull
  public final EditText etResetPwdAccount;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCleanAccount;

  @NonNull
  public final ImageView ivCleanConfirmPwd;

  @NonNull
  public final ImageView ivCleanPwd;

  @NonNull
  public final ImageView ivConfirmPwdVisibility;

  @NonNull
  public final ImageView ivPwdVisibility;

  @NonNull
  public final ImageView ivVerificationCode;

  /**
   * A nested binding, not a view: reach the tips layout's children through this object's fields.
   * It is created inside bind from the included root view.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  @NonNull
  public final LinearLayout llPhoneRegion;

  @NonNull
  public final LinearLayout llRegisterAccountPhone;

  @NonNull
  public final TextView tvRegisterTitle;

  @NonNull
  public final TextView tvSelectAreaCode;

  @NonNull
  public final TextView tvStep1Next;

  @NonNull
  public final TextView tvStep3Confirm;

  @NonNull
  public final TextView tvTopBar;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has passed
   * its null check.
   */
  private ActivityResetAccountPwsswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGetVerificationCode, @NonNull ConstraintLayout clResetPwdStep1Layout,
      @NonNull ConstraintLayout clResetPwdStep3Layout, @NonNull PasswordEditText etConfirmPwd,
      @NonNull PasswordEditText etPwd, @NonNull EditText etResetPwdAccount,
      @NonNull EditText etVerificationCode, @NonNull ImageView ivBack,
      @NonNull ImageView ivCleanAccount, @NonNull ImageView ivCleanConfirmPwd,
      @NonNull ImageView ivCleanPwd, @NonNull ImageView ivConfirmPwdVisibility,
      @NonNull ImageView ivPwdVisibility, @NonNull ImageView ivVerificationCode,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
      @NonNull LinearLayout llPhoneRegion, @NonNull LinearLayout llRegisterAccountPhone,
      @NonNull TextView tvRegisterTitle, @NonNull TextView tvSelectAreaCode,
      @NonNull TextView tvStep1Next, @NonNull TextView tvStep3Confirm, @NonNull TextView tvTopBar) {
    this.rootView = rootView;
    this.btnGetVerificationCode = btnGetVerificationCode;
    this.clResetPwdStep1Layout = clResetPwdStep1Layout;
    this.clResetPwdStep3Layout = clResetPwdStep3Layout;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.etResetPwdAccount = etResetPwdAccount;
    this.etVerificationCode = etVerificationCode;
    this.ivBack = ivBack;
    this.ivCleanAccount = ivCleanAccount;
    this.ivCleanConfirmPwd = ivCleanConfirmPwd;
    this.ivCleanPwd = ivCleanPwd;
    this.ivConfirmPwdVisibility = ivConfirmPwdVisibility;
    this.ivPwdVisibility = ivPwdVisibility;
    this.ivVerificationCode = ivVerificationCode;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    this.llPhoneRegion = llPhoneRegion;
    this.llRegisterAccountPhone = llRegisterAccountPhone;
    this.tvRegisterTitle = tvRegisterTitle;
    this.tvSelectAreaCode = tvSelectAreaCode;
    this.tvStep1Next = tvStep1Next;
    this.tvStep3Confirm = tvStep3Confirm;
    this.tvTopBar = tvTopBar;
  }

  /**
   * Returns the same view that was passed to bind, typed as the layout's root LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetAccountPwsswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetAccountPwsswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but parent is still passed so the root's layout
    // params come from it. Attaching is done below instead, because inflating with attach set
    // would return the parent, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.activity_reset_account_pwssword, parent, false);
    if (attachToParent) {
      // addView with no index places the root after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetAccountPwsswordBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so when the block is left early it names exactly the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block. Only a run in which all lookups succeed
    // reaches the return inside it; leaving the block early goes straight to the exception below.
    missingId: {
      id = R.id.btn_get_verification_code;
      // findViewById searches rootView and its descendants. Lookups run in this fixed order, so if
      // several views are missing, only the first one in this sequence is reported.
      Button btnGetVerificationCode = rootView.findViewById(id);
      if (btnGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.cl_reset_pwd_step1_layout;
      ConstraintLayout clResetPwdStep1Layout = rootView.findViewById(id);
      if (clResetPwdStep1Layout == null) {
        break missingId;
      }

      id = R.id.cl_reset_pwd_step3_layout;
      ConstraintLayout clResetPwdStep3Layout = rootView.findViewById(id);
      if (clResetPwdStep3Layout == null) {
        break missingId;
      }

      id = R.id.et_confirm_pwd;
      PasswordEditText etConfirmPwd = rootView.findViewById(id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      PasswordEditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_reset_pwd_account;
      EditText etResetPwdAccount = rootView.findViewById(id);
      if (etResetPwdAccount == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = rootView.findViewById(id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clean_account;
      ImageView ivCleanAccount = rootView.findViewById(id);
      if (ivCleanAccount == null) {
        break missingId;
      }

      id = R.id.iv_clean_confirm_pwd;
      ImageView ivCleanConfirmPwd = rootView.findViewById(id);
      if (ivCleanConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_clean_pwd;
      ImageView ivCleanPwd = rootView.findViewById(id);
      if (ivCleanPwd == null) {
        break missingId;
      }

      id = R.id.iv_confirm_pwd_visibility;
      ImageView ivConfirmPwdVisibility = rootView.findViewById(id);
      if (ivConfirmPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_pwd_visibility;
      ImageView ivPwdVisibility = rootView.findViewById(id);
      if (ivPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_verification_code;
      ImageView ivVerificationCode = rootView.findViewById(id);
      if (ivVerificationCode == null) {
        break missingId;
      }

      id = R.id.layout_common_password_tips;
      // The included tips section is found as a plain View and only then wrapped by
      // LayoutCommonPasswordTipsBinding.bind, so this null check covers only the include's root.
      View layoutCommonPasswordTips = rootView.findViewById(id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      id = R.id.ll_phone_region;
      LinearLayout llPhoneRegion = rootView.findViewById(id);
      if (llPhoneRegion == null) {
        break missingId;
      }

      id = R.id.ll_register_account_phone;
      LinearLayout llRegisterAccountPhone = rootView.findViewById(id);
      if (llRegisterAccountPhone == null) {
        break missingId;
      }

      id = R.id.tv_register_title;
      TextView tvRegisterTitle = rootView.findViewById(id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_area_code;
      TextView tvSelectAreaCode = rootView.findViewById(id);
      if (tvSelectAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_step1_next;
      TextView tvStep1Next = rootView.findViewById(id);
      if (tvStep1Next == null) {
        break missingId;
      }

      id = R.id.tv_step3_confirm;
      TextView tvStep3Confirm = rootView.findViewById(id);
      if (tvStep3Confirm == null) {
        break missingId;
      }

      id = R.id.tv_top_bar;
      TextView tvTopBar = rootView.findViewById(id);
      if (tvTopBar == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a LinearLayout; any other root type fails
      // here with a ClassCastException, not the missing-view exception.
      return new ActivityResetAccountPwsswordBinding((LinearLayout) rootView, btnGetVerificationCode,
          clResetPwdStep1Layout, clResetPwdStep3Layout, etConfirmPwd, etPwd, etResetPwdAccount,
          etVerificationCode, ivBack, ivCleanAccount, ivCleanConfirmPwd, ivCleanPwd,
          ivConfirmPwdVisibility, ivPwdVisibility, ivVerificationCode, binding_layoutCommonPasswordTips,
          llPhoneRegion, llRegisterAccountPhone, tvRegisterTitle, tvSelectAreaCode, tvStep1Next,
          tvStep3Confirm, tvTopBar);
    }
    // getResourceName turns the int ID into its package:type/entry name. For example, if
    // tv_step1_next is absent, id still holds R.id.tv_step1_next, and the message ends with
    // id/tv_step1_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
