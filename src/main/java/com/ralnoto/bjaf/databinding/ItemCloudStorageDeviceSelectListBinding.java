/*
 * Binds a small device-select row holding a project AutoTextView and a device-name TextView under
 * a ConstraintLayout root. inflate loads the layout and passes it to bind, which checks both ids
 * in turn and throws on the first one missing.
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

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.AutoTextView;

public final class ItemCloudStorageDeviceSelectListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project AutoTextView; a view with this id but of another class fails the
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final AutoTextView tvBind;

  @NonNull
  public final TextView tvDeviceName;

  private ItemCloudStorageDeviceSelectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoTextView tvBind, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.tvBind = tvBind;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudStorageDeviceSelectListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudStorageDeviceSelectListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attachment follows explicitly, and
    // requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.item_cloud_storage_device_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudStorageDeviceSelectListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so a break reports the correct missing view. If tv_bind
    // is absent, tv_device_name is never checked.
    missingId: {
      id = R.id.tv_bind;
      AutoTextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ItemCloudStorageDeviceSelectListBinding((ConstraintLayout) rootView, tvBind,
          tvDeviceName);
    }
    // Throws NullPointerException with the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
