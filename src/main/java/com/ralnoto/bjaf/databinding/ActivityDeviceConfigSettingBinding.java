/*
 * Binds the activity_device_config_setting layout, whose LinearLayout root holds a single required
 * FrameLayout. inflate parses the layout and passes the root to bind, which returns the binding or
 * throws if that container is missing.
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

public final class ActivityDeviceConfigSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flConfigSettingContainer;

  private ActivityDeviceConfigSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flConfigSettingContainer) {
    this.rootView = rootView;
    this.flConfigSettingContainer = flConfigSettingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root comes back; if requested, attaching is
    // done by hand next.
    View root = inflater.inflate(R.layout.activity_device_config_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigSettingBinding bind(@NonNull View rootView) {
    // A missing view is reported by its resource name below.
    int id;
    missingId: {
      id = R.id.fl_config_setting_container;
      FrameLayout flConfigSettingContainer = rootView.findViewById(id);
      if (flConfigSettingContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityDeviceConfigSettingBinding((LinearLayout) rootView,
          flConfigSettingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
