/*
 * Gives typed access to the 28 id'd views of the activity_login layout. These are account and
 * password inputs with their underline views and clear and visibility icons, an agreement checkbox
 * and text, password-tip and remaining-times rows, register and forgot-password links, a login
 * action, an area-code selector, a further login icon, and an ad block that uses the same ids as
 * the launch layout. inflate builds the tree and hands it to bind. bind resolves every view and
 * only then calls the private constructor, so each public final field is non-null. The first id
 * that cannot be found stops the lookup and becomes a NullPointerException message.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgreementAndPrivacy;

  @NonNull
  public final ConstraintLayout clAdLogo;

  @NonNull
  public final ConstraintLayout clThirdAdLayout;

  @NonNull
  public final EditText etAccount;

  /**
   * Declared as View, so only View methods such as setVisibility or setBackgroundColor are
   * available on it without a cast.
   */
  @NonNull
  public final View etAccountLine;

  @NonNull
  public final View etPasswordLine;

  @NonNull
  public final PasswordEditText etPwd;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final Guideline glAdLogo;

  @NonNull
  public final ImageView ivAdLogo;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivCleanAccount;

  @NonNull
  public final ImageView ivCleanPwd;

  @NonNull
  public final ImageView ivLaunchBackground;

  @NonNull
  public final ImageView ivPwdVisibility;

  @NonNull
  public final ImageView ivWechatLogin;

  @NonNull
  public final LinearLayout llAgreementAndPrivacyLayout;

  @NonNull
  public final LinearLayout llPasswordTipsLayout;

  @NonNull
  public final LinearLayout llRemainingTimesLayout;

  @NonNull
  public final TextView tvAgreementAndPrivacy;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLoginOperation;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvPasswordTips;

  @NonNull
  public final TextView tvPersonalizedAdTag;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvRemainingTimes;

  @NonNull
  public final TextView tvSelectAreaCode;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAgreementAndPrivacy, @NonNull ConstraintLayout clAdLogo,
      @NonNull ConstraintLayout clThirdAdLayout, @NonNull EditText etAccount,
      @NonNull View etAccountLine, @NonNull View etPasswordLine, @NonNull PasswordEditText etPwd,
      @NonNull FrameLayout flAdContainer, @NonNull Guideline glAdLogo, @NonNull ImageView ivAdLogo,
      @NonNull ImageView ivAppLogo, @NonNull ImageView ivCleanAccount,
      @NonNull ImageView ivCleanPwd, @NonNull ImageView ivLaunchBackground,
      @NonNull ImageView ivPwdVisibility, @NonNull ImageView ivWechatLogin,
      @NonNull LinearLayout llAgreementAndPrivacyLayout,
      @NonNull LinearLayout llPasswordTipsLayout, @NonNull LinearLayout llRemainingTimesLayout,
      @NonNull TextView tvAgreementAndPrivacy, @NonNull TextView tvForgetPwd,
      @NonNull TextView tvLoginOperation, @NonNull TextView tvOr,
      @NonNull TextView tvPasswordTips, @NonNull TextView tvPersonalizedAdTag,
      @NonNull TextView tvRegister, @NonNull TextView tvRemainingTimes,
      @NonNull TextView tvSelectAreaCode) {
    this.rootView = rootView;
    this.cbAgreementAndPrivacy = cbAgreementAndPrivacy;
    this.clAdLogo = clAdLogo;
    this.clThirdAdLayout = clThirdAdLayout;
    this.etAccount = etAccount;
    this.etAccountLine = etAccountLine;
    this.etPasswordLine = etPasswordLine;
    this.etPwd = etPwd;
    this.flAdContainer = flAdContainer;
    this.glAdLogo = glAdLogo;
    this.ivAdLogo = ivAdLogo;
    this.ivAppLogo = ivAppLogo;
    this.ivCleanAccount = ivCleanAccount;
    this.ivCleanPwd = ivCleanPwd;
    this.ivLaunchBackground = ivLaunchBackground;
    this.ivPwdVisibility = ivPwdVisibility;
    this.ivWechatLogin = ivWechatLogin;
    this.llAgreementAndPrivacyLayout = llAgreementAndPrivacyLayout;
    this.llPasswordTipsLayout = llPasswordTipsLayout;
    this.llRemainingTimesLayout = llRemainingTimesLayout;
    this.tvAgreementAndPrivacy = tvAgreementAndPrivacy;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLoginOperation = tvLoginOperation;
    this.tvOr = tvOr;
    this.tvPasswordTips = tvPasswordTips;
    this.tvPersonalizedAdTag = tvPersonalizedAdTag;
    this.tvRegister = tvRegister;
    this.tvRemainingTimes = tvRemainingTimes;
    this.tvSelectAreaCode = tvSelectAreaCode;
  }

  /**
   * The covariant return type lets callers use ConstraintLayout methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root proper LayoutParams while
    // LayoutInflater still returns the root itself rather than the parent, which is what bind has
    // to receive.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one made by inflate; each findViewById searches
   * rootView and all its descendants.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical id order (cb_, cl_, et_, fl_, gl_, iv_, ll_, tv_), not screen
      // order. So when et_account and et_pwd are both absent, the message names et_account, and
      // et_pwd is never checked.
      CheckBox cbAgreementAndPrivacy = rootView.findViewById(R.id.cb_agreement_and_privacy);
      if (cbAgreementAndPrivacy == null) {
        id = R.id.cb_agreement_and_privacy;
        break missingId;
      }

      ConstraintLayout clAdLogo = rootView.findViewById(R.id.cl_ad_logo);
      if (clAdLogo == null) {
        id = R.id.cl_ad_logo;
        break missingId;
      }

      ConstraintLayout clThirdAdLayout = rootView.findViewById(R.id.cl_third_ad_layout);
      if (clThirdAdLayout == null) {
        id = R.id.cl_third_ad_layout;
        break missingId;
      }

      EditText etAccount = rootView.findViewById(R.id.et_account);
      if (etAccount == null) {
        id = R.id.et_account;
        break missingId;
      }

      // et_account_line and et_password_line only have to exist; their type is not checked beyond
      // View.
      View etAccountLine = rootView.findViewById(R.id.et_account_line);
      if (etAccountLine == null) {
        id = R.id.et_account_line;
        break missingId;
      }

      View etPasswordLine = rootView.findViewById(R.id.et_password_line);
      if (etPasswordLine == null) {
        id = R.id.et_password_line;
        break missingId;
      }

      // findViewById returns a generic type that is checked on this assignment, so the element
      // with id et_pwd must be a PasswordEditText or a subclass, or a ClassCastException is thrown
      // here instead of the NullPointerException below.
      PasswordEditText etPwd = rootView.findViewById(R.id.et_pwd);
      if (etPwd == null) {
        id = R.id.et_pwd;
        break missingId;
      }

      FrameLayout flAdContainer = rootView.findViewById(R.id.fl_ad_container);
      if (flAdContainer == null) {
        id = R.id.fl_ad_container;
        break missingId;
      }

      Guideline glAdLogo = rootView.findViewById(R.id.gl_ad_logo);
      if (glAdLogo == null) {
        id = R.id.gl_ad_logo;
        break missingId;
      }

      ImageView ivAdLogo = rootView.findViewById(R.id.iv_ad_logo);
      if (ivAdLogo == null) {
        id = R.id.iv_ad_logo;
        break missingId;
      }

      ImageView ivAppLogo = rootView.findViewById(R.id.iv_app_logo);
      if (ivAppLogo == null) {
        id = R.id.iv_app_logo;
        break missingId;
      }

      ImageView ivCleanAccount = rootView.findViewById(R.id.iv_clean_account);
      if (ivCleanAccount == null) {
        id = R.id.iv_clean_account;
        break missingId;
      }

      ImageView ivCleanPwd = rootView.findViewById(R.id.iv_clean_pwd);
      if (ivCleanPwd == null) {
        id = R.id.iv_clean_pwd;
        break missingId;
      }

      ImageView ivLaunchBackground = rootView.findViewById(R.id.iv_launch_background);
      if (ivLaunchBackground == null) {
        id = R.id.iv_launch_background;
        break missingId;
      }

      ImageView ivPwdVisibility = rootView.findViewById(R.id.iv_pwd_visibility);
      if (ivPwdVisibility == null) {
        id = R.id.iv_pwd_visibility;
        break missingId;
      }

      ImageView ivWechatLogin = rootView.findViewById(R.id.iv_wechat_login);
      if (ivWechatLogin == null) {
        id = R.id.iv_wechat_login;
        break missingId;
      }

      LinearLayout llAgreementAndPrivacyLayout = rootView.findViewById(R.id.ll_agreement_and_privacy_layout);
      if (llAgreementAndPrivacyLayout == null) {
        id = R.id.ll_agreement_and_privacy_layout;
        break missingId;
      }

      LinearLayout llPasswordTipsLayout = rootView.findViewById(R.id.ll_password_tips_layout);
      if (llPasswordTipsLayout == null) {
        id = R.id.ll_password_tips_layout;
        break missingId;
      }

      // Rows such as ll_remaining_times_layout are required even if the screen keeps them hidden:
      // a view set to GONE is still in the tree and is found, while one removed from the layout
      // fails bind.
      LinearLayout llRemainingTimesLayout = rootView.findViewById(R.id.ll_remaining_times_layout);
      if (llRemainingTimesLayout == null) {
        id = R.id.ll_remaining_times_layout;
        break missingId;
      }

      TextView tvAgreementAndPrivacy = rootView.findViewById(R.id.tv_agreement_and_privacy);
      if (tvAgreementAndPrivacy == null) {
        id = R.id.tv_agreement_and_privacy;
        break missingId;
      }

      TextView tvForgetPwd = rootView.findViewById(R.id.tv_forget_pwd);
      if (tvForgetPwd == null) {
        id = R.id.tv_forget_pwd;
        break missingId;
      }

      TextView tvLoginOperation = rootView.findViewById(R.id.tv_login_operation);
      if (tvLoginOperation == null) {
        id = R.id.tv_login_operation;
        break missingId;
      }

      TextView tvOr = rootView.findViewById(R.id.tv_or);
      if (tvOr == null) {
        id = R.id.tv_or;
        break missingId;
      }

      TextView tvPasswordTips = rootView.findViewById(R.id.tv_password_tips);
      if (tvPasswordTips == null) {
        id = R.id.tv_password_tips;
        break missingId;
      }

      // This id, like cl_ad_logo, cl_third_ad_layout, fl_ad_container, gl_ad_logo and iv_ad_logo,
      // is also used in the launch layout. Each binding only searches its own root, so the shared
      // names do not clash.
      TextView tvPersonalizedAdTag = rootView.findViewById(R.id.tv_personalized_ad_tag);
      if (tvPersonalizedAdTag == null) {
        id = R.id.tv_personalized_ad_tag;
        break missingId;
      }

      TextView tvRegister = rootView.findViewById(R.id.tv_register);
      if (tvRegister == null) {
        id = R.id.tv_register;
        break missingId;
      }

      TextView tvRemainingTimes = rootView.findViewById(R.id.tv_remaining_times);
      if (tvRemainingTimes == null) {
        id = R.id.tv_remaining_times;
        break missingId;
      }

      // Last check; reaching the return below means all 28 lookups found a view.
      TextView tvSelectAreaCode = rootView.findViewById(R.id.tv_select_area_code);
      if (tvSelectAreaCode == null) {
        id = R.id.tv_select_area_code;
        break missingId;
      }

      // The root cast requires activity_login's top element to be a ConstraintLayout. The
      // arguments follow the constructor's parameter order, which matches the field order.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbAgreementAndPrivacy, clAdLogo,
          clThirdAdLayout, etAccount, etAccountLine, etPasswordLine, etPwd, flAdContainer, glAdLogo,
          ivAdLogo, ivAppLogo, ivCleanAccount, ivCleanPwd, ivLaunchBackground, ivPwdVisibility,
          ivWechatLogin, llAgreementAndPrivacyLayout, llPasswordTipsLayout, llRemainingTimesLayout,
          tvAgreementAndPrivacy, tvForgetPwd, tvLoginOperation, tvOr, tvPasswordTips,
          tvPersonalizedAdTag, tvRegister, tvRemainingTimes, tvSelectAreaCode);
    }
    // Reached only through a break, with id set to the first missing view; getResourceName gives
    // the package:type/entry name, for example com.ralnoto.bjaf:id/tv_or.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
