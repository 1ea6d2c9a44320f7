/*
 * Holds typed references to the views of the fragment_config_pwd_setting layout: a confirm button,
 * a constraint container, one plain EditText, three PasswordEditText fields, the image views that
 * go with them, and two included layouts. Both inflate overloads end in bind. That method finds
 * each view by id beneath the root, wraps the top-bar and password-tips includes in their own
 * nested bindings, and then calls the private constructor. A null lookup aborts the whole bind
 * with a NullPointerException naming the first missing id. Fields are final and set once, so the
 * object is a fixed map of the tree returned by getRoot.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

/**
 * Constructed only through bind, since the constructor is private; it holds no state beyond these
 * view references.
 */
public final class FragmentConfigPwdSettingBinding implements ViewBinding {
  /**
   * Here the root is a LinearLayout, so bind's final cast requires the layout's top-level element
   * to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clConfigSettingPwdLayout;

  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final PasswordEditText etConfigConfirmPwd;

  @NonNull
  public final PasswordEditText etConfigNewPwd;

  @NonNull
  public final PasswordEditText etConfigOriginalPwd;

  /**
   * Unlike the three password fields, this is declared as a plain EditText, so any EditText or
   * subclass under the id satisfies bind's assignment.
   */
  @NonNull
  public final EditText etConfigUsername;

  @NonNull
  public final ImageView ivConfigConfirmPwd;

  @NonNull
  public final ImageView ivConfigConfirmPwdClear;

  @NonNull
  public final ImageView ivConfigConfirmPwdVisibility;

  @NonNull
  public final ImageView ivConfigNewPwd;

  @NonNull
  public final ImageView ivConfigNewPwdClear;

  @NonNull
  public final ImageView ivConfigNewPwdVisibility;

  @NonNull
  public final ImageView ivConfigOriginalPwd;

  @NonNull
  public final ImageView ivConfigOriginalPwdClear;

  @NonNull
  public final ImageView ivConfigOriginalPwdVisibility;

  @NonNull
  public final ImageView ivConfigUsername;

  @NonNull
  public final ImageView ivConfigUsernameClear;

