/*
 * Provides typed fields for the three ImageViews of the play-mode wall-setting popup layout, two
 * numbered cell views and an upside-down cell view under a ConstraintLayout root. Inflation goes
 * through bind, which resolves cell_1, cell_2 and then the upside-down view and throws on the
 * first one absent, so a returned instance never has a null field.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class PopupPlaymodeSettingWallLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingCell2;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingCellUpsideDown;

  /**
   * Private; instances exist only after bind finds every child.
   */
  private PopupPlaymodeSettingWallLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPlaymodeSettingWallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPlaymodeSettingWallLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; if attachToParent is true, parent must be non-null since
    // addView is called on it next.
    View root = inflater.inflate(R.layout.popup_playmode_setting_wall_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPlaymodeSettingWallLayoutBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_popup_playmode_setting_cell_1;
      // findViewById searches rootView and its descendants; a match that is not an ImageView
      // throws ClassCastException at this cast.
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

      // A root that is not a ConstraintLayout makes this cast throw, even when all three children
      // were found.
      return new PopupPlaymodeSettingWallLayoutBinding((ConstraintLayout) rootView,
          ivPopupPlaymodeSettingCell1, ivPopupPlaymodeSettingCell2,
          ivPopupPlaymodeSettingCellUpsideDown);
    }
    // For example, a missing upside-down view yields a message ending in the resource name of
    // iv_popup_playmode_setting_cell_upside_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
