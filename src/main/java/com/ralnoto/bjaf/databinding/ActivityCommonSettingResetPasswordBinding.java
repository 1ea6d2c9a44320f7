/*
 * Binds the views of the reset-password screen layout to typed fields, so callers can reach them
 * without doing their own lookups. Either inflate overload builds the view tree from
 * R.layout.activity_common_setting_reset_password and hands its root to bind. bind looks up each
 * required child by ID in a fixed order, and wraps the two included sub-layouts in their own
 * binding classes. Only when every lookup succeeds is the private constructor called, so a
 * returned instance never holds a null view. A missing ID ends binding with a NullPointerException
 * that names that resource.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

/**
 * Instances cannot change: every field is final and is set once by the constructor, which only
 * bind calls.
 */
public final class ActivityCommonSettingResetPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommonSettingConfirmPwd;

  @NonNull
  public final PasswordEditText etCommonSettingConfirmPwd;

  @NonNull
  public final PasswordEditText etCommonSettingNewPwd;

  @NonNull
  public final PasswordEditText etCommonSettingOldPwd;

  @NonNull
  public final ImageView ivCommonSettingCleanConfirmPwd;

  @NonNull
  public final ImageView ivCommonSettingCleanNewPwd;

  @NonNull
  public final ImageView ivCommonSettingCleanOldPwd;

  @NonNull
  public final ImageView ivCommonSettingConfirmPwdVisibility;

  @NonNull
  public final ImageView ivCommonSettingNewPwdVisibility;

  @NonNull
  public final ImageView ivCommonSettingOldPwdVisibility;

  /**
   * Holds a LayoutCommonPasswordTipsBinding built from the view with ID
   * layout_common_password_tips, not the raw View, so the included layout's children are reached
   * through it.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  @NonNull
  public final LinearLayout llCommonSettingInputPwdErr;

  @NonNull
  public final RelativeLayout rlCommonSettingConfirmNewPwd;

  @NonNull
  public final RelativeLayout rlCommonSettingNewPwd;

  @NonNull
  public final RelativeLayout rlCommonSettingOldPwd;

  /**
   * Holds a CommonTopBarBinding built from the view with ID rl_common_top_bar rather than the view
   * itself; the top bar's children are reached through this binding.
   */
  @NonNull
  public final CommonTopBarBinding rlCommonTopBar;

  @NonNull
  public final ScrollView svLayout;

  @NonNull
  public final TextView txtCommonSettingForgetOldPwd;

  @NonNull
  public final TextView txtCommonSettingInputPwdErr;

  @NonNull
  public final View viewSplitLine2;

  @NonNull
  public final View viewSplitLine3;

  @NonNull
  public final View viewSplitLine6;

  @NonNull
  public final View viewSplitLine7;

  @NonNull
  public final TextView viewTop;

  /**
   * Private, so instances come only from bind after every argument has passed its null check; the
   * arguments map one to one onto the fields in declaration order.
   */
  private ActivityCommonSettingResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCommonSettingConfirmPwd, @NonNull PasswordEditText etCommonSettingConfirmPwd,
      @NonNull PasswordEditText etCommonSettingNewPwd,
      @NonNull PasswordEditText etCommonSettingOldPwd,
      @NonNull ImageView ivCommonSettingCleanConfirmPwd,
      @NonNull ImageView ivCommonSettingCleanNewPwd, @NonNull ImageView ivCommonSettingCleanOldPwd,
      @NonNull ImageView ivCommonSettingConfirmPwdVisibility,
      @NonNull ImageView ivCommonSettingNewPwdVisibility,
      @NonNull ImageView ivCommonSettingOldPwdVisibility,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
      @NonNull LinearLayout llCommonSettingInputPwdErr,
      @NonNull RelativeLayout rlCommonSettingConfirmNewPwd,
      @NonNull RelativeLayout rlCommonSettingNewPwd, @NonNull RelativeLayout rlCommonSettingOldPwd,
      @NonNull CommonTopBarBinding rlCommonTopBar, @NonNull ScrollView svLayout,
      @NonNull TextView txtCommonSettingForgetOldPwd, @NonNull TextView txtCommonSettingInputPwdErr,
      @NonNull View viewSplitLine2, @NonNull View viewSplitLine3, @NonNull View viewSplitLine6,
      @NonNull View viewSplitLine7, @NonNull TextView viewTop) {
    this.rootView = rootView;
    this.btnCommonSettingConfirmPwd = btnCommonSettingConfirmPwd;
    this.etCommonSettingConfirmPwd = etCommonSettingConfirmPwd;
    this.etCommonSettingNewPwd = etCommonSettingNewPwd;
    this.etCommonSettingOldPwd = etCommonSettingOldPwd;
    this.ivCommonSettingCleanConfirmPwd = ivCommonSettingCleanConfirmPwd;
    this.ivCommonSettingCleanNewPwd = ivCommonSettingCleanNewPwd;
    this.ivCommonSettingCleanOldPwd = ivCommonSettingCleanOldPwd;
    this.ivCommonSettingConfirmPwdVisibility = ivCommonSettingConfirmPwdVisibility;
    this.ivCommonSettingNewPwdVisibility = ivCommonSettingNewPwdVisibility;
    this.ivCommonSettingOldPwdVisibility = ivCommonSettingOldPwdVisibility;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    this.llCommonSettingInputPwdErr = llCommonSettingInputPwdErr;
    this.rlCommonSettingConfirmNewPwd = rlCommonSettingConfirmNewPwd;
    this.rlCommonSettingNewPwd = rlCommonSettingNewPwd;
    this.rlCommonSettingOldPwd = rlCommonSettingOldPwd;
    this.rlCommonTopBar = rlCommonTopBar;
    this.svLayout = svLayout;
    this.txtCommonSettingForgetOldPwd = txtCommonSettingForgetOldPwd;
    this.txtCommonSettingInputPwdErr = txtCommonSettingInputPwdErr;
    this.viewSplitLine2 = viewSplitLine2;
    this.viewSplitLine3 = viewSplitLine3;
    this.viewSplitLine6 = viewSplitLine6;
    this.viewSplitLine7 = viewSplitLine7;
    this.viewTop = viewTop;
  }

  /**
   * Satisfies ViewBinding by returning the same view that bind received as its root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is inflated without one, so layout parameters that depend on
   * a parent are not applied and nothing is attached.
   */
  @NonNull
  public static ActivityCommonSettingResetPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivityCommonSettingResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout root that bind needs; the parent still supplies
    // layout params, and attaching is done on the next lines.
    View root = inflater.inflate(R.layout.activity_common_setting_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSettingResetPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which is what the error message reports.
    int id;
    // Every break jumps past the return to the error path. Lookups run in field order and stop at
    // the first miss: if et_common_setting_new_pwd is absent, the first two lookups succeed, the
    // third sets id to R.id.et_common_setting_new_pwd and breaks, and later views are never
    // searched.
    missingId: {
      // Each step assigns id before calling findViewById; swapping those two lines would make the
      // error name the previous view instead of the missing one.
      id = R.id.btn_common_setting_confirm_pwd;
      Button btnCommonSettingConfirmPwd = rootView.findViewById(id);
      if (btnCommonSettingConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_common_setting_confirm_pwd;
      // findViewById's generic result is cast to the declared type on assignment, so a view with
      // this ID but of another class throws ClassCastException here rather than taking the
      // missing-view path.
      PasswordEditText etCommonSettingConfirmPwd = rootView.findViewById(id);
      if (etCommonSettingConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_common_setting_new_pwd;
      PasswordEditText etCommonSettingNewPwd = rootView.findViewById(id);
      if (etCommonSettingNewPwd == null) {
        break missingId;
      }

      id = R.id.et_common_setting_old_pwd;
      PasswordEditText etCommonSettingOldPwd = rootView.findViewById(id);
      if (etCommonSettingOldPwd == null) {
        break missingId;
      }

      id = R.id.iv_common_setting_clean_confirm_pwd;
      ImageView ivCommonSettingCleanConfirmPwd = rootView.findViewById(id);
      if (ivCommonSettingCleanConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_common_setting_clean_new_pwd;
      ImageView ivCommonSettingCleanNewPwd = rootView.findViewById(id);
      if (ivCommonSettingCleanNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_common_setting_clean_old_pwd;
      ImageView ivCommonSettingCleanOldPwd = rootView.findViewById(id);
      if (ivCommonSettingCleanOldPwd == null) {
        break missingId;
      }

      id = R.id.iv_common_setting_confirm_pwd_visibility;
      ImageView ivCommonSettingConfirmPwdVisibility = rootView.findViewById(id);
      if (ivCommonSettingConfirmPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_common_setting_new_pwd_visibility;
      ImageView ivCommonSettingNewPwdVisibility = rootView.findViewById(id);
      if (ivCommonSettingNewPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_common_setting_old_pwd_visibility;
      ImageView ivCommonSettingOldPwdVisibility = rootView.findViewById(id);
      if (ivCommonSettingOldPwdVisibility == null) {
        break missingId;
      }

      id = R.id.layout_common_password_tips;
      View layoutCommonPasswordTips = rootView.findViewById(id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      // Runs only after the null check, so the included layout's own bind never receives null.
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      id = R.id.ll_common_setting_input_pwd_err;
      LinearLayout llCommonSettingInputPwdErr = rootView.findViewById(id);
      if (llCommonSettingInputPwdErr == null) {
        break missingId;
      }

      id = R.id.rl_common_setting_confirm_new_pwd;
      RelativeLayout rlCommonSettingConfirmNewPwd = rootView.findViewById(id);
      if (rlCommonSettingConfirmNewPwd == null) {
        break missingId;
      }

      id = R.id.rl_common_setting_new_pwd;
      RelativeLayout rlCommonSettingNewPwd = rootView.findViewById(id);
      if (rlCommonSettingNewPwd == null) {
        break missingId;
      }

      id = R.id.rl_common_setting_old_pwd;
      RelativeLayout rlCommonSettingOldPwd = rootView.findViewById(id);
      if (rlCommonSettingOldPwd == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // The included top bar is wrapped the same way, only after its view has been found.
      CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

      id = R.id.sv_layout;
      ScrollView svLayout = rootView.findViewById(id);
      if (svLayout == null) {
        break missingId;
      }

      id = R.id.txt_common_setting_forget_old_pwd;
      TextView txtCommonSettingForgetOldPwd = rootView.findViewById(id);
      if (txtCommonSettingForgetOldPwd == null) {
        break missingId;
      }

      id = R.id.txt_common_setting_input_pwd_err;
      TextView txtCommonSettingInputPwdErr = rootView.findViewById(id);
      if (txtCommonSettingInputPwdErr == null) {
        break missingId;
      }

      id = R.id.view_split_line2;
      View viewSplitLine2 = rootView.findViewById(id);
      if (viewSplitLine2 == null) {
        break missingId;
      }

      id = R.id.view_split_line3;
      View viewSplitLine3 = rootView.findViewById(id);
      if (viewSplitLine3 == null) {
        break missingId;
      }

      id = R.id.view_split_line6;
      View viewSplitLine6 = rootView.findViewById(id);
      if (viewSplitLine6 == null) {
        break missingId;
      }

      id = R.id.view_split_line7;
      View viewSplitLine7 = rootView.findViewById(id);
      if (viewSplitLine7 == null) {
        break missingId;
      }

      id = R.id.view_top;
      TextView viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // ConstraintLayout; any other root type throws ClassCastException here even though every
      // child was found.
      return new ActivityCommonSettingResetPasswordBinding((ConstraintLayout) rootView,
          btnCommonSettingConfirmPwd, etCommonSettingConfirmPwd, etCommonSettingNewPwd,
          etCommonSettingOldPwd, ivCommonSettingCleanConfirmPwd, ivCommonSettingCleanNewPwd,
          ivCommonSettingCleanOldPwd, ivCommonSettingConfirmPwdVisibility,
          ivCommonSettingNewPwdVisibility, ivCommonSettingOldPwdVisibility,
          binding_layoutCommonPasswordTips, llCommonSettingInputPwdErr, rlCommonSettingConfirmNewPwd,
          rlCommonSettingNewPwd, rlCommonSettingOldPwd, binding_rlCommonTopBar, svLayout,
          txtCommonSettingForgetOldPwd, txtCommonSettingInputPwdErr, viewSplitLine2, viewSplitLine3,
          viewSplitLine6, viewSplitLine7, viewTop);
    }
    // getResourceName turns the numeric ID into a package:type/entry string such as
    // <package>:id/et_common_setting_new_pwd, so the message names the layout ID rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException; bind returns nothing on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
