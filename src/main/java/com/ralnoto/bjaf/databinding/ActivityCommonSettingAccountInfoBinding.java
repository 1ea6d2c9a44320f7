/*
 * Binds the layout R.layout.activity_common_setting_account_info. It exposes a ConstraintLayout, a
 * nested top-bar binding, two ImageViews, a RelativeLayout and a TextView. inflate builds the view
 * tree and calls bind, which looks up each child by ID and returns an instance only when all six
 * are present. Every field is final and assigned once, so a binding never changes which views it
 * refers to.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityCommonSettingAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCloseAccount;

  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCommonSettingAboutArrow;

  /**
   * Typed as RelativeLayout, and bind's assignment casts to this type, so the layout must declare
   * rl_common_setting_reset_password as one.
   */
  @NonNull
  public final RelativeLayout rlCommonSettingResetPassword;

  @NonNull
  public final TextView tvAccountInfo;

  private ActivityCommonSettingAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCloseAccount, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull ImageView ivArrow, @NonNull ImageView ivCommonSettingAboutArrow,
      @NonNull RelativeLayout rlCommonSettingResetPassword, @NonNull TextView tvAccountInfo) {
    this.rootView = rootView;
    this.clCloseAccount = clCloseAccount;
    this.commonTopBar = commonTopBar;
    this.ivArrow = ivArrow;
    this.ivCommonSettingAboutArrow = ivCommonSettingAboutArrow;
    this.rlCommonSettingResetPassword = rlCommonSettingResetPassword;
    this.tvAccountInfo = tvAccountInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSettingAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSettingAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is supplied, it shapes the root's layout params even though attachToRoot is
    // false. With attachToParent true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_common_setting_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSettingAccountInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs: any break jumps past the return to the throw,
    // with id still set to the ID that failed.
    missingId: {
      id = R.id.cl_close_account;
      ConstraintLayout clCloseAccount = rootView.findViewById(id);
      if (clCloseAccount == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The top bar is wrapped only after its null check. It is the second lookup, so a missing
      // cl_close_account is reported ahead of it.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_common_setting_about_arrow;
      ImageView ivCommonSettingAboutArrow = rootView.findViewById(id);
      if (ivCommonSettingAboutArrow == null) {
        break missingId;
      }

      id = R.id.rl_common_setting_reset_password;
      RelativeLayout rlCommonSettingResetPassword = rootView.findViewById(id);
      if (rlCommonSettingResetPassword == null) {
        break missingId;
      }

      id = R.id.tv_account_info;
      TextView tvAccountInfo = rootView.findViewById(id);
      if (tvAccountInfo == null) {
        break missingId;
      }

      return new ActivityCommonSettingAccountInfoBinding((LinearLayout) rootView, clCloseAccount,
          binding_commonTopBar, ivArrow, ivCommonSettingAboutArrow, rlCommonSettingResetPassword,
          tvAccountInfo);
    }
    // getResourceName turns the numeric ID into a readable name such as
    // package:id/tv_account_info, which is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
