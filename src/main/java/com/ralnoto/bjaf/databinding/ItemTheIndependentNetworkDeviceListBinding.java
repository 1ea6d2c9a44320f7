/*
 * Gives typed access to the item_the_independent_network_device_list layout. Its LinearLayout root
 * is exposed both through getRoot and the llItemAll field, alongside an image view and a text view
 * inside it. inflate builds the tree and delegates to bind, which looks up the two children by id
 * and throws naming whichever is missing first.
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

public final class ItemTheIndependentNetworkDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIsSelect;

  /**
   * Always the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout llItemAll;

  @NonNull
  public final TextView tvDeviceId;

  private ItemTheIndependentNetworkDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIsSelect, @NonNull LinearLayout llItemAll,
      @NonNull TextView tvDeviceId) {
    this.rootView = rootView;
    this.ivIsSelect = ivIsSelect;
    this.llItemAll = llItemAll;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheIndependentNetworkDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTheIndependentNetworkDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, so this call returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.item_the_independent_network_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheIndependentNetworkDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_is_select;
      ImageView ivIsSelect = (ImageView) rootView.findViewById(id);
      if (ivIsSelect == null) {
        break missingId;
      }

      // llItemAll is the root view itself, so no lookup or null check is needed. id still holds
      // iv_is_select's value, which the next line replaces before any further break.
      LinearLayout llItemAll = (LinearLayout) rootView;

      id = R.id.tv_device_id;
      TextView tvDeviceId = (TextView) rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // rootView and llItemAll refer to the same view, cast once for each field.
      return new ItemTheIndependentNetworkDeviceListBinding((LinearLayout) rootView, ivIsSelect,
          llItemAll, tvDeviceId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
