/*
 * Wraps the second play-mode cell-setting popup layout, a LinearLayout root holding six
 * ImageViews: five numbered wall views and one upside-down wall view. inflate produces the view
 * tree and bind fills one final field per child, looking them up in the order 1 to 5 and then
 * upside-down. Because bind either sets all six fields or throws, code holding an instance can use
 * any field without a null check.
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

public final class PopupPlaymodeSettingCellLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * The parameter order matches the field order and the lookup order in bind, which is the only
   * caller.
   */
  private PopupPlaymodeSettingCellLayout2Binding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPlaymodeSettingCellLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root free to be added
    // elsewhere by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPlaymodeSettingCellLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the parent, when present, still
    // supplies the root's layout params even if attachToParent is false.
    View root = inflater.inflate(R.layout.popup_playmode_setting_cell_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPlaymodeSettingCellLayout2Binding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    // With walls 1 and 2 present but wall 3 absent, the break happens at the third step, the three
    // later views are never searched, and id is R.id.iv_popup_playmode_setting_wall_3.
    missingId: {
      id = R.id.iv_popup_playmode_setting_wall_1;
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

      // Casting the root to LinearLayout throws ClassCastException if bind was given a tree with a
      // different root type.
      return new PopupPlaymodeSettingCellLayout2Binding((LinearLayout) rootView,
          ivPopupPlaymodeSettingWall1, ivPopupPlaymodeSettingWall2, ivPopupPlaymodeSettingWall3,
          ivPopupPlaymodeSettingWall4, ivPopupPlaymodeSettingWall5,
          ivPopupPlaymodeSettingWallUpsideDown);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // names the layout id instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