  /**
   * A second nested binding, built over the included tips view in the same way as commonTopBar
   * rather than held as a raw view.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  private FragmentConfigPwdSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clConfigSettingPwdLayout,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull PasswordEditText etConfigConfirmPwd,
      @NonNull PasswordEditText etConfigNewPwd, @NonNull PasswordEditText etConfigOriginalPwd,
      @NonNull EditText etConfigUsername, @NonNull ImageView ivConfigConfirmPwd,
      @NonNull ImageView ivConfigConfirmPwdClear, @NonNull ImageView ivConfigConfirmPwdVisibility,
      @NonNull ImageView ivConfigNewPwd, @NonNull ImageView ivConfigNewPwdClear,
      @NonNull ImageView ivConfigNewPwdVisibility, @NonNull ImageView ivConfigOriginalPwd,
      @NonNull ImageView ivConfigOriginalPwdClear,
      @NonNull ImageView ivConfigOriginalPwdVisibility, @NonNull ImageView ivConfigUsername,
      @NonNull ImageView ivConfigUsernameClear,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clConfigSettingPwdLayout = clConfigSettingPwdLayout;
    this.commonTopBar = commonTopBar;
    this.etConfigConfirmPwd = etConfigConfirmPwd;
    this.etConfigNewPwd = etConfigNewPwd;
    this.etConfigOriginalPwd = etConfigOriginalPwd;
    this.etConfigUsername = etConfigUsername;
    this.ivConfigConfirmPwd = ivConfigConfirmPwd;
    this.ivConfigConfirmPwdClear = ivConfigConfirmPwdClear;
    this.ivConfigConfirmPwdVisibility = ivConfigConfirmPwdVisibility;
    this.ivConfigNewPwd = ivConfigNewPwd;
    this.ivConfigNewPwdClear = ivConfigNewPwdClear;
    this.ivConfigNewPwdVisibility = ivConfigNewPwdVisibility;
    this.ivConfigOriginalPwd = ivConfigOriginalPwd;
    this.ivConfigOriginalPwdClear = ivConfigOriginalPwdClear;
    this.ivConfigOriginalPwdVisibility = ivConfigOriginalPwdVisibility;
    this.ivConfigUsername = ivConfigUsername;
    this.ivConfigUsernameClear = ivConfigUsernameClear;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigPwdSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigPwdSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but inflate returns the new root, and attaching is
    // done separately. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_config_pwd_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigPwdSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Control leaves this block either by returning a complete binding or by a break, so the code
    // after it runs only for a missing view.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_config_setting_pwd_layout;
      ConstraintLayout clConfigSettingPwdLayout = rootView.findViewById(id);
      if (clConfigSettingPwdLayout == null) {
        break missingId;
      }

      // For example, if btn_confirm and cl_config_setting_pwd_layout are found but common_top_bar
      // is not, id still holds common_top_bar's id at the break, and the message names it; later
      // views are never searched.
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so it exists even if a later
      // lookup fails and the call throws.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.et_config_confirm_pwd;
      PasswordEditText etConfigConfirmPwd = rootView.findViewById(id);
      if (etConfigConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_config_new_pwd;
      PasswordEditText etConfigNewPwd = rootView.findViewById(id);
      if (etConfigNewPwd == null) {
        break missingId;
      }

      id = R.id.et_config_original_pwd;
      PasswordEditText etConfigOriginalPwd = rootView.findViewById(id);
      if (etConfigOriginalPwd == null) {
        break missingId;
      }

      id = R.id.et_config_username;
      EditText etConfigUsername = rootView.findViewById(id);
      if (etConfigUsername == null) {
        break missingId;
      }

      id = R.id.iv_config_confirm_pwd;
      ImageView ivConfigConfirmPwd = rootView.findViewById(id);
      if (ivConfigConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_config_confirm_pwd_clear;
      ImageView ivConfigConfirmPwdClear = rootView.findViewById(id);
      if (ivConfigConfirmPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_config_confirm_pwd_visibility;
      ImageView ivConfigConfirmPwdVisibility = rootView.findViewById(id);
      if (ivConfigConfirmPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_config_new_pwd;
      ImageView ivConfigNewPwd = rootView.findViewById(id);
      if (ivConfigNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_config_new_pwd_clear;
      ImageView ivConfigNewPwdClear = rootView.findViewById(id);
      if (ivConfigNewPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_config_new_pwd_visibility;
      ImageView ivConfigNewPwdVisibility = rootView.findViewById(id);
      if (ivConfigNewPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_config_original_pwd;
      ImageView ivConfigOriginalPwd = rootView.findViewById(id);
      if (ivConfigOriginalPwd == null) {
        break missingId;
      }

      id = R.id.iv_config_original_pwd_clear;
      ImageView ivConfigOriginalPwdClear = rootView.findViewById(id);
      if (ivConfigOriginalPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_config_original_pwd_visibility;
      ImageView ivConfigOriginalPwdVisibility = rootView.findViewById(id);
      if (ivConfigOriginalPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_config_username;
      ImageView ivConfigUsername = rootView.findViewById(id);
      if (ivConfigUsername == null) {
        break missingId;
      }

      id = R.id.iv_config_username_clear;
      ImageView ivConfigUsernameClear = rootView.findViewById(id);
      if (ivConfigUsernameClear == null) {
        break missingId;
      }

      // Checked for null before its nested bind, like the top bar, so a missing include is
      // reported by this id.
      id = R.id.layout_common_password_tips;
      View layoutCommonPasswordTips = rootView.findViewById(id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      // Casting to LinearLayout throws ClassCastException if the root is of another type, even
      // though every lookup succeeded.
      return new FragmentConfigPwdSettingBinding((LinearLayout) rootView, btnConfirm,
          clConfigSettingPwdLayout, binding_commonTopBar, etConfigConfirmPwd, etConfigNewPwd,
          etConfigOriginalPwd, etConfigUsername, ivConfigConfirmPwd, ivConfigConfirmPwdClear,
          ivConfigConfirmPwdVisibility, ivConfigNewPwd, ivConfigNewPwdClear,
          ivConfigNewPwdVisibility, ivConfigOriginalPwd, ivConfigOriginalPwdClear,
          ivConfigOriginalPwdVisibility, ivConfigUsername, ivConfigUsernameClear,
          binding_layoutCommonPasswordTips);
    }
    // id holds the value whose lookup failed. getResourceName expands it to its full resource name
    // for the message, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type and message prefix are used for every missing view, whichever lookup
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
