/*
 * Wraps the layout R.layout.activity_common_modify_pwssword in an object that exposes its twelve
 * required child views as final fields. Callers get an instance through inflate, which inflates
 * the layout and passes the root to bind, or by calling bind directly on a root that is already
 * inflated. bind checks each ID in a fixed order and stops at the first one that is absent. The
 * private constructor only stores references, so all validation lives in bind.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

public final class ActivityCommonModifyPwsswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clResetPwdStep3Layout;

  @NonNull
  public final PasswordEditText etConfirmPwd;

  @NonNull
  public final PasswordEditText etPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCleanConfirmPwd;

  @NonNull
  public final ImageView ivCleanPwd;

  @NonNull
  public final ImageView ivConfirmPwdVisibility;

  @NonNull
  public final ImageView ivPwdVisibility;

  @NonNull
  public final ProgressBar pbPwdStrength;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPwdStrength;

  @NonNull
  public final TextView tvTopBar;

  /**
   * Stores references only and performs no checks. It is private so that bind, once it has found
   * every view, is the only way to build an instance.
   */
  private ActivityCommonModifyPwsswordBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clResetPwdStep3Layout, @NonNull PasswordEditText etConfirmPwd,
      @NonNull PasswordEditText etPwd, @NonNull ImageView ivBack,
      @NonNull ImageView ivCleanConfirmPwd, @NonNull ImageView ivCleanPwd,
      @NonNull ImageView ivConfirmPwdVisibility, @NonNull ImageView ivPwdVisibility,
      @NonNull ProgressBar pbPwdStrength, @NonNull TextView tvConfirm,
      @NonNull TextView tvPwdStrength, @NonNull TextView tvTopBar) {
    this.rootView = rootView;
    this.clResetPwdStep3Layout = clResetPwdStep3Layout;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivCleanConfirmPwd = ivCleanConfirmPwd;
    this.ivCleanPwd = ivCleanPwd;
    this.ivConfirmPwdVisibility = ivConfirmPwdVisibility;
    this.ivPwdVisibility = ivPwdVisibility;
    this.pbPwdStrength = pbPwdStrength;
    this.tvConfirm = tvConfirm;
    this.tvPwdStrength = tvPwdStrength;
    this.tvTopBar = tvTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonModifyPwsswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonModifyPwsswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params while attachToRoot stays false. Adding to parent
    // is left to the explicit addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_common_modify_pwssword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonModifyPwsswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit: each check breaks to the shared throw
    // after the block, and reaching the return means all twelve views exist.
    missingId: {
      id = R.id.cl_reset_pwd_step3_layout;
      ConstraintLayout clResetPwdStep3Layout = rootView.findViewById(id);
      if (clResetPwdStep3Layout == null) {
        break missingId;
      }

      id = R.id.et_confirm_pwd;
      // PasswordEditText is the widget from the widgets package, and this assignment casts the
      // found view to it. A view with this ID but another class therefore throws
      // ClassCastException rather than the missing-view error.
      PasswordEditText etConfirmPwd = rootView.findViewById(id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      PasswordEditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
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

      id = R.id.pb_pwd_strength;
      ProgressBar pbPwdStrength = rootView.findViewById(id);
      if (pbPwdStrength == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_pwd_strength;
      TextView tvPwdStrength = rootView.findViewById(id);
      if (tvPwdStrength == null) {
        break missingId;
      }

      id = R.id.tv_top_bar;
      TextView tvTopBar = rootView.findViewById(id);
      if (tvTopBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ActivityCommonModifyPwsswordBinding((LinearLayout) rootView,
          clResetPwdStep3Layout, etConfirmPwd, etPwd, ivBack, ivCleanConfirmPwd, ivCleanPwd,
          ivConfirmPwdVisibility, ivPwdVisibility, pbPwdStrength, tvConfirm, tvPwdStrength,
          tvTopBar);
    }
    // Lookup order decides which ID is reported. If both et_pwd and tv_top_bar are absent, the
    // message names et_pwd, giving text like "Missing required view with ID: package:id/et_pwd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
