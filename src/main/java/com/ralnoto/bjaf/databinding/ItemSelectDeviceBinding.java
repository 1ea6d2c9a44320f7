/*
 * Turns the item_select_device layout into typed references. bind looks up an ImageView, a nested
 * LinearLayout, a TextView and a plain View by ID and keeps them with the LinearLayout root, which
 * is reachable through getRoot(). inflate only creates the tree, optionally attaches it, and
 * delegates to bind. An ID absent from the tree raises a NullPointerException with its resource
 * name.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Looked up by ll_select_device rather than taken from the root, so it is whichever LinearLayout
   * carries that ID.
   */
  @NonNull
  public final LinearLayout llSelectDevice;

  @NonNull
  public final TextView tvDeviceId;

  /**
   * Typed as View, so the lookup accepts any widget with the view_line ID.
   */
  @NonNull
  public final View viewLine;

  private ItemSelectDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull LinearLayout llSelectDevice, @NonNull TextView tvDeviceId,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.llSelectDevice = llSelectDevice;
    this.tvDeviceId = tvDeviceId;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With iv_select present but ll_select_device missing, id equals R.id.ll_select_device at the
    // break, and the message names ll_select_device.
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_select_device;
      LinearLayout llSelectDevice = rootView.findViewById(id);
      if (llSelectDevice == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemSelectDeviceBinding((LinearLayout) rootView, ivSelect, llSelectDevice,
          tvDeviceId, viewLine);
    }
    // Resolves id to its full resource name to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
