/*
 * Exposes the six ImageViews of the play-mode cell-setting popup layout, five numbered wall views
 * and one upside-down wall view inside a ConstraintLayout root. Instances are built only by bind,
 * which both inflate overloads call after inflating the layout; bind checks the children in a
 * fixed order and throws on the first absent one. The fields are final and set once, so an
 * instance keeps pointing at the tree it was bound to.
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

public final class PopupPlaymodeSettingCellLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so callers get the ConstraintLayout type without a
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingWall1;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingWall2;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingWall3;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingWall4;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingWall5;

  @NonNull
  public final ImageView ivPopupPlaymodeSettingWallUpsideDown;

  private PopupPlaymodeSettingCellLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPopupPlaymodeSettingWall1,
      @NonNull ImageView ivPopupPlaymodeSettingWall2, @NonNull ImageView ivPopupPlaymodeSettingWall3,
      @NonNull ImageView ivPopupPlaymodeSettingWall4,
      @NonNull ImageView ivPopupPlaymodeSettingWall5,
      @NonNull ImageView ivPopupPlaymodeSettingWallUpsideDown) {
    this.rootView = rootView;
    this.ivPopupPlaymodeSettingWall1 = ivPopupPlaymodeSettingWall1;
    this.ivPopupPlaymodeSettingWall2 = ivPopupPlaymodeSettingWall2;
    this.ivPopupPlaymodeSettingWall3 = ivPopupPlaymodeSettingWall3;
    this.ivPopupPlaymodeSettingWall4 = ivPopupPlaymodeSettingWall4;
    this.ivPopupPlaymodeSettingWall5 = ivPopupPlaymodeSettingWall5;
    this.ivPopupPlaymodeSettingWallUpsideDown = ivPopupPlaymodeSettingWallUpsideDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPlaymodeSettingCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPlaymodeSettingCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true with a null parent fails at
    // the addView call below.
    View root = inflater.inflate(R.layout.popup_playmode_setting_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPlaymodeSettingCellLayoutBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    // If wall_5 is the first one missing, walls 1 to 4 are found, id holds
    // R.id.iv_popup_playmode_setting_wall_5, and the upside-down view is never searched.
    missingId: {
      id = R.id.iv_popup_playmode_setting_wall_1;
      // A child with this id that is not an ImageView makes the cast throw ClassCastException
      // before the null check is reached.
      ImageView ivPopupPlaymodeSettingWall1 = (ImageView) rootView.findViewById(id);
      if (ivPopupPlaymodeSettingWall1 == null) {
        break missingId;
      }

      id = R.id.iv_popup_playmode_setting_wall_2;
      ImageView ivPopupPlaymodeSettingWall2 = (ImageView) rootView.findViewById(id);
      if (ivPopupPlaymodeSettingWall2 == null) {
        break missingId;
      }

      id = R.id.iv_popup_playmode_setting_wall_3;
      ImageView ivPopupPlaymodeSettingWall3 = (ImageView) rootView.findViewById(id);
      if (ivPopupPlaymodeSettingWall3 == null) {
        break missingId;
      }

      id = R.id.iv_popup_playmode_setting_wall_4;
      ImageView ivPopupPlaymodeSettingWall4 = (ImageView) rootView.findViewById(id);
      if (ivPopupPlaymodeSettingWall4 == null) {
        break missingId;
      }

      id = R.id.iv_popup_playmode_setting_wall_5;
      ImageView ivPopupPlaymodeSettingWall5 = (ImageView) rootView.findViewById(id);
      if (ivPopupPlaymodeSettingWall5 == null) {
        break missingId;
      }

      id = R.id.iv_popup_playmode_setting_wall_upside_down;
      ImageView ivPopupPlaymodeSettingWallUpsideDown = (ImageView) rootView.findViewById(id);
      if (ivPopupPlaymodeSettingWallUpsideDown == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; a tree whose root is another type finds every child
      // and then fails on this cast.
      return new PopupPlaymodeSettingCellLayoutBinding((ConstraintLayout) rootView,
          ivPopupPlaymodeSettingWall1, ivPopupPlaymodeSettingWall2, ivPopupPlaymodeSettingWall3,
          ivPopupPlaymodeSettingWall4, ivPopupPlaymodeSettingWall5,
          ivPopupPlaymodeSettingWallUpsideDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, so a caller catching it
    // can see which layout id was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
