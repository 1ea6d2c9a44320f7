/*
 * Inflates or wraps the tab_bar_view_device_list layout and exposes its five animation views and
 * its label as final fields. inflate builds the view tree and hands its root to bind, which
 * resolves all six children by id before constructing the holder. getRoot returns the
 * ConstraintLayout to add to a hierarchy, and the fields point into that same tree.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

public final class TabBarViewDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavDeviceListIcon;

  @NonNull
  public final LottieAnimationView lavDeviceListIcon2;

  @NonNull
  public final LottieAnimationView lavDeviceListIcon3;

  @NonNull
  public final LottieAnimationView lavDeviceListIconDevice;

  @NonNull
  public final LottieAnimationView lavDeviceListIconTop;

  @NonNull
  public final TextView tvTabText;

  private TabBarViewDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavDeviceListIcon,
      @NonNull LottieAnimationView lavDeviceListIcon2,
      @NonNull LottieAnimationView lavDeviceListIcon3,
      @NonNull LottieAnimationView lavDeviceListIconDevice,
      @NonNull LottieAnimationView lavDeviceListIconTop, @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.lavDeviceListIcon = lavDeviceListIcon;
    this.lavDeviceListIcon2 = lavDeviceListIcon2;
    this.lavDeviceListIcon3 = lavDeviceListIcon3;
    this.lavDeviceListIconDevice = lavDeviceListIconDevice;
    this.lavDeviceListIconTop = lavDeviceListIconTop;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBarViewDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root is left detached and its own layout
    // attributes get no parent to be turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBarViewDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_bar_view_device_list, parent, false);
    if (attachToParent) {
      // Attaching here rather than inside inflate keeps the view returned by inflate the layout
      // root itself, which bind needs for its cast.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBarViewDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup yields null, break leaves this block with id still set to that view's id,
    // skipping the constructor.
    missingId: {
      id = R.id.lav_device_list_icon;
      LottieAnimationView lavDeviceListIcon = rootView.findViewById(id);
      if (lavDeviceListIcon == null) {
        break missingId;
      }

      id = R.id.lav_device_list_icon_2;
      LottieAnimationView lavDeviceListIcon2 = rootView.findViewById(id);
      if (lavDeviceListIcon2 == null) {
        break missingId;
      }

      id = R.id.lav_device_list_icon_3;
      LottieAnimationView lavDeviceListIcon3 = rootView.findViewById(id);
      if (lavDeviceListIcon3 == null) {
        break missingId;
      }

      id = R.id.lav_device_list_icon_device;
      LottieAnimationView lavDeviceListIconDevice = rootView.findViewById(id);
      if (lavDeviceListIconDevice == null) {
        break missingId;
      }

      id = R.id.lav_device_list_icon_top;
      LottieAnimationView lavDeviceListIconTop = rootView.findViewById(id);
      if (lavDeviceListIconTop == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = rootView.findViewById(id);
      if (tvTabText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all six children were found.
      return new TabBarViewDeviceListBinding((ConstraintLayout) rootView, lavDeviceListIcon,
          lavDeviceListIcon2, lavDeviceListIcon3, lavDeviceListIconDevice, lavDeviceListIconTop,
          tvTabText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads as the id in the layout file, for example ending in id/lav_device_list_icon_3 if the
    // third icon is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
