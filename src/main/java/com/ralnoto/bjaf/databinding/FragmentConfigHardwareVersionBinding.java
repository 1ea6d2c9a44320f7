/*
 * Binds the views of the fragment_config_hardware_version layout into typed final fields. It does
 * so either by inflating that layout and then calling bind, or by calling bind on a tree the
 * caller already has. bind resolves each id under the root in a fixed order, builds a nested
 * CommonTopBarBinding for the common_top_bar view, and calls the private constructor only when
 * every lookup succeeds. The first failed lookup ends bind with a NullPointerException naming that
 * id, so callers never see a partly filled binding.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CircularProgressBar;

public final class FragmentConfigHardwareVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpgradeNow;

  /**
   * Typed as the app's CircularProgressBar, so the view with this id must be that class or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressBar circularpbUpgradeProgress;

  /**
   * Holds the binding object that CommonTopBarBinding.bind returned for the view with id
   * common_top_bar, not that view itself.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ImageView ivFinishCheck;

  @NonNull
  public final ImageView ivUpdateCompleted;

  @NonNull
  public final ImageView ivUpgradeFinish;

  @NonNull
  public final LinearLayout llIconCheckVersion;

  @NonNull
  public final ProgressBar pbWaitingForCheck;

  @NonNull
  public final TextView tv4gVersion;

  @NonNull
  public final TextView tvGetVersionResultTest;

  @NonNull
  public final TextView tvLatestVersionContent;

  @NonNull
  public final TextView tvUpgradeProgress;

  @NonNull
  public final TextView txtCheckStatus;

  @NonNull
  public final TextView txtHardwareVersion;

  @NonNull
  public final TextView txtLatestHardwareVersion;

  @NonNull
  public final TextView txtLatestSoftwareVersion;

  @NonNull
  public final TextView txtSoftwareVersion;

  @NonNull
  public final TextView txtUpgradeStatus;

  @NonNull
  public final TextView txtUpgrading;

  /**
   * Private, so only bind builds instances. The parameter order must match the call in bind,
   * because most parameters are TextViews and a swapped pair would still compile.
   */
  private FragmentConfigHardwareVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpgradeNow, @NonNull CircularProgressBar circularpbUpgradeProgress,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ImageView ivFinishCheck,
      @NonNull ImageView ivUpdateCompleted, @NonNull ImageView ivUpgradeFinish,
      @NonNull LinearLayout llIconCheckVersion, @NonNull ProgressBar pbWaitingForCheck,
      @NonNull TextView tv4gVersion, @NonNull TextView tvGetVersionResultTest,
      @NonNull TextView tvLatestVersionContent, @NonNull TextView tvUpgradeProgress,
      @NonNull TextView txtCheckStatus, @NonNull TextView txtHardwareVersion,
      @NonNull TextView txtLatestHardwareVersion, @NonNull TextView txtLatestSoftwareVersion,
      @NonNull TextView txtSoftwareVersion, @NonNull TextView txtUpgradeStatus,
      @NonNull TextView txtUpgrading) {
    this.rootView = rootView;
    this.btnUpgradeNow = btnUpgradeNow;
    this.circularpbUpgradeProgress = circularpbUpgradeProgress;
    this.commonTopBar = commonTopBar;
    this.ivFinishCheck = ivFinishCheck;
    this.ivUpdateCompleted = ivUpdateCompleted;
    this.ivUpgradeFinish = ivUpgradeFinish;
    this.llIconCheckVersion = llIconCheckVersion;
    this.pbWaitingForCheck = pbWaitingForCheck;
    this.tv4gVersion = tv4gVersion;
    this.tvGetVersionResultTest = tvGetVersionResultTest;
    this.tvLatestVersionContent = tvLatestVersionContent;
    this.tvUpgradeProgress = tvUpgradeProgress;
    this.txtCheckStatus = txtCheckStatus;
    this.txtHardwareVersion = txtHardwareVersion;
    this.txtLatestHardwareVersion = txtLatestHardwareVersion;
    this.txtLatestSoftwareVersion = txtLatestSoftwareVersion;
    this.txtSoftwareVersion = txtSoftwareVersion;
    this.txtUpgradeStatus = txtUpgradeStatus;
    this.txtUpgrading = txtUpgrading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout attributes from the resource have no container to
   * resolve against, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentConfigHardwareVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigHardwareVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent. A
    // non-null parent still supplies the root's layout params, and attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.fragment_config_hardware_version, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches under rootView. The root must itself be a ConstraintLayout, which is
   * only checked by the cast once all lookups have passed.
   */
  @NonNull
  public static FragmentConfigHardwareVersionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before every lookup, so a break leaves it holding the failed id. For example, if
    // btn_upgrade_now exists but circularpb_upgrade_progress does not, the message names
    // circularpb_upgrade_progress.
    missingId: {
      id = R.id.btn_upgrade_now;
      Button btnUpgradeNow = rootView.findViewById(id);
      if (btnUpgradeNow == null) {
        break missingId;
      }

      id = R.id.circularpb_upgrade_progress;
      CircularProgressBar circularpbUpgradeProgress = rootView.findViewById(id);
      if (circularpbUpgradeProgress == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Fetched as a plain View, so no type check happens here. It is null-checked first so the
      // nested bind is never handed null.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any exception it throws
      // surfaces ahead of a missing-id error for the views further down.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_finish_check;
      ImageView ivFinishCheck = rootView.findViewById(id);
      if (ivFinishCheck == null) {
        break missingId;
      }

      id = R.id.iv_update_completed;
      ImageView ivUpdateCompleted = rootView.findViewById(id);
      if (ivUpdateCompleted == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_finish;
      ImageView ivUpgradeFinish = rootView.findViewById(id);
      if (ivUpgradeFinish == null) {
        break missingId;
      }

      id = R.id.ll_icon_check_version;
      LinearLayout llIconCheckVersion = rootView.findViewById(id);
      if (llIconCheckVersion == null) {
        break missingId;
      }

      id = R.id.pb_waiting_for_check;
      ProgressBar pbWaitingForCheck = rootView.findViewById(id);
      if (pbWaitingForCheck == null) {
        break missingId;
      }

      id = R.id.tv_4g_version;
      TextView tv4gVersion = rootView.findViewById(id);
      if (tv4gVersion == null) {
        break missingId;
      }

      id = R.id.tv_get_version_result_test;
      TextView tvGetVersionResultTest = rootView.findViewById(id);
      if (tvGetVersionResultTest == null) {
        break missingId;
      }

      id = R.id.tv_latest_version_content;
      TextView tvLatestVersionContent = rootView.findViewById(id);
      if (tvLatestVersionContent == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_progress;
      TextView tvUpgradeProgress = rootView.findViewById(id);
      if (tvUpgradeProgress == null) {
        break missingId;
      }

      id = R.id.txt_check_status;
      TextView txtCheckStatus = rootView.findViewById(id);
      if (txtCheckStatus == null) {
        break missingId;
      }

      id = R.id.txt_hardware_version;
      TextView txtHardwareVersion = rootView.findViewById(id);
      if (txtHardwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_latest_hardware_version;
      TextView txtLatestHardwareVersion = rootView.findViewById(id);
      if (txtLatestHardwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_latest_software_version;
      TextView txtLatestSoftwareVersion = rootView.findViewById(id);
      if (txtLatestSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_software_version;
      TextView txtSoftwareVersion = rootView.findViewById(id);
      if (txtSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_upgrade_status;
      TextView txtUpgradeStatus = rootView.findViewById(id);
      if (txtUpgradeStatus == null) {
        break missingId;
      }

      id = R.id.txt_upgrading;
      TextView txtUpgrading = rootView.findViewById(id);
      if (txtUpgrading == null) {
        break missingId;
      }

      // Reached only when nothing broke out. The nested binding, not the raw common_top_bar view,
      // is what the constructor receives.
      return new FragmentConfigHardwareVersionBinding((ConstraintLayout) rootView, btnUpgradeNow,
          circularpbUpgradeProgress, binding_commonTopBar, ivFinishCheck, ivUpdateCompleted,
          ivUpgradeFinish, llIconCheckVersion, pbWaitingForCheck, tv4gVersion, tvGetVersionResultTest,
          tvLatestVersionContent, tvUpgradeProgress, txtCheckStatus, txtHardwareVersion,
          txtLatestHardwareVersion, txtLatestSoftwareVersion, txtSoftwareVersion, txtUpgradeStatus,
          txtUpgrading);
    }
    // getResourceName yields the package:type/entry name for the message, and throws
    // Resources.NotFoundException instead if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
