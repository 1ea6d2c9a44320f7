/*
 * Binds the activity_one_key_login_pwd_setting layout: a LinearLayout root with two
 * PasswordEditText fields and their clear and visibility icons, a back icon, three text views, a
 * password-tips include and a ConstraintLayout container. The inflate overloads build the view
 * tree and pass it to bind. bind looks up each required ID in a fixed order and wraps the tips
 * include in LayoutCommonPasswordTipsBinding. It then either builds an instance with every field
 * filled or throws, naming the first ID it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

public final class ActivityOneKeyLoginPwdSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPasswordSettingLayout;

  /**
   * etConfirmPwd and etPwd share a type; only their IDs, et_confirm_pwd and et_pwd, tell them
   * apart.
   */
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

  /**
   * Holds the binding built over the include with ID layout_common_password_tips, not the bare
   * view.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  @NonNull
  public final TextView tvChangeRegisterWay;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTopBar;

  /**
   * Private, so bind is the only way in, and no instance is ever built with a missing view.
   */
  private ActivityOneKeyLoginPwdSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPasswordSettingLayout, @NonNull PasswordEditText etConfirmPwd,
      @NonNull PasswordEditText etPwd, @NonNull ImageView ivBack,
      @NonNull ImageView ivCleanConfirmPwd, @NonNull ImageView ivCleanPwd,
      @NonNull ImageView ivConfirmPwdVisibility, @NonNull ImageView ivPwdVisibility,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
      @NonNull TextView tvChangeRegisterWay, @NonNull TextView tvConfirm,
      @NonNull TextView tvTopBar) {
    this.rootView = rootView;
    this.clPasswordSettingLayout = clPasswordSettingLayout;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivCleanConfirmPwd = ivCleanConfirmPwd;
    this.ivCleanPwd = ivCleanPwd;
    this.ivConfirmPwdVisibility = ivConfirmPwdVisibility;
    this.ivPwdVisibility = ivPwdVisibility;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    this.tvChangeRegisterWay = tvChangeRegisterWay;
    this.tvConfirm = tvConfirm;
    this.tvTopBar = tvTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyLoginPwdSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and attaches nothing, so any layout_ attributes on the root
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyLoginPwdSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only so that matching LayoutParams are created; attachment
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_one_key_login_pwd_setting, parent, false);
    // Calling this with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyLoginPwdSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first miss: if both et_pwd and iv_back are
    // absent, the exception names et_pwd, because it is checked first.
    missingId: {
      id = R.id.cl_password_setting_layout;
      ConstraintLayout clPasswordSettingLayout = rootView.findViewById(id);
      if (clPasswordSettingLayout == null) {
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

      id = R.id.layout_common_password_tips;
      // Looked up as a plain View because only the binding wrapped around it is stored.
      View layoutCommonPasswordTips = rootView.findViewById(id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      // Wrapped only after the null check, so a missing include is reported under its own ID in
      // this method.
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      id = R.id.tv_change_register_way;
      TextView tvChangeRegisterWay = rootView.findViewById(id);
      if (tvChangeRegisterWay == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_top_bar;
      TextView tvTopBar = rootView.findViewById(id);
      if (tvTopBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a LinearLayout.
      return new ActivityOneKeyLoginPwdSettingBinding((LinearLayout) rootView,
          clPasswordSettingLayout, etConfirmPwd, etPwd, ivBack, ivCleanConfirmPwd, ivCleanPwd,
          ivConfirmPwdVisibility, ivPwdVisibility, binding_layoutCommonPasswordTips,
          tvChangeRegisterWay, tvConfirm, tvTopBar);
    }
    // Converts the last ID tried into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
