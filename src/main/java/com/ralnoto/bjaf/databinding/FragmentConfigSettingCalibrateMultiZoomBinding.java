/*
 * Gives typed, non-null access to the views of the fragment_config_setting_calibrate_multi_zoom
 * layout, including a CalibrateZoomOptView, two RecyclerViews and an included top bar. Both
 * inflate overloads create the tree and pass its root to bind. bind checks 27 ids in a fixed
 * order, wraps the top bar in a CommonTopBarBinding and only then calls the private constructor. A
 * missing id stops binding with an exception naming it, so any returned instance has all of its
 * fields set. Only view references are held; no other state is kept.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.CalibrateZoomOptView;

public final class FragmentConfigSettingCalibrateMultiZoomBinding implements ViewBinding {
  /**
   * getRoot returns this field; bind fills it by casting the view it was given, so the layout's
   * root element must be a LinearLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBottom;

  /**
   * Typed as the app's own CalibrateZoomOptView, so the view declared at this id must be that
   * class or a subclass of it; findViewById's generic result is cast on assignment in bind and
   * fails otherwise.
   */
  @NonNull
  public final CalibrateZoomOptView calibrateZoomOptView;

  @NonNull
  public final CheckBox cbCalibrateSwitch;

  @NonNull
  public final ConstraintLayout clLenCalibrate;

  /**
   * A Guideline is a ConstraintLayout positioning helper rather than visible content, yet bind
   * requires it like any other view, so deleting it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLineVerticalCenter;

  @NonNull
  public final ImageView ivCalibrateScreen;

  @NonNull
  public final ImageView ivLenScreen;

  @NonNull
  public final ImageView ivReferenceScreen;

  /**
   * A nested binding over the included top bar, found under the id layout_common_top_bar; the
   * advanced-setting binding reaches its bar through common_top_bar instead, so the two layouts do
   * not share the include id.
   */
  @NonNull
  public final CommonTopBarBinding layoutCommonTopBar;

  @NonNull
  public final LinearLayout llGetLenImage;

  @NonNull
  public final LinearLayout llGetLenImageProgress;

  @NonNull
  public final LinearLayout llSwitch;

  @NonNull
  public final NestedScrollView nsvLenCenter;

  @NonNull
  public final ProgressBar pbGetLenImageProgress;

  /**
   * bind only finds the two RecyclerViews; it sets neither adapter nor layout manager, so the
   * caller must attach both before any rows are shown.
   */
  @NonNull
  public final RecyclerView rvLenCenter;

  @NonNull
  public final RecyclerView rvStep;

  @NonNull
  public final TextView tvCalibrateScreenTitle;

  @NonNull
  public final TextView tvGetLenImageProgress;

  @NonNull
  public final TextView tvGetLenImageState;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvLenCenterTitle;

  @NonNull
  public final TextView tvLenScreenTitle;

  @NonNull
  public final TextView tvReferenceScreenTitle;

  @NonNull
  public final TextView tvRefreshImage;

  @NonNull
  public final TextView tvSwitchDesc;

  @NonNull
  public final TextView tvSwitchTitle;

  @NonNull
  public final TextView tvZoomReduction;

  /**
   * Private, so every instance comes from bind after all 27 lookups passed; each argument is
   * stored as given.
   */
  private FragmentConfigSettingCalibrateMultiZoomBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBottom, @NonNull CalibrateZoomOptView calibrateZoomOptView,
      @NonNull CheckBox cbCalibrateSwitch, @NonNull ConstraintLayout clLenCalibrate,
      @NonNull Guideline guideLineVerticalCenter, @NonNull ImageView ivCalibrateScreen,
      @NonNull ImageView ivLenScreen, @NonNull ImageView ivReferenceScreen,
      @NonNull CommonTopBarBinding layoutCommonTopBar, @NonNull LinearLayout llGetLenImage,
      @NonNull LinearLayout llGetLenImageProgress, @NonNull LinearLayout llSwitch,
      @NonNull NestedScrollView nsvLenCenter, @NonNull ProgressBar pbGetLenImageProgress,
      @NonNull RecyclerView rvLenCenter, @NonNull RecyclerView rvStep,
      @NonNull TextView tvCalibrateScreenTitle, @NonNull TextView tvGetLenImageProgress,
      @NonNull TextView tvGetLenImageState, @NonNull TextView tvIgnore,
      @NonNull TextView tvLenCenterTitle, @NonNull TextView tvLenScreenTitle,
      @NonNull TextView tvReferenceScreenTitle, @NonNull TextView tvRefreshImage,
      @NonNull TextView tvSwitchDesc, @NonNull TextView tvSwitchTitle,
      @NonNull TextView tvZoomReduction) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.calibrateZoomOptView = calibrateZoomOptView;
    this.cbCalibrateSwitch = cbCalibrateSwitch;
    this.clLenCalibrate = clLenCalibrate;
    this.guideLineVerticalCenter = guideLineVerticalCenter;
    this.ivCalibrateScreen = ivCalibrateScreen;
    this.ivLenScreen = ivLenScreen;
    this.ivReferenceScreen = ivReferenceScreen;
    this.layoutCommonTopBar = layoutCommonTopBar;
    this.llGetLenImage = llGetLenImage;
    this.llGetLenImageProgress = llGetLenImageProgress;
    this.llSwitch = llSwitch;
    this.nsvLenCenter = nsvLenCenter;
    this.pbGetLenImageProgress = pbGetLenImageProgress;
    this.rvLenCenter = rvLenCenter;
    this.rvStep = rvStep;
    this.tvCalibrateScreenTitle = tvCalibrateScreenTitle;
    this.tvGetLenImageProgress = tvGetLenImageProgress;
    this.tvGetLenImageState = tvGetLenImageState;
    this.tvIgnore = tvIgnore;
    this.tvLenCenterTitle = tvLenCenterTitle;
    this.tvLenScreenTitle = tvLenScreenTitle;
    this.tvReferenceScreenTitle = tvReferenceScreenTitle;
    this.tvRefreshImage = tvRefreshImage;
    this.tvSwitchDesc = tvSwitchDesc;
    this.tvSwitchTitle = tvSwitchTitle;
    this.tvZoomReduction = tvZoomReduction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root itself, not a copy, so changes through it apply to the live layout.
    return rootView;
  }

  @NonNull
  public static FragmentConfigSettingCalibrateMultiZoomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, giving a detached root whose layout parameters
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingCalibrateMultiZoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so the call returns the layout root itself; a
    // non-null parent is still used to build that root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_config_setting_calibrate_multi_zoom, parent, false);
    // attachToParent true needs a non-null parent because addView is called on it; adding happens
    // before bind, so a bind failure leaves the view already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigSettingCalibrateMultiZoomBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // Each lookup sets id first, then breaks on null, so at the break id is the failing one.
    // Example: if btn_bottom and calibrate_zoom_opt_view are present but cb_calibrate_switch is
    // not, the third check breaks and the thrown message names cb_calibrate_switch.
    missingId: {
      id = R.id.btn_bottom;
      Button btnBottom = rootView.findViewById(id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.calibrate_zoom_opt_view;
      CalibrateZoomOptView calibrateZoomOptView = rootView.findViewById(id);
      if (calibrateZoomOptView == null) {
        break missingId;
      }

      id = R.id.cb_calibrate_switch;
      CheckBox cbCalibrateSwitch = rootView.findViewById(id);
      if (cbCalibrateSwitch == null) {
        break missingId;
      }

      id = R.id.cl_len_calibrate;
      ConstraintLayout clLenCalibrate = rootView.findViewById(id);
      if (clLenCalibrate == null) {
        break missingId;
      }

      id = R.id.guide_line_vertical_center;
      Guideline guideLineVerticalCenter = rootView.findViewById(id);
      if (guideLineVerticalCenter == null) {
        break missingId;
      }

      id = R.id.iv_calibrate_screen;
      ImageView ivCalibrateScreen = rootView.findViewById(id);
      if (ivCalibrateScreen == null) {
        break missingId;
      }

      id = R.id.iv_len_screen;
      ImageView ivLenScreen = rootView.findViewById(id);
      if (ivLenScreen == null) {
        break missingId;
      }

      id = R.id.iv_reference_screen;
      ImageView ivReferenceScreen = rootView.findViewById(id);
      if (ivReferenceScreen == null) {
        break missingId;
      }

      id = R.id.layout_common_top_bar;
      // Only presence is checked on this plain View; the non-null result is then given to
      // CommonTopBarBinding.bind so its children can be bound as one unit.
      View layoutCommonTopBar = rootView.findViewById(id);
      if (layoutCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_layoutCommonTopBar = CommonTopBarBinding.bind(layoutCommonTopBar);

      id = R.id.ll_get_len_image;
      LinearLayout llGetLenImage = rootView.findViewById(id);
      if (llGetLenImage == null) {
        break missingId;
      }

      id = R.id.ll_get_len_image_progress;
      LinearLayout llGetLenImageProgress = rootView.findViewById(id);
      if (llGetLenImageProgress == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout llSwitch = rootView.findViewById(id);
      if (llSwitch == null) {
        break missingId;
      }

      id = R.id.nsv_len_center;
      NestedScrollView nsvLenCenter = rootView.findViewById(id);
      if (nsvLenCenter == null) {
        break missingId;
      }

      id = R.id.pb_get_len_image_progress;
      ProgressBar pbGetLenImageProgress = rootView.findViewById(id);
      if (pbGetLenImageProgress == null) {
        break missingId;
      }

      id = R.id.rv_len_center;
      RecyclerView rvLenCenter = rootView.findViewById(id);
      if (rvLenCenter == null) {
        break missingId;
      }

      id = R.id.rv_step;
      RecyclerView rvStep = rootView.findViewById(id);
      if (rvStep == null) {
        break missingId;
      }

      id = R.id.tv_calibrate_screen_title;
      TextView tvCalibrateScreenTitle = rootView.findViewById(id);
      if (tvCalibrateScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_get_len_image_progress;
      TextView tvGetLenImageProgress = rootView.findViewById(id);
      if (tvGetLenImageProgress == null) {
        break missingId;
      }

      id = R.id.tv_get_len_image_state;
      TextView tvGetLenImageState = rootView.findViewById(id);
      if (tvGetLenImageState == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = rootView.findViewById(id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_len_center_title;
      TextView tvLenCenterTitle = rootView.findViewById(id);
      if (tvLenCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_len_screen_title;
      TextView tvLenScreenTitle = rootView.findViewById(id);
      if (tvLenScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_reference_screen_title;
      TextView tvReferenceScreenTitle = rootView.findViewById(id);
      if (tvReferenceScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_refresh_image;
      TextView tvRefreshImage = rootView.findViewById(id);
      if (tvRefreshImage == null) {
        break missingId;
      }

      id = R.id.tv_switch_desc;
      TextView tvSwitchDesc = rootView.findViewById(id);
      if (tvSwitchDesc == null) {
        break missingId;
      }

      id = R.id.tv_switch_title;
      TextView tvSwitchTitle = rootView.findViewById(id);
      if (tvSwitchTitle == null) {
        break missingId;
      }

      id = R.id.tv_zoom_reduction;
      TextView tvZoomReduction = rootView.findViewById(id);
      if (tvZoomReduction == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The argument list must mirror the constructor's
      // parameter order; many entries share types such as TextView, so a swap would compile yet
      // put views in the wrong fields.
      return new FragmentConfigSettingCalibrateMultiZoomBinding((LinearLayout) rootView, btnBottom,
          calibrateZoomOptView, cbCalibrateSwitch, clLenCalibrate, guideLineVerticalCenter,
          ivCalibrateScreen, ivLenScreen, ivReferenceScreen, binding_layoutCommonTopBar,
          llGetLenImage, llGetLenImageProgress, llSwitch, nsvLenCenter, pbGetLenImageProgress,
          rvLenCenter, rvStep, tvCalibrateScreenTitle, tvGetLenImageProgress, tvGetLenImageState,
          tvIgnore, tvLenCenterTitle, tvLenScreenTitle, tvReferenceScreenTitle, tvRefreshImage,
          tvSwitchDesc, tvSwitchTitle, tvZoomReduction);
    }
    // Reached only via a break; getResourceName expands the numeric id into its package:type/entry
    // name, so a missing tv_zoom_reduction yields a message ending in id/tv_zoom_reduction.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException stops binding at the call site instead of at a later field use, and
    // nothing partially built leaves the method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
