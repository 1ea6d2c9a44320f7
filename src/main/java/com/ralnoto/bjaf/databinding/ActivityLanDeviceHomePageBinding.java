/*
 * Binds the activity_lan_device_home_page layout to typed fields. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind looks up the single FrameLayout child
 * by id and wraps the root and that child in an immutable holder. Callers that already have an
 * inflated tree can call bind directly. A missing container ends in a NullPointerException naming
 * the resource, so a layout edit that drops or renames the id fails at bind time rather than on
 * first use.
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

public final class ActivityLanDeviceHomePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLanDeviceContainer;

  private ActivityLanDeviceHomePageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flLanDeviceContainer) {
    this.rootView = rootView;
    this.flLanDeviceContainer = flLanDeviceContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanDeviceHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no LayoutParams from a container and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanDeviceHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lan_device_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanDeviceHomePageBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      FrameLayout flLanDeviceContainer = rootView.findViewById(R.id.fl_lan_device_container);
      if (flLanDeviceContainer == null) {
        id = R.id.fl_lan_device_container;
        break missingId;
      }

      return new ActivityLanDeviceHomePageBinding((LinearLayout) rootView, flLanDeviceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
