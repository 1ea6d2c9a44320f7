/*
 * Binds the second mode-setting popup layout, a LinearLayout root with two ImageViews, and exposes
 * both as final fields. Both inflate overloads inflate the layout detached, optionally add it to
 * the given parent, and hand it to bind, which resolves the cell view and then the wall view and
 * throws if either is missing.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class PopupModeSettingLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPopupModeSettingCell;

  @NonNull
  public final ImageView ivPopupModeSettingWall;

  private PopupModeSettingLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPopupModeSettingCell, @NonNull ImageView ivPopupModeSettingWall) {
    this.rootView = rootView;
    this.ivPopupModeSettingCell = ivPopupModeSettingCell;
    this.ivPopupModeSettingWall = ivPopupModeSettingWall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupModeSettingLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupModeSettingLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_mode_setting_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupModeSettingLayout2Binding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_popup_mode_setting_cell;
      // findViewById searches rootView and its descendants; a view with this id that is not an
      // ImageView makes the cast throw ClassCastException.
      ImageView ivPopupModeSettingCell = (ImageView) rootView.findViewById(id);
      if (ivPopupModeSettingCell == null) {
        break missingId;
      }

      id = R.id.iv_popup_mode_setting_wall;
      ImageView ivPopupModeSettingWall = (ImageView) rootView.findViewById(id);
      if (ivPopupModeSettingWall == null) {
        break missingId;
      }

      return new PopupModeSettingLayout2Binding((LinearLayout) rootView, ivPopupModeSettingCell,
          ivPopupModeSettingWall);
    }
    // Reached only through a break; if the cell view is found but the wall view is not, id holds
    // R.id.iv_popup_mode_setting_wall here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
