/*
 * Wraps the view tree of the fragment_config_setting_pir layout in one object whose public final
 * fields point straight at its child views, so callers reach them without repeated lookups. Both
 * inflate overloads lead into bind. bind looks up every id in a fixed order and wraps the included
 * top bar in its own CommonTopBarBinding. If every lookup succeeds, bind hands the views to the
 * private constructor; if one fails, it throws with the resource name of the first id it could not
 * find. The layout's root must be a LinearLayout, because bind casts it to one and getRoot returns
 * it as one.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.TriangleRangeView;

/**
 * An instance exists only after bind has found every view, so none of the fields below is ever
 * null once callers see the object.
 */
public final class FragmentConfigSettingPirBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and handed out through getRoot, which is the only
   * member the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbOpenPir;

  @NonNull
  public final ConstraintLayout clNewVersionPirLayout;

  @NonNull
  public final ConstraintLayout clPirSettingLayout;

  @NonNull
  public final ConstraintLayout clSettingPirLayout;

  /**
   * Holds a nested binding rather than a raw view, so the top bar's own children are reached as
   * commonTopBar.<field> instead of through this class.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  /**
   * The four guidelines are ConstraintLayout helper views; bind looks them up and stores them like
   * any other child, so a layout that drops one fails to bind.
   */
  @NonNull
  public final Guideline glRange1Pos;

  @NonNull
  public final Guideline glRangeBottomPos;

  @NonNull
  public final Guideline glRangeLeftPos;

  @NonNull
  public final Guideline glRangeTopPos;

  @NonNull
  public final ImageView ivPirSettingTipsIcon;

  @NonNull
  public final ImageView ivSelectClose;

  @NonNull
  public final ImageView ivSelectHigh;

  @NonNull
  public final ImageView ivSelectLow;

  @NonNull
  public final ImageView ivSelectNormal;

  @NonNull
  public final ImageView ivSensitivityAdd;

  @NonNull
  public final ImageView ivSensitivityReduce;

  @NonNull
  public final ImageView ivSettingPir;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llHight;

  @NonNull
  public final LinearLayout llLow;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llOldVersionPirLayout;

  @NonNull
  public final NestedScrollView nsvNewVersionPirLayout;

  @NonNull
  public final SeekBar sbSensitivity;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as the app's own TriangleRangeView, so the view declared under trv_range must be of that
   * class. Otherwise the assignment in bind fails at runtime with a ClassCastException rather than
   * the missing-view exception.
   */
  @NonNull
  public final TriangleRangeView trvRange;

  @NonNull
  public final TextView tvCurPirSensitivity;

  @NonNull
  public final TextView tvPirLevelTips;

  @NonNull
  public final TextView tvPirSettingTips2;

  @NonNull
  public final TextView tvSelectHigh;

  @NonNull
  public final TextView tvSelectLow;

  @NonNull
  public final TextView tvSelectNormal;

  @NonNull
  public final TextView tvSensitivitySetting;

  @NonNull
  public final TextView tvSuperStandbyModePirTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewLineClose;

  /**
   * Private, so bind is the only path to an instance. The parameter order must match the argument
   * list in bind's return statement exactly, since many neighbouring parameters share a type and a
   * swap would still compile.
   */
  private FragmentConfigSettingPirBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbOpenPir, @NonNull ConstraintLayout clNewVersionPirLayout,
      @NonNull ConstraintLayout clPirSettingLayout, @NonNull ConstraintLayout clSettingPirLayout,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull Guideline glRange1Pos,
      @NonNull Guideline glRangeBottomPos, @NonNull Guideline glRangeLeftPos,
      @NonNull Guideline glRangeTopPos, @NonNull ImageView ivPirSettingTipsIcon,
      @NonNull ImageView ivSelectClose, @NonNull ImageView ivSelectHigh, @NonNull ImageView ivSelectLow,
      @NonNull ImageView ivSelectNormal, @NonNull ImageView ivSensitivityAdd,
      @NonNull ImageView ivSensitivityReduce, @NonNull ImageView ivSettingPir,
      @NonNull LinearLayout llClose, @NonNull LinearLayout llHight, @NonNull LinearLayout llLow,
      @NonNull LinearLayout llNormal, @NonNull LinearLayout llOldVersionPirLayout,
      @NonNull NestedScrollView nsvNewVersionPirLayout, @NonNull SeekBar sbSensitivity,
      @NonNull TextView textView2, @NonNull TriangleRangeView trvRange,
      @NonNull TextView tvCurPirSensitivity, @NonNull TextView tvPirLevelTips,
      @NonNull TextView tvPirSettingTips2, @NonNull TextView tvSelectHigh,
      @NonNull TextView tvSelectLow, @NonNull TextView tvSelectNormal,
      @NonNull TextView tvSensitivitySetting, @NonNull TextView tvSuperStandbyModePirTips,
      @NonNull TextView tvTips, @NonNull View viewLineClose) {
    this.rootView = rootView;
    this.cbOpenPir = cbOpenPir;
    this.clNewVersionPirLayout = clNewVersionPirLayout;
    this.clPirSettingLayout = clPirSettingLayout;
    this.clSettingPirLayout = clSettingPirLayout;
    this.commonTopBar = commonTopBar;
    this.glRange1Pos = glRange1Pos;
    this.glRangeBottomPos = glRangeBottomPos;
    this.glRangeLeftPos = glRangeLeftPos;
    this.glRangeTopPos = glRangeTopPos;
    this.ivPirSettingTipsIcon = ivPirSettingTipsIcon;
    this.ivSelectClose = ivSelectClose;
    this.ivSelectHigh = ivSelectHigh;
    this.ivSelectLow = ivSelectLow;
    this.ivSelectNormal = ivSelectNormal;
    this.ivSensitivityAdd = ivSensitivityAdd;
    this.ivSensitivityReduce = ivSensitivityReduce;
    this.ivSettingPir = ivSettingPir;
    this.llClose = llClose;
    this.llHight = llHight;
    this.llLow = llLow;
    this.llNormal = llNormal;
    this.llOldVersionPirLayout = llOldVersionPirLayout;
    this.nsvNewVersionPirLayout = nsvNewVersionPirLayout;
    this.sbSensitivity = sbSensitivity;
    this.textView2 = textView2;
    this.trvRange = trvRange;
    this.tvCurPirSensitivity = tvCurPirSensitivity;
    this.tvPirLevelTips = tvPirLevelTips;
    this.tvPirSettingTips2 = tvPirSettingTips2;
    this.tvSelectHigh = tvSelectHigh;
    this.tvSelectLow = tvSelectLow;
    this.tvSelectNormal = tvSelectNormal;
    this.tvSensitivitySetting = tvSensitivitySetting;
    this.tvSuperStandbyModePirTips = tvSuperStandbyModePirTips;
    this.tvTips = tvTips;
    this.viewLineClose = viewLineClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no container. With a null parent, the inflater has no parent from which to
   * build layout params for the root.
   */
  @NonNull
  public static FragmentConfigSettingPirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingPirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so the inflater returns the layout's own root rather than
    // the parent, and bind receives the view it expects. Passing parent still lets the inflater
    // build the root's layout params for that container.
    View root = inflater.inflate(R.layout.fragment_config_setting_pir, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it. The
    // view is added before bind runs, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one made by inflate, for example a
   * view that already exists. It throws NullPointerException naming the first id not found, or
   * ClassCastException if a found view, or the root itself, has a different class from the one its
   * field declares.
   */
  @NonNull
  public static FragmentConfigSettingPirBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding exactly the view that was
    // not found. For example, if cb_open_pir exists but cl_new_version_pir_layout does not, the
    // second check breaks with id still equal to R.id.cl_new_version_pir_layout. When several
    // views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.cb_open_pir;
      CheckBox cbOpenPir = rootView.findViewById(id);
      if (cbOpenPir == null) {
        break missingId;
      }

      id = R.id.cl_new_version_pir_layout;
      ConstraintLayout clNewVersionPirLayout = rootView.findViewById(id);
      if (clNewVersionPirLayout == null) {
        break missingId;
      }

      id = R.id.cl_pir_setting_layout;
      ConstraintLayout clPirSettingLayout = rootView.findViewById(id);
      if (clPirSettingLayout == null) {
        break missingId;
      }

      id = R.id.cl_setting_pir_layout;
      ConstraintLayout clSettingPirLayout = rootView.findViewById(id);
      if (clSettingPirLayout == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Found as a plain View and only then wrapped. A missing top bar is therefore reported here
      // under common_top_bar, before CommonTopBarBinding.bind is reached.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Binding happens right away, before the remaining lookups, so the nested binding is built
      // even if a later id turns out to be missing.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.gl_range_1_pos;
      Guideline glRange1Pos = rootView.findViewById(id);
      if (glRange1Pos == null) {
        break missingId;
      }

      id = R.id.gl_range_bottom_pos;
      Guideline glRangeBottomPos = rootView.findViewById(id);
      if (glRangeBottomPos == null) {
        break missingId;
      }

      id = R.id.gl_range_left_pos;
      Guideline glRangeLeftPos = rootView.findViewById(id);
      if (glRangeLeftPos == null) {
        break missingId;
      }

      id = R.id.gl_range_top_pos;
      Guideline glRangeTopPos = rootView.findViewById(id);
      if (glRangeTopPos == null) {
        break missingId;
      }

      id = R.id.iv_pir_setting_tips_icon;
      ImageView ivPirSettingTipsIcon = rootView.findViewById(id);
      if (ivPirSettingTipsIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_close;
      ImageView ivSelectClose = rootView.findViewById(id);
      if (ivSelectClose == null) {
        break missingId;
      }

      id = R.id.iv_select_high;
      ImageView ivSelectHigh = rootView.findViewById(id);
      if (ivSelectHigh == null) {
        break missingId;
      }

      id = R.id.iv_select_low;
      ImageView ivSelectLow = rootView.findViewById(id);
      if (ivSelectLow == null) {
        break missingId;
      }

      id = R.id.iv_select_normal;
      ImageView ivSelectNormal = rootView.findViewById(id);
      if (ivSelectNormal == null) {
        break missingId;
      }

      id = R.id.iv_sensitivity_add;
      ImageView ivSensitivityAdd = rootView.findViewById(id);
      if (ivSensitivityAdd == null) {
        break missingId;
      }

      id = R.id.iv_sensitivity_reduce;
      ImageView ivSensitivityReduce = rootView.findViewById(id);
      if (ivSensitivityReduce == null) {
        break missingId;
      }

      id = R.id.iv_setting_pir;
      ImageView ivSettingPir = rootView.findViewById(id);
      if (ivSettingPir == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = rootView.findViewById(id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_hight;
      LinearLayout llHight = rootView.findViewById(id);
      if (llHight == null) {
        break missingId;
      }

      id = R.id.ll_low;
      LinearLayout llLow = rootView.findViewById(id);
      if (llLow == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = rootView.findViewById(id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.ll_old_version_pir_layout;
      LinearLayout llOldVersionPirLayout = rootView.findViewById(id);
      if (llOldVersionPirLayout == null) {
        break missingId;
      }

      id = R.id.nsv_new_version_pir_layout;
      NestedScrollView nsvNewVersionPirLayout = rootView.findViewById(id);
      if (nsvNewVersionPirLayout == null) {
        break missingId;
      }

      id = R.id.sb_sensitivity;
      SeekBar sbSensitivity = rootView.findViewById(id);
      if (sbSensitivity == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.trv_range;
      TriangleRangeView trvRange = rootView.findViewById(id);
      if (trvRange == null) {
        break missingId;
      }

      id = R.id.tv_cur_pir_sensitivity;
      TextView tvCurPirSensitivity = rootView.findViewById(id);
      if (tvCurPirSensitivity == null) {
        break missingId;
      }

      id = R.id.tv_pir_level_tips;
      TextView tvPirLevelTips = rootView.findViewById(id);
      if (tvPirLevelTips == null) {
        break missingId;
      }

      id = R.id.tv_pir_setting_tips_2;
      TextView tvPirSettingTips2 = rootView.findViewById(id);
      if (tvPirSettingTips2 == null) {
        break missingId;
      }

      id = R.id.tv_select_high;
      TextView tvSelectHigh = rootView.findViewById(id);
      if (tvSelectHigh == null) {
        break missingId;
      }

      id = R.id.tv_select_low;
      TextView tvSelectLow = rootView.findViewById(id);
      if (tvSelectLow == null) {
        break missingId;
      }

      id = R.id.tv_select_normal;
      TextView tvSelectNormal = rootView.findViewById(id);
      if (tvSelectNormal == null) {
        break missingId;
      }

      id = R.id.tv_sensitivity_setting;
      TextView tvSensitivitySetting = rootView.findViewById(id);
      if (tvSensitivitySetting == null) {
        break missingId;
      }

      id = R.id.tv_super_standby_mode_pir_tips;
      TextView tvSuperStandbyModePirTips = rootView.findViewById(id);
      if (tvSuperStandbyModePirTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_line_close;
      View viewLineClose = rootView.findViewById(id);
      if (viewLineClose == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded. The cast here is what requires the
      // layout's root to be a LinearLayout.
      return new FragmentConfigSettingPirBinding((LinearLayout) rootView, cbOpenPir,
          clNewVersionPirLayout, clPirSettingLayout, clSettingPirLayout, binding_commonTopBar,
          glRange1Pos, glRangeBottomPos, glRangeLeftPos, glRangeTopPos, ivPirSettingTipsIcon,
          ivSelectClose, ivSelectHigh, ivSelectLow, ivSelectNormal, ivSensitivityAdd,
          ivSensitivityReduce, ivSettingPir, llClose, llHight, llLow, llNormal, llOldVersionPirLayout,
          nsvNewVersionPirLayout, sbSensitivity, textView2, trvRange, tvCurPirSensitivity,
          tvPirLevelTips, tvPirSettingTips2, tvSelectHigh, tvSelectLow, tvSelectNormal,
          tvSensitivitySetting, tvSuperStandbyModePirTips, tvTips, viewLineClose);
    }
    // Converts the saved numeric id into its full resource name, of the form package:type/entry,
    // so the exception message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
