/*
 * Binds the common_add_device_config_connecting_layout layout: a ConstraintLayout root that
 * contains a LottieAnimationView. The root is exposed both through getRoot and as a public field.
 * inflate builds the tree and calls bind. bind casts the root, looks up the animation view and
 * throws a NullPointerException naming its ID if it is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.bjaf.R;

public final class CommonAddDeviceConfigConnectingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root view itself rather than
   * from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout clDeviceConfigConnectingLayout;

  @NonNull
  public final LottieAnimationView lvConnecting;

  private CommonAddDeviceConfigConnectingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDeviceConfigConnectingLayout,
      @NonNull LottieAnimationView lvConnecting) {
    this.rootView = rootView;
    this.clDeviceConfigConnectingLayout = clDeviceConfigConnectingLayout;
    this.lvConnecting = lvConnecting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAddDeviceConfigConnectingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAddDeviceConfigConnectingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_add_device_config_connecting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAddDeviceConfigConnectingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup. A root of the wrong type fails with a ClassCastException
      // before the animation view is checked.
      ConstraintLayout clDeviceConfigConnectingLayout = (ConstraintLayout) rootView;

      id = R.id.lv_connecting;
      // findViewById also searches the root's descendants, so the animation view may sit at any
      // depth below it.
      LottieAnimationView lvConnecting = rootView.findViewById(id);
      if (lvConnecting == null) {
        break missingId;
      }

      return new CommonAddDeviceConfigConnectingLayoutBinding((ConstraintLayout) rootView,
          clDeviceConfigConnectingLayout, lvConnecting);
    }
    // id is set just before the only break, so it always holds the animation view's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
