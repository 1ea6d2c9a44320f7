/*
 * Wraps the wallet screen layout so callers get typed references to its arrow images, rows, head
 * image and text views instead of looking each up by id. Either inflate overload loads
 * R.layout.fragment_wallet_main and passes the root to bind. bind can also be called directly on a
 * view inflated elsewhere. It finds all thirteen child views under that root and only then calls
 * the private constructor. The fields are final, so an instance stays tied to the one view tree it
 * was built from.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentWalletMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRechargeOrderRecordArrow;

  @NonNull
  public final ImageView ivRechargePasswordSettingArrow;

  @NonNull
  public final ImageView ivRechargeRechargeRecordArrow;

  @NonNull
  public final ImageView ivRechargeUserPackageArrow;

  @NonNull
  public final ImageView ivUserHeadPortrait;

  @NonNull
  public final RelativeLayout rlRechargeOrderRecord;

  @NonNull
  public final RelativeLayout rlRechargePasswordSetting;

  @NonNull
  public final RelativeLayout rlRechargeRechargeRecord;

  @NonNull
  public final RelativeLayout rlRechargeUserPackage;

  @NonNull
  public final TextView tvAboutV;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvTopUp;

  @NonNull
  public final TextView tvWalletBalance;

  /**
   * Private so that bind is the only way to build an instance, which is what lets every field be
   * marked non-null: bind passes nothing it has not found.
   */
  private FragmentWalletMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRechargeOrderRecordArrow,
      @NonNull ImageView ivRechargePasswordSettingArrow,
      @NonNull ImageView ivRechargeRechargeRecordArrow,
      @NonNull ImageView ivRechargeUserPackageArrow, @NonNull ImageView ivUserHeadPortrait,
      @NonNull RelativeLayout rlRechargeOrderRecord,
      @NonNull RelativeLayout rlRechargePasswordSetting,
      @NonNull RelativeLayout rlRechargeRechargeRecord,
      @NonNull RelativeLayout rlRechargeUserPackage, @NonNull TextView tvAboutV,
      @NonNull TextView tvAccount, @NonNull TextView tvTopUp,
      @NonNull TextView tvWalletBalance) {
    this.rootView = rootView;
    this.ivRechargeOrderRecordArrow = ivRechargeOrderRecordArrow;
    this.ivRechargePasswordSettingArrow = ivRechargePasswordSettingArrow;
    this.ivRechargeRechargeRecordArrow = ivRechargeRechargeRecordArrow;
    this.ivRechargeUserPackageArrow = ivRechargeUserPackageArrow;
    this.ivUserHeadPortrait = ivUserHeadPortrait;
    this.rlRechargeOrderRecord = rlRechargeOrderRecord;
    this.rlRechargePasswordSetting = rlRechargePasswordSetting;
    this.rlRechargeRechargeRecord = rlRechargeRechargeRecord;
    this.rlRechargeUserPackage = rlRechargeUserPackage;
    this.tvAboutV = tvAboutV;
    this.tvAccount = tvAccount;
    this.tvTopUp = tvTopUp;
    this.tvWalletBalance = tvWalletBalance;
  }

  /**
   * Returns the exact view handed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root element have no parent to build
   * layout params from, and the result is left detached.
   */
  @NonNull
  public static FragmentWalletMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // of the parent's type for the root, while adding it stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_wallet_main, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly; with a null
    // parent this line throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView, which findViewById also checks itself, in the order
   * the fields are declared, and stops at the first one missing.
   */
  @NonNull
  public static FragmentWalletMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if iv_recharge_order_record_arrow is found but
    // iv_recharge_password_setting_arrow is not, id still holds the second id at the break, the
    // remaining eleven lookups are skipped, and the exception below names that second id.
    missingId: {
      id = R.id.iv_recharge_order_record_arrow;
      ImageView ivRechargeOrderRecordArrow = rootView.findViewById(id);
      if (ivRechargeOrderRecordArrow == null) {
        break missingId;
      }

      id = R.id.iv_recharge_password_setting_arrow;
      ImageView ivRechargePasswordSettingArrow = rootView.findViewById(id);
      if (ivRechargePasswordSettingArrow == null) {
        break missingId;
      }

      id = R.id.iv_recharge_recharge_record_arrow;
      ImageView ivRechargeRechargeRecordArrow = rootView.findViewById(id);
      if (ivRechargeRechargeRecordArrow == null) {
        break missingId;
      }

      id = R.id.iv_recharge_user_package_arrow;
      ImageView ivRechargeUserPackageArrow = rootView.findViewById(id);
      if (ivRechargeUserPackageArrow == null) {
        break missingId;
      }

      id = R.id.iv_user_head_portrait;
      ImageView ivUserHeadPortrait = rootView.findViewById(id);
      if (ivUserHeadPortrait == null) {
        break missingId;
      }

      id = R.id.rl_recharge_order_record;
      RelativeLayout rlRechargeOrderRecord = rootView.findViewById(id);
      if (rlRechargeOrderRecord == null) {
        break missingId;
      }

      id = R.id.rl_recharge_password_setting;
      RelativeLayout rlRechargePasswordSetting = rootView.findViewById(id);
      if (rlRechargePasswordSetting == null) {
        break missingId;
      }

      id = R.id.rl_recharge_recharge_record;
      RelativeLayout rlRechargeRechargeRecord = rootView.findViewById(id);
      if (rlRechargeRechargeRecord == null) {
        break missingId;
      }

      id = R.id.rl_recharge_user_package;
      RelativeLayout rlRechargeUserPackage = rootView.findViewById(id);
      if (rlRechargeUserPackage == null) {
        break missingId;
      }

      id = R.id.tv_about_v;
      TextView tvAboutV = rootView.findViewById(id);
      if (tvAboutV == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      TextView tvTopUp = rootView.findViewById(id);
      if (tvTopUp == null) {
        break missingId;
      }

      id = R.id.tv_wallet_balance;
      TextView tvWalletBalance = rootView.findViewById(id);
      if (tvWalletBalance == null) {
        break missingId;
      }

      // All lookups succeeded; the cast throws ClassCastException if the view passed in is not a
      // ConstraintLayout, even though every child was found.
      return new FragmentWalletMainBinding((ConstraintLayout) rootView, ivRechargeOrderRecordArrow,
          ivRechargePasswordSettingArrow, ivRechargeRechargeRecordArrow,
          ivRechargeUserPackageArrow, ivUserHeadPortrait, rlRechargeOrderRecord,
          rlRechargePasswordSetting, rlRechargeRechargeRecord, rlRechargeUserPackage, tvAboutV,
          tvAccount, tvTopUp, tvWalletBalance);
    }
    // Reached only through a break, so id is the missing one; getResourceName turns it into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
