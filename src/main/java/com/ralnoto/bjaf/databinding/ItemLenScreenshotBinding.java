/*
 * Holds the views of one lens screenshot item from item_len_screenshot: a CustomMaskView from the
 * app's ui package, a large and a small screenshot image, a lens name text and a cross container.
 * inflate builds the tree and hands its root to bind. bind resolves the five children by id in
 * order and returns them with the ConstraintLayout root.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.CustomMaskView;

public final class ItemLenScreenshotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own CustomMaskView, so the view with id custom_mask_view must be that class
   * or a subclass, or the typed findViewById assignment throws ClassCastException.
   */
  @NonNull
  public final CustomMaskView customMaskView;

  @NonNull
  public final ImageView ivLenScreen;

  @NonNull
  public final ImageView ivLenScreenSmall;

  @NonNull
  public final TextView tvLenName;

  /**
   * Looked up through view_cross and required to be a ConstraintLayout. It is kept in its own
   * field, apart from rootView, even though both share that type.
   */
  @NonNull
  public final ConstraintLayout viewCross;

  private ItemLenScreenshotBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMaskView customMaskView, @NonNull ImageView ivLenScreen,
      @NonNull ImageView ivLenScreenSmall, @NonNull TextView tvLenName,
      @NonNull ConstraintLayout viewCross) {
    this.rootView = rootView;
    this.customMaskView = customMaskView;
    this.ivLenScreen = ivLenScreen;
    this.ivLenScreenSmall = ivLenScreenSmall;
    this.tvLenName = tvLenName;
    this.viewCross = viewCross;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLenScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLenScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_len_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLenScreenshotBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.custom_mask_view;
      CustomMaskView customMaskView = rootView.findViewById(id);
      if (customMaskView == null) {
        break missingId;
      }

      id = R.id.iv_len_screen;
      ImageView ivLenScreen = rootView.findViewById(id);
      if (ivLenScreen == null) {
        break missingId;
      }

      id = R.id.iv_len_screen_small;
      ImageView ivLenScreenSmall = rootView.findViewById(id);
      if (ivLenScreenSmall == null) {
        break missingId;
      }

      id = R.id.tv_len_name;
      TextView tvLenName = rootView.findViewById(id);
      if (tvLenName == null) {
        break missingId;
      }

      id = R.id.view_cross;
      ConstraintLayout viewCross = rootView.findViewById(id);
      if (viewCross == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, so every field of the returned
      // holder is set. The root cast can still throw ClassCastException.
      return new ItemLenScreenshotBinding((ConstraintLayout) rootView, customMaskView, ivLenScreen,
          ivLenScreenSmall, tvLenName, viewCross);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
