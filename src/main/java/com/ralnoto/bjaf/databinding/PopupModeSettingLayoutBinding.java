/*
 * Gives typed access to the two ImageViews of the mode-setting popup layout, whose root is a
 * LinearLayout. Inflation and binding form one path: inflate builds the tree without attaching it,
 * adds it to the parent only on request, and passes it to bind, which fails fast on the first
 * missing view instead of returning a partly filled object.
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

public final class PopupModeSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPopupModeSettingCell;

  @NonNull
  public final ImageView ivPopupModeSettingWall;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private PopupModeSettingLayoutBinding(@NonNull LinearLayout rootView,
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
  public static PopupModeSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupModeSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater call itself; when it is true the parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.popup_mode_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupModeSettingLayoutBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_popup_mode_setting_cell;
      ImageView ivPopupModeSettingCell = (ImageView) rootView.findViewById(id);
      if (ivPopupModeSettingCell == null) {
        break missingId;
      }

      id = R.id.iv_popup_mode_setting_wall;
      ImageView ivPopupModeSettingWall = (ImageView) rootView.findViewById(id);
      if (ivPopupModeSettingWall == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with another root type throws
      // ClassCastException.
      return new PopupModeSettingLayoutBinding((LinearLayout) rootView, ivPopupModeSettingCell,
          ivPopupModeSettingWall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
