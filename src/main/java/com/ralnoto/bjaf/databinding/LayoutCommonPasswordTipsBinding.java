/*
 * Binds the password tips layout: a ConstraintLayout root with seventeen children made up of six
 * ImageViews, seven TextViews, three LinearLayouts and one ProgressBar. Six ImageViews and six
 * TextViews share name stems in pairs: character requirements, length, lowercase, number, symbol
 * and uppercase. The ProgressBar shares its stem with the seventh TextView, tvPwdStrength. inflate
 * builds the tree, and bind resolves all seventeen ids in a fixed order. It either returns the
 * holder or throws for the first id it cannot find. Beyond the final view references, no state is
 * kept.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class LayoutCommonPasswordTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six ImageView fields are declared in the same stem order as their six TextView
   * counterparts below, so the pairs line up by position.
   */
  @NonNull
  public final ImageView ivPasswordCharacterRequirementsTips;

  @NonNull
  public final ImageView ivPasswordLengthTips;

  @NonNull
  public final ImageView ivPasswordLowercaseCharacterTips;

  @NonNull
  public final ImageView ivPasswordNumberTips;

  @NonNull
  public final ImageView ivPasswordSymbolTips;

  @NonNull
  public final ImageView ivPasswordUppercaseCharacterTips;

  /**
   * The three containers are looked up like leaf views. findViewById searches the whole subtree,
   * so their ids only need to exist somewhere under the root, not as direct children.
   */
  @NonNull
  public final LinearLayout llPasswordCharacterRequirementsLayout;

  @NonNull
  public final LinearLayout llPasswordTipsMainLayout;

  @NonNull
  public final LinearLayout llPwdStrengthLayout;

  /**
   * Only ProgressBar in the layout; bind requires it as strictly as every other child.
   */
  @NonNull
  public final ProgressBar pbPwdStrength;

  @NonNull
  public final TextView tvPasswordCharacterRequirementsTips;

  @NonNull
  public final TextView tvPasswordLengthTips;

  @NonNull
  public final TextView tvPasswordLowercaseCharacterTips;

  @NonNull
  public final TextView tvPasswordNumberTips;

  @NonNull
  public final TextView tvPasswordSymbolTips;

  @NonNull
  public final TextView tvPasswordUppercaseCharacterTips;

  /**
   * The one TextView without an ImageView of the same stem; it is also the last id bind checks.
   */
  @NonNull
  public final TextView tvPwdStrength;

  /**
   * Parameters are in alphabetical order of field name and must match the argument order in bind.
   * Many parameters share a type, so two swapped arguments would still compile and bind the wrong
   * views.
   */
  private LayoutCommonPasswordTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPasswordCharacterRequirementsTips,
      @NonNull ImageView ivPasswordLengthTips,
      @NonNull ImageView ivPasswordLowercaseCharacterTips,
      @NonNull ImageView ivPasswordNumberTips, @NonNull ImageView ivPasswordSymbolTips,
      @NonNull ImageView ivPasswordUppercaseCharacterTips,
      @NonNull LinearLayout llPasswordCharacterRequirementsLayout,
      @NonNull LinearLayout llPasswordTipsMainLayout,
      @NonNull LinearLayout llPwdStrengthLayout, @NonNull ProgressBar pbPwdStrength,
      @NonNull TextView tvPasswordCharacterRequirementsTips,
      @NonNull TextView tvPasswordLengthTips,
      @NonNull TextView tvPasswordLowercaseCharacterTips,
      @NonNull TextView tvPasswordNumberTips, @NonNull TextView tvPasswordSymbolTips,
      @NonNull TextView tvPasswordUppercaseCharacterTips, @NonNull TextView tvPwdStrength) {
    this.rootView = rootView;
    this.ivPasswordCharacterRequirementsTips = ivPasswordCharacterRequirementsTips;
    this.ivPasswordLengthTips = ivPasswordLengthTips;
    this.ivPasswordLowercaseCharacterTips = ivPasswordLowercaseCharacterTips;
    this.ivPasswordNumberTips = ivPasswordNumberTips;
    this.ivPasswordSymbolTips = ivPasswordSymbolTips;
    this.ivPasswordUppercaseCharacterTips = ivPasswordUppercaseCharacterTips;
    this.llPasswordCharacterRequirementsLayout = llPasswordCharacterRequirementsLayout;
    this.llPasswordTipsMainLayout = llPasswordTipsMainLayout;
    this.llPwdStrengthLayout = llPwdStrengthLayout;
    this.pbPwdStrength = pbPwdStrength;
    this.tvPasswordCharacterRequirementsTips = tvPasswordCharacterRequirementsTips;
    this.tvPasswordLengthTips = tvPasswordLengthTips;
    this.tvPasswordLowercaseCharacterTips = tvPasswordLowercaseCharacterTips;
    this.tvPasswordNumberTips = tvPasswordNumberTips;
    this.tvPasswordSymbolTips = tvPasswordSymbolTips;
    this.tvPasswordUppercaseCharacterTips = tvPasswordUppercaseCharacterTips;
    this.tvPwdStrength = tvPwdStrength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonPasswordTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is not asked to attach, so it returns the layout root instead of the parent. If
   * attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static LayoutCommonPasswordTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_password_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonPasswordTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break on the first null result skips the remaining lookups and keeps
    // that id for the error message.
    missingId: {
      id = R.id.iv_password_character_requirements_tips;
      ImageView ivPasswordCharacterRequirementsTips = rootView.findViewById(id);
      if (ivPasswordCharacterRequirementsTips == null) {
        break missingId;
      }

      id = R.id.iv_password_length_tips;
      ImageView ivPasswordLengthTips = rootView.findViewById(id);
      if (ivPasswordLengthTips == null) {
        break missingId;
      }

      id = R.id.iv_password_lowercase_character_tips;
      ImageView ivPasswordLowercaseCharacterTips = rootView.findViewById(id);
      if (ivPasswordLowercaseCharacterTips == null) {
        break missingId;
      }

      id = R.id.iv_password_number_tips;
      ImageView ivPasswordNumberTips = rootView.findViewById(id);
      if (ivPasswordNumberTips == null) {
        break missingId;
      }

      id = R.id.iv_password_symbol_tips;
      ImageView ivPasswordSymbolTips = rootView.findViewById(id);
      if (ivPasswordSymbolTips == null) {
        break missingId;
      }

      id = R.id.iv_password_uppercase_character_tips;
      ImageView ivPasswordUppercaseCharacterTips = rootView.findViewById(id);
      if (ivPasswordUppercaseCharacterTips == null) {
        break missingId;
      }

      // The container lookups sit between the image and text lookups, in the same alphabetical
      // order as the fields. Changing the order changes only which missing id is reported first,
      // not whether binding succeeds.
      id = R.id.ll_password_character_requirements_layout;
      LinearLayout llPasswordCharacterRequirementsLayout = rootView.findViewById(id);
      if (llPasswordCharacterRequirementsLayout == null) {
        break missingId;
      }

      id = R.id.ll_password_tips_main_layout;
      LinearLayout llPasswordTipsMainLayout = rootView.findViewById(id);
      if (llPasswordTipsMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_pwd_strength_layout;
      LinearLayout llPwdStrengthLayout = rootView.findViewById(id);
      if (llPwdStrengthLayout == null) {
        break missingId;
      }

      // Because findViewById is generic, a view with this id that is not a ProgressBar raises
      // ClassCastException here rather than the missing-view error.
      id = R.id.pb_pwd_strength;
      ProgressBar pbPwdStrength = rootView.findViewById(id);
      if (pbPwdStrength == null) {
        break missingId;
      }

      id = R.id.tv_password_character_requirements_tips;
      TextView tvPasswordCharacterRequirementsTips = rootView.findViewById(id);
      if (tvPasswordCharacterRequirementsTips == null) {
        break missingId;
      }

      id = R.id.tv_password_length_tips;
      TextView tvPasswordLengthTips = rootView.findViewById(id);
      if (tvPasswordLengthTips == null) {
        break missingId;
      }

      id = R.id.tv_password_lowercase_character_tips;
      TextView tvPasswordLowercaseCharacterTips = rootView.findViewById(id);
      if (tvPasswordLowercaseCharacterTips == null) {
        break missingId;
      }

      id = R.id.tv_password_number_tips;
      TextView tvPasswordNumberTips = rootView.findViewById(id);
      if (tvPasswordNumberTips == null) {
        break missingId;
      }

      id = R.id.tv_password_symbol_tips;
      TextView tvPasswordSymbolTips = rootView.findViewById(id);
      if (tvPasswordSymbolTips == null) {
        break missingId;
      }

      id = R.id.tv_password_uppercase_character_tips;
      TextView tvPasswordUppercaseCharacterTips = rootView.findViewById(id);
      if (tvPasswordUppercaseCharacterTips == null) {
        break missingId;
      }

      id = R.id.tv_pwd_strength;
      TextView tvPwdStrength = rootView.findViewById(id);
      if (tvPwdStrength == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups have succeeded, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new LayoutCommonPasswordTipsBinding((ConstraintLayout) rootView,
          ivPasswordCharacterRequirementsTips, ivPasswordLengthTips, ivPasswordLowercaseCharacterTips,
          ivPasswordNumberTips, ivPasswordSymbolTips, ivPasswordUppercaseCharacterTips,
          llPasswordCharacterRequirementsLayout, llPasswordTipsMainLayout, llPwdStrengthLayout,
          pbPwdStrength, tvPasswordCharacterRequirementsTips, tvPasswordLengthTips,
          tvPasswordLowercaseCharacterTips, tvPasswordNumberTips, tvPasswordSymbolTips,
          tvPasswordUppercaseCharacterTips, tvPwdStrength);
    }
    // For example, if tv_password_number_tips is the first missing id, the lookups for symbol,
    // uppercase and strength never run. The message then names tv_password_number_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
