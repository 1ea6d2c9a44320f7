/*
 * Wraps the popupwindow_set_device_pwd layout, a ConstraintLayout holding a confirm button, two
 * PasswordEditText fields with clear and visibility icons, a username row with an EditText,
 * several split-line views, and two nested bindings for sub-layouts. inflate builds the tree and
 * hands it to bind. bind looks up twenty-one ids in a fixed order and builds the nested bindings
 * as it goes. It either returns a binding holding every reference or throws on the first id it
 * cannot find. The root is exposed twice, through getRoot and through clDeviceSettingLayout.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

public final class PopupwindowSetDevicePwdBinding implements ViewBinding {
  /**
   * Same instance as clDeviceSettingLayout, because bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Not looked up by id; bind fills it with the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clDeviceSettingLayout;

  @NonNull
  public final PasswordEditText etConfirmPwd;

  @NonNull
  public final PasswordEditText etNewPwd;

  @NonNull
  public final ImageView ivCleanConfirmPwd;

  @NonNull
  public final ImageView ivCleanNewPwd;

  @NonNull
  public final ImageView ivConfirmPswVisibility;

  @NonNull
  public final ImageView ivDeviceSettingModifyUsername;

  @NonNull
  public final ImageView ivNewPswVisibility;

  /**
   * Holds a binding object, not a view: bind builds it from the view found under
   * layout_common_password_tips, and that view's children are reached through it.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  /**
   * Also a nested binding, built by CommonTopBarBinding.bind from the view with id
   * rl_common_top_bar.
   */
  @NonNull
  public final CommonTopBarBinding rlCommonTopBar;

  @NonNull
  public final RelativeLayout rlDeviceSettingConfirmNewPwd;

  @NonNull
  public final RelativeLayout rlDeviceSettingModifyUsername;

  @NonNull
  public final RelativeLayout rlDeviceSettingNewPwd;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final EditText txtDeviceSettingModifyUsernameText;

  @NonNull
  public final View viewSplitLine1;

  @NonNull
  public final View viewSplitLine3;

  @NonNull
  public final View viewSplitLine4;

  @NonNull
  public final View viewSplitLine6;

  @NonNull
  public final View viewSplitLine7;

  /**
   * Only stores references; every presence check has already been done in bind before this runs.
   */
  private PopupwindowSetDevicePwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clDeviceSettingLayout,
      @NonNull PasswordEditText etConfirmPwd, @NonNull PasswordEditText etNewPwd,
      @NonNull ImageView ivCleanConfirmPwd, @NonNull ImageView ivCleanNewPwd,
      @NonNull ImageView ivConfirmPswVisibility, @NonNull ImageView ivDeviceSettingModifyUsername,
      @NonNull ImageView ivNewPswVisibility,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
      @NonNull CommonTopBarBinding rlCommonTopBar,
      @NonNull RelativeLayout rlDeviceSettingConfirmNewPwd,
      @NonNull RelativeLayout rlDeviceSettingModifyUsername,
      @NonNull RelativeLayout rlDeviceSettingNewPwd, @NonNull TextView tvPwd,
      @NonNull TextView tvUsername, @NonNull EditText txtDeviceSettingModifyUsernameText,
      @NonNull View viewSplitLine1, @NonNull View viewSplitLine3, @NonNull View viewSplitLine4,
      @NonNull View viewSplitLine6, @NonNull View viewSplitLine7) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clDeviceSettingLayout = clDeviceSettingLayout;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.ivCleanConfirmPwd = ivCleanConfirmPwd;
    this.ivCleanNewPwd = ivCleanNewPwd;
    this.ivConfirmPswVisibility = ivConfirmPswVisibility;
    this.ivDeviceSettingModifyUsername = ivDeviceSettingModifyUsername;
    this.ivNewPswVisibility = ivNewPswVisibility;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rlDeviceSettingConfirmNewPwd = rlDeviceSettingConfirmNewPwd;
    this.rlDeviceSettingModifyUsername = rlDeviceSettingModifyUsername;
    this.rlDeviceSettingNewPwd = rlDeviceSettingNewPwd;
    this.tvPwd = tvPwd;
    this.tvUsername = tvUsername;
    this.txtDeviceSettingModifyUsernameText = txtDeviceSettingModifyUsernameText;
    this.viewSplitLine1 = viewSplitLine1;
    this.viewSplitLine3 = viewSplitLine3;
    this.viewSplitLine4 = viewSplitLine4;
    this.viewSplitLine6 = viewSplitLine6;
    this.viewSplitLine7 = viewSplitLine7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowSetDevicePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowSetDevicePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the inflater can make matching layout params, while false defers
    // attachment to the addView below.
    View root = inflater.inflate(R.layout.popupwindow_set_device_pwd, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowSetDevicePwdBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Every lookup assigns id first, so a break leaves id naming the view that was absent; falling
    // out of the block is the only way to reach the throw.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // This cast runs right after btn_confirm is found and before the other lookups. A root that
      // is not a ConstraintLayout therefore throws ClassCastException here, even if views later in
      // the list are also missing.
      ConstraintLayout clDeviceSettingLayout = (ConstraintLayout) rootView;

      id = R.id.et_confirm_pwd;
      PasswordEditText etConfirmPwd = rootView.findViewById(id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      PasswordEditText etNewPwd = rootView.findViewById(id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_clean_confirm_pwd;
      ImageView ivCleanConfirmPwd = rootView.findViewById(id);
      if (ivCleanConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_clean_new_pwd;
      ImageView ivCleanNewPwd = rootView.findViewById(id);
      if (ivCleanNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_confirm_psw_visibility;
      ImageView ivConfirmPswVisibility = rootView.findViewById(id);
      if (ivConfirmPswVisibility == null) {
        break missingId;
      }

      id = R.id.iv_device_setting_modify_username;
      ImageView ivDeviceSettingModifyUsername = rootView.findViewById(id);
      if (ivDeviceSettingModifyUsername == null) {
        break missingId;
      }

      id = R.id.iv_new_psw_visibility;
      ImageView ivNewPswVisibility = rootView.findViewById(id);
      if (ivNewPswVisibility == null) {
        break missingId;
      }

      id = R.id.layout_common_password_tips;
      // Fetched as a plain View because the nested binding, not this class, decides what its
      // children are.
      View layoutCommonPasswordTips = rootView.findViewById(id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves this method at once, before rl_common_top_bar
      // and the later ids are looked up.
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      id = R.id.rl_common_top_bar;
      // As above, the found view is handed whole to the nested binding rather than stored
      // directly.
      View rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // Runs before the three RelativeLayout rows are checked, so an exception here leaves them
      // unchecked.
      CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

      id = R.id.rl_device_setting_confirm_new_pwd;
      RelativeLayout rlDeviceSettingConfirmNewPwd = rootView.findViewById(id);
      if (rlDeviceSettingConfirmNewPwd == null) {
        break missingId;
      }

      id = R.id.rl_device_setting_modify_username;
      RelativeLayout rlDeviceSettingModifyUsername = rootView.findViewById(id);
      if (rlDeviceSettingModifyUsername == null) {
        break missingId;
      }

      id = R.id.rl_device_setting_new_pwd;
      RelativeLayout rlDeviceSettingNewPwd = rootView.findViewById(id);
      if (rlDeviceSettingNewPwd == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = rootView.findViewById(id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.txt_device_setting_modify_username_text;
      EditText txtDeviceSettingModifyUsernameText = rootView.findViewById(id);
      if (txtDeviceSettingModifyUsernameText == null) {
        break missingId;
      }

      id = R.id.view_split_line1;
      View viewSplitLine1 = rootView.findViewById(id);
      if (viewSplitLine1 == null) {
        break missingId;
      }

      id = R.id.view_split_line3;
      View viewSplitLine3 = rootView.findViewById(id);
      if (viewSplitLine3 == null) {
        break missingId;
      }

      id = R.id.view_split_line4;
      View viewSplitLine4 = rootView.findViewById(id);
      if (viewSplitLine4 == null) {
        break missingId;
      }

      id = R.id.view_split_line6;
      View viewSplitLine6 = rootView.findViewById(id);
      if (viewSplitLine6 == null) {
        break missingId;
      }

      // Last of the twenty-one lookups; passing it means every required view is present.
      id = R.id.view_split_line7;
      View viewSplitLine7 = rootView.findViewById(id);
      if (viewSplitLine7 == null) {
        break missingId;
      }

      // The root reference goes in twice, as rootView and as clDeviceSettingLayout, and the two
      // nested bindings take the place of the raw views found for them.
      return new PopupwindowSetDevicePwdBinding((ConstraintLayout) rootView, btnConfirm,
          clDeviceSettingLayout, etConfirmPwd, etNewPwd, ivCleanConfirmPwd, ivCleanNewPwd,
          ivConfirmPswVisibility, ivDeviceSettingModifyUsername, ivNewPswVisibility,
          binding_layoutCommonPasswordTips, binding_rlCommonTopBar, rlDeviceSettingConfirmNewPwd,
          rlDeviceSettingModifyUsername, rlDeviceSettingNewPwd, tvPwd, tvUsername,
          txtDeviceSettingModifyUsernameText, viewSplitLine1, viewSplitLine3, viewSplitLine4,
          viewSplitLine6, viewSplitLine7);
    }
    // Reached only through a break, so id holds the first missing view, for example R.id.tv_pwd
    // when every id before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
