/*
 * Binds the activity_add_device_homepage layout, whose LinearLayout root needs only one
 * FrameLayout container resolved. Either inflate overload builds the tree and passes it to bind.
 * bind returns the binding, or throws a NullPointerException naming fl_add_device_container when
 * that id is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityAddDeviceHomepageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAddDeviceContainer;

  private ActivityAddDeviceHomepageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAddDeviceContainer) {
    this.rootView = rootView;
    this.flAddDeviceContainer = flAddDeviceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches. The root is added with
    // addView only when attachToParent is true, so a null parent is allowed only when the flag is
    // false.
    View root = inflater.inflate(R.layout.activity_add_device_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceHomepageBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    missingId: {
      id = R.id.fl_add_device_container;
      FrameLayout flAddDeviceContainer = rootView.findViewById(id);
      if (flAddDeviceContainer == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or the cast fails. The container is searched
      // within rootView and its descendants.
      return new ActivityAddDeviceHomepageBinding((LinearLayout) rootView, flAddDeviceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
