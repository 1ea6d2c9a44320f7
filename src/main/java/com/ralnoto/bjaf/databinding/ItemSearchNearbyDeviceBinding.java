/*
 * Exposes the item_search_nearby_device layout as a binding. inflate produces the tree, and bind
 * resolves two ImageViews and one TextView by ID and stores them together with the root. The root
 * ConstraintLayout appears twice, as getRoot() and as clAllLayout. When an ID is absent, bind
 * throws a NullPointerException with that ID's resource name instead of returning.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemSearchNearbyDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not a child; bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout clAllLayout;

  @NonNull
  public final ImageView ivNearbyDeviceIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvNearbyDeviceId;

  private ItemSearchNearbyDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAllLayout, @NonNull ImageView ivNearbyDeviceIcon,
      @NonNull ImageView ivSelect, @NonNull TextView tvNearbyDeviceId) {
    this.rootView = rootView;
    this.clAllLayout = clAllLayout;
    this.ivNearbyDeviceIcon = ivNearbyDeviceIcon;
    this.ivSelect = ivSelect;
    this.tvNearbyDeviceId = tvNearbyDeviceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since parent.addView is called when it
   * is true.
   */
  @NonNull
  public static ItemSearchNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_nearby_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchNearbyDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order icon, selection, then ID text. If both iv_select and
    // tv_nearby_device_id are absent, only iv_select is reported, because the break happens at the
    // first miss.
    missingId: {
      ConstraintLayout clAllLayout = (ConstraintLayout) rootView;

      id = R.id.iv_nearby_device_icon;
      ImageView ivNearbyDeviceIcon = rootView.findViewById(id);
      if (ivNearbyDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_nearby_device_id;
      TextView tvNearbyDeviceId = rootView.findViewById(id);
      if (tvNearbyDeviceId == null) {
        break missingId;
      }

      return new ItemSearchNearbyDeviceBinding((ConstraintLayout) rootView, clAllLayout,
          ivNearbyDeviceIcon, ivSelect, tvNearbyDeviceId);
    }
    // id still holds the value from the failing lookup, which getResourceName maps back to its
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
