/*
 * Inflates or wraps the tab_bottom_bar_view_device_list layout, giving typed access to its
 * animation view and label. inflate parses the layout and passes the root to bind, which finds
 * both children by id and wraps them with the RelativeLayout root.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

public final class TabBottomBarViewDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView lavDeviceListIcon;

  @NonNull
  public final TextView tvTabText;

  private TabBottomBarViewDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView lavDeviceListIcon, @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.lavDeviceListIcon = lavDeviceListIcon;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBottomBarViewDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBottomBarViewDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_bottom_bar_view_device_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true and needs a non-null parent then; the root is added
      // after the parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBottomBarViewDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lav_device_list_icon;
      LottieAnimationView lavDeviceListIcon = rootView.findViewById(id);
      if (lavDeviceListIcon == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = rootView.findViewById(id);
      if (tvTabText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind must be given a view whose root is a
      // RelativeLayout holding both ids.
      return new TabBottomBarViewDeviceListBinding((RelativeLayout) rootView, lavDeviceListIcon,
          tvTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
