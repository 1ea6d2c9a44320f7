/*
 * Gives typed access to the views of the activity_device_update_tips2 layout, building them either
 * from a fresh inflation or from a tree that is already inflated. Both inflate overloads inflate
 * the resource, add the result to a parent only on request, and pass the root to bind. bind looks
 * up 19 IDs in a fixed order and wraps the common_top_bar view in a CommonTopBarBinding. It then
 * hands everything to the private constructor, so a binding exists only when every view was found.
 * No state is shared beyond the final fields, each set once.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

public final class ActivityDeviceUpdateTips2Binding implements ViewBinding {
  /**
   * Kept private so callers reach it only through getRoot; bind fills it by casting the view it
   * receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clStepOne;

  @NonNull
  public final ConstraintLayout clStepTow;

  /**
   * Holds the CommonTopBarBinding that bind builds from the view with ID common_top_bar, rather
   * than that view itself.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ImageView ivStepOne;

  @NonNull
  public final ImageView ivStepTow;

  @NonNull
  public final ImageView ivTemp;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LottieAnimationView lvStepOne;

  @NonNull
  public final LottieAnimationView lvStepTow;

  @NonNull
  public final LottieAnimationView lvTop;

  @NonNull
  public final LottieAnimationView lvTop2;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final ScrollView svOtaResultTest;

  @NonNull
  public final TextView tvBottomBtn;

  @NonNull
  public final TextView tvOtaResultTest;

  @NonNull
  public final TextView tvStepOne;

  @NonNull
  public final TextView tvStepTow;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUpdateTimeTips;

  /**
   * Private, so instances come only from bind, directly or through inflate, which has already
   * null-checked every argument; the constructor only stores them.
   */
  private ActivityDeviceUpdateTips2Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clStepOne, @NonNull ConstraintLayout clStepTow,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ImageView ivStepOne,
      @NonNull ImageView ivStepTow, @NonNull ImageView ivTemp, @NonNull ImageView ivTop,
      @NonNull LottieAnimationView lvStepOne, @NonNull LottieAnimationView lvStepTow,
      @NonNull LottieAnimationView lvTop, @NonNull LottieAnimationView lvTop2,
      @NonNull ProgressBar pbDownloadProgress, @NonNull ScrollView svOtaResultTest,
      @NonNull TextView tvBottomBtn, @NonNull TextView tvOtaResultTest,
      @NonNull TextView tvStepOne, @NonNull TextView tvStepTow, @NonNull TextView tvTips,
      @NonNull TextView tvUpdateTimeTips) {
    this.rootView = rootView;
    this.clStepOne = clStepOne;
    this.clStepTow = clStepTow;
    this.commonTopBar = commonTopBar;
    this.ivStepOne = ivStepOne;
    this.ivStepTow = ivStepTow;
    this.ivTemp = ivTemp;
    this.ivTop = ivTop;
    this.lvStepOne = lvStepOne;
    this.lvStepTow = lvStepTow;
    this.lvTop = lvTop;
    this.lvTop2 = lvTop2;
    this.pbDownloadProgress = pbDownloadProgress;
    this.svOtaResultTest = svOtaResultTest;
    this.tvBottomBtn = tvBottomBtn;
    this.tvOtaResultTest = tvOtaResultTest;
    this.tvStepOne = tvStepOne;
    this.tvStepTow = tvStepTow;
    this.tvTips = tvTips;
    this.tvUpdateTimeTips = tvUpdateTimeTips;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the view to pass to setContentView or to
   * add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater builds no LayoutParams for the root, so the root's layout_
   * attributes have no effect until a container assigns params.
   */
  @NonNull
  public static ActivityDeviceUpdateTips2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent; a parent given with attachToParent
   * false is used only to build the root's LayoutParams.
   */
  @NonNull
  public static ActivityDeviceUpdateTips2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's own root rather than the
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_device_update_tips2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, and its lookups search only root and its descendants, never the
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all 19 IDs; the view itself must be a LinearLayout, or
   * the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityDeviceUpdateTips2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; the return inside
    // is reached only when all 19 views are non-null, so no partial binding is ever built.
    missingId: {
      id = R.id.cl_step_one;
      ConstraintLayout clStepOne = rootView.findViewById(id);
      if (clStepOne == null) {
        break missingId;
      }

      id = R.id.cl_step_tow;
      ConstraintLayout clStepTow = rootView.findViewById(id);
      if (clStepTow == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The top bar is wrapped right after its null check and before the remaining IDs are
      // checked; whatever CommonTopBarBinding.bind throws is not caught here.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_step_one;
      ImageView ivStepOne = rootView.findViewById(id);
      if (ivStepOne == null) {
        break missingId;
      }

      id = R.id.iv_step_tow;
      ImageView ivStepTow = rootView.findViewById(id);
      if (ivStepTow == null) {
        break missingId;
      }

      id = R.id.iv_temp;
      ImageView ivTemp = rootView.findViewById(id);
      if (ivTemp == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.lv_step_one;
      LottieAnimationView lvStepOne = rootView.findViewById(id);
      if (lvStepOne == null) {
        break missingId;
      }

      id = R.id.lv_step_tow;
      LottieAnimationView lvStepTow = rootView.findViewById(id);
      if (lvStepTow == null) {
        break missingId;
      }

      id = R.id.lv_top;
      LottieAnimationView lvTop = rootView.findViewById(id);
      if (lvTop == null) {
        break missingId;
      }

      id = R.id.lv_top_2;
      LottieAnimationView lvTop2 = rootView.findViewById(id);
      if (lvTop2 == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = rootView.findViewById(id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.sv_ota_result_test;
      ScrollView svOtaResultTest = rootView.findViewById(id);
      if (svOtaResultTest == null) {
        break missingId;
      }

      id = R.id.tv_bottom_btn;
      TextView tvBottomBtn = rootView.findViewById(id);
      if (tvBottomBtn == null) {
        break missingId;
      }

      id = R.id.tv_ota_result_test;
      TextView tvOtaResultTest = rootView.findViewById(id);
      if (tvOtaResultTest == null) {
        break missingId;
      }

      id = R.id.tv_step_one;
      TextView tvStepOne = rootView.findViewById(id);
      if (tvStepOne == null) {
        break missingId;
      }

      id = R.id.tv_step_tow;
      TextView tvStepTow = rootView.findViewById(id);
      if (tvStepTow == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_update_time_tips;
      TextView tvUpdateTimeTips = rootView.findViewById(id);
      if (tvUpdateTimeTips == null) {
        break missingId;
      }

      return new ActivityDeviceUpdateTips2Binding((LinearLayout) rootView, clStepOne, clStepTow,
          binding_commonTopBar, ivStepOne, ivStepTow, ivTemp, ivTop, lvStepOne, lvStepTow, lvTop,
          lvTop2, pbDownloadProgress, svOtaResultTest, tvBottomBtn, tvOtaResultTest, tvStepOne,
          tvStepTow, tvTips, tvUpdateTimeTips);
    }
    // Example: if tv_tips is the first ID missing, the 17 lookups before it succeed, id still
    // holds R.id.tv_tips, and getResourceName yields a name of the form package:id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception and never as a null field; when several IDs are
    // absent, only the first one in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
