/*
 * Binds the item_auto_cruise_route_info layout, a ConstraintLayout with three ImageViews and a
 * TextView, to final fields. inflate creates the view tree and bind resolves each child by id. The
 * private constructor runs only once all four lookups succeed, so the public fields are never null
 * on a returned instance. If a lookup fails, bind instead throws a NullPointerException naming the
 * first missing id.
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

public final class ItemAutoCruiseRouteInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAutoCruiseRouteDelete;

  @NonNull
  public final ImageView ivAutoCruiseRouteInfo;

  @NonNull
  public final ImageView ivAutoCruiseRoutePoint;

  @NonNull
  public final TextView tvAutoCruiseRouteTitle;

  /**
   * Argument order matches both the field order and the lookup order in bind.
   */
  private ItemAutoCruiseRouteInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAutoCruiseRouteDelete, @NonNull ImageView ivAutoCruiseRouteInfo,
      @NonNull ImageView ivAutoCruiseRoutePoint, @NonNull TextView tvAutoCruiseRouteTitle) {
    this.rootView = rootView;
    this.ivAutoCruiseRouteDelete = ivAutoCruiseRouteDelete;
    this.ivAutoCruiseRouteInfo = ivAutoCruiseRouteInfo;
    this.ivAutoCruiseRoutePoint = ivAutoCruiseRoutePoint;
    this.tvAutoCruiseRouteTitle = tvAutoCruiseRouteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoCruiseRouteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoCruiseRouteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given so the layout params fit it, but attaching is left to addView below, which
    // throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_auto_cruise_route_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoCruiseRouteInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Four lookups run in field order; for example, if only tv_auto_cruise_route_title is missing,
    // the first three succeed and the break leaves id set to tv_auto_cruise_route_title.
    missingId: {
      id = R.id.iv_auto_cruise_route_delete;
      ImageView ivAutoCruiseRouteDelete = rootView.findViewById(id);
      if (ivAutoCruiseRouteDelete == null) {
        break missingId;
      }

      id = R.id.iv_auto_cruise_route_info;
      ImageView ivAutoCruiseRouteInfo = rootView.findViewById(id);
      if (ivAutoCruiseRouteInfo == null) {
        break missingId;
      }

      id = R.id.iv_auto_cruise_route_point;
      ImageView ivAutoCruiseRoutePoint = rootView.findViewById(id);
      if (ivAutoCruiseRoutePoint == null) {
        break missingId;
      }

      id = R.id.tv_auto_cruise_route_title;
      TextView tvAutoCruiseRouteTitle = rootView.findViewById(id);
      if (tvAutoCruiseRouteTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all four views are found.
      return new ItemAutoCruiseRouteInfoBinding((ConstraintLayout) rootView, ivAutoCruiseRouteDelete,
          ivAutoCruiseRouteInfo, ivAutoCruiseRoutePoint, tvAutoCruiseRouteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
