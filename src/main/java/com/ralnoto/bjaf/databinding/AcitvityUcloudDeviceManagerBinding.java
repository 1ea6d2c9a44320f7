/*
 * Inflates or binds the acitvity_ucloud_device_manager layout and keeps typed references to its
 * LinearLayout root, to the included top bar wrapped in its own CommonTopBarBinding, and to a
 * FrameLayout container. Both inflate overloads end in bind, which looks up each id once. Callers
 * can then read the public fields instead of repeating findViewById.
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

public final class AcitvityUcloudDeviceManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final FrameLayout flUcloudDeviceManagerContainer;

  private AcitvityUcloudDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar,
      @NonNull FrameLayout flUcloudDeviceManagerContainer) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.flUcloudDeviceManagerContainer = flUcloudDeviceManagerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitvityUcloudDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitvityUcloudDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching happens separately below, so when attachToParent is true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.acitvity_ucloud_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitvityUcloudDeviceManagerBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    // Lookups run in a fixed order, and the first missing view ends the block. For example, with
    // both views absent the error names common_top_bar and the container is never searched.
    missingId: {
      View commonTopBar;
      id = R.id.common_top_bar;
      commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.fl_ucloud_device_manager_container;
      FrameLayout flUcloudDeviceManagerContainer = rootView.findViewById(id);
      if (flUcloudDeviceManagerContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new AcitvityUcloudDeviceManagerBinding((LinearLayout) rootView, binding_commonTopBar,
          flUcloudDeviceManagerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
