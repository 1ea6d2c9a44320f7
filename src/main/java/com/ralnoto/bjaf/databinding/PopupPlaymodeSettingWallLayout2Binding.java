/*
 * Binds the second play-mode wall-setting popup layout, a LinearLayout root with three ImageViews:
 * two numbered cell views and one upside-down cell view. The inflate overloads inflate the layout,
 * attach it only when asked, and pass it to bind, which fills every field or throws.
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

public final class PopupPlaymodeSettingWallLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingCell2;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingCellUpsideDown;

  /**
   * Only bind calls this, and only once all three children are found.
   */
  private PopupPlaymodeSettingWallLayout2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPopupPlaymodeSettingCell1,
      @NonNull ImageView ivPopupPlaymodeSettingCell2,
      @NonNull ImageView ivPopupPlaymodeSettingCellUpsideDown) {
    this.rootView = rootView;
    this.ivPopupPlaymodeSettingCell1 = ivPopupPlaymodeSettingCell1;
    this.ivPopupPlaymodeSettingCell2 = ivPopupPlaymodeSettingCell2;
    this.ivPopupPlaymodeSettingCellUpsideDown = ivPopupPlaymodeSettingCellUpsideDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPlaymodeSettingWallLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root carries no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPlaymodeSettingWallLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater, so true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.popup_playmode_setting_wall_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPlaymodeSettingWallLayout2Binding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    // id is rewritten before every search so that a break leaves it naming the absent child; if
    // cell_2 is missing, cell_upside_down is never searched and the message names
    // iv_popup_playmode_setting_cell_2.
    missingId: {
      id = R.id.iv_popup_playmode_setting_cell_1;
      ImageView ivPopupPlaymodeSettingCell1 = (ImageView) rootView.findViewById(id);
      if (ivPopupPlaymodeSettingCell1 == null) {
        break missingId;
      }

      id = R.id.iv_popup_playmode_setting_cell_2;
      ImageView ivPopupPlaymodeSettingCell2 = (ImageView) rootView.findViewById(id);
      if (ivPopupPlaymodeSettingCell2 == null) {
        break missingId;
      }

      id = R.id.iv_popup_playmode_setting_cell_upside_down;
      ImageView ivPopupPlaymodeSettingCellUpsideDown = (ImageView) rootView.findViewById(id);
      if (ivPopupPlaymodeSettingCellUpsideDown == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound tree's root is not a LinearLayout.
      return new PopupPlaymodeSettingWallLayout2Binding((LinearLayout) rootView,
          ivPopupPlaymodeSettingCell1, ivPopupPlaymodeSettingCell2,
          ivPopupPlaymodeSettingCellUpsideDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
