/*
 * Binds the activity_user_account_setting layout, whose ConstraintLayout root must hold seventeen
 * required views: five Buttons, a CheckBox, a PasswordEditText, two EditTexts, three ImageViews,
 * an included section, a LinearLayout, a RelativeLayout and two TextViews. inflate builds the tree
 * and hands it to bind. bind resolves the views in a fixed order and wraps the included section in
 * its own LayoutCommonPasswordTipsBinding. The first missing ID ends binding with a
 * NullPointerException that names it. The finished object only holds references and adds no
 * behaviour to the views.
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

public final class ActivityUserAccountSettingBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so the layout's root must be that type or a
   * subclass; otherwise binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccountSettingConfirm;

  @NonNull
  public final Button btnGetVerificationCode;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnQuit;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final CheckBox cbEditInputPasswordVisible;

  /**
   * Typed as the app's own PasswordEditText. The view with this ID must be that class or a
   * subclass, or the implicit cast at the findViewById assignment throws a ClassCastException.
   */
  @NonNull
  public final PasswordEditText etPassword;

  @NonNull
  public final EditText etTargetAccount;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView ivCleanPwd;

  @NonNull
  public final ImageView ivTargetAccount;

  @NonNull
  public final ImageView ivVerificationCode;

  /**
   * Held as a nested binding rather than a raw view, so the included section's inner views are
   * reached through this object.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  @NonNull
  public final LinearLayout llButtomLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvAccountSettingTips;

  @NonNull
  public final TextView tvTextCommonTopBar;

  /**
   * Several parameters share a type, such as five Buttons and two EditTexts. Swapping two
   * arguments of the same type would still compile, so the order in bind must match this parameter
   * list exactly.
   */
  private ActivityUserAccountSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAccountSettingConfirm, @NonNull Button btnGetVerificationCode,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnQuit,
      @NonNull Button btnRightCommonTopBar, @NonNull CheckBox cbEditInputPasswordVisible,
      @NonNull PasswordEditText etPassword, @NonNull EditText etTargetAccount,
      @NonNull EditText etVerificationCode, @NonNull ImageView ivCleanPwd,
      @NonNull ImageView ivTargetAccount, @NonNull ImageView ivVerificationCode,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
      @NonNull LinearLayout llButtomLayout, @NonNull RelativeLayout topBar,
      @NonNull TextView tvAccountSettingTips, @NonNull TextView tvTextCommonTopBar) {
    this.rootView = rootView;
    this.btnAccountSettingConfirm = btnAccountSettingConfirm;
    this.btnGetVerificationCode = btnGetVerificationCode;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnQuit = btnQuit;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.cbEditInputPasswordVisible = cbEditInputPasswordVisible;
    this.etPassword = etPassword;
    this.etTargetAccount = etTargetAccount;
    this.etVerificationCode = etVerificationCode;
    this.ivCleanPwd = ivCleanPwd;
    this.ivTargetAccount = ivTargetAccount;
    this.ivVerificationCode = ivVerificationCode;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    this.llButtomLayout = llButtomLayout;
    this.topBar = topBar;
    this.tvAccountSettingTips = tvAccountSettingTips;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, which suits callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here and attaching is done by hand. With attachToRoot true the inflater
    // would return the parent, but bind needs the inflated root.
    View root = inflater.inflate(R.layout.activity_user_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAccountSettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the missing ID. Checks
    // run top to bottom, so only the first absent view is reported.
    missingId: {
      id = R.id.btn_account_setting_confirm;
      Button btnAccountSettingConfirm = rootView.findViewById(id);
      if (btnAccountSettingConfirm == null) {
        break missingId;
      }

      id = R.id.btn_get_verification_code;
      Button btnGetVerificationCode = rootView.findViewById(id);
      if (btnGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = rootView.findViewById(id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_quit;
      Button btnQuit = rootView.findViewById(id);
      if (btnQuit == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = rootView.findViewById(id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.cb_edit_input_password_visible;
      CheckBox cbEditInputPasswordVisible = rootView.findViewById(id);
      if (cbEditInputPasswordVisible == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_target_account;
      EditText etTargetAccount = rootView.findViewById(id);
      if (etTargetAccount == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = rootView.findViewById(id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.iv_clean_pwd;
      ImageView ivCleanPwd = rootView.findViewById(id);
      if (ivCleanPwd == null) {
        break missingId;
      }

      id = R.id.iv_target_account;
      ImageView ivTargetAccount = rootView.findViewById(id);
      if (ivTargetAccount == null) {
        break missingId;
      }

      id = R.id.iv_verification_code;
      ImageView ivVerificationCode = rootView.findViewById(id);
      if (ivVerificationCode == null) {
        break missingId;
      }

      id = R.id.layout_common_password_tips;
      View layoutCommonPasswordTips = rootView.findViewById(id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      // The included view is found as a plain View and then wrapped. Anything this call throws
      // propagates out of bind, and the lookups after it never run.
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      id = R.id.ll_buttom_layout;
      LinearLayout llButtomLayout = rootView.findViewById(id);
      if (llButtomLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_account_setting_tips;
      TextView tvAccountSettingTips = rootView.findViewById(id);
      if (tvAccountSettingTips == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, is what gets stored.
      return new ActivityUserAccountSettingBinding((ConstraintLayout) rootView, btnAccountSettingConfirm,
          btnGetVerificationCode, btnLeftCommonTopBar, btnQuit, btnRightCommonTopBar,
          cbEditInputPasswordVisible, etPassword, etTargetAccount, etVerificationCode, ivCleanPwd,
          ivTargetAccount, ivVerificationCode, binding_layoutCommonPasswordTips, llButtomLayout,
          topBar, tvAccountSettingTips, tvTextCommonTopBar);
    }
    // The numeric ID left in id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
