/*
 * Provides typed access to the item_select_device_group layout. inflate builds the tree, and bind
 * finds two ImageViews and a TextView by ID, reusing the root LinearLayout as llAllLayout. The
 * binding is created only once every ID is found; otherwise bind throws a NullPointerException
 * naming the first one missing.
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

public final class ItemSelectDeviceGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Same object as getRoot(); bind fills it from the root rather than by ID lookup.
   */
  @NonNull
  public final LinearLayout llAllLayout;

  @NonNull
  public final TextView tvNearbyDeviceId;

  private ItemSelectDeviceGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGroupIcon, @NonNull ImageView ivSelect,
      @NonNull LinearLayout llAllLayout, @NonNull TextView tvNearbyDeviceId) {
    this.rootView = rootView;
    this.ivGroupIcon = ivGroupIcon;
    this.ivSelect = ivSelect;
    this.llAllLayout = llAllLayout;
    this.tvNearbyDeviceId = tvNearbyDeviceId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDeviceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDeviceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_device_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDeviceGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip the constructor, leaving id on the failing ID
    // for the error message below.
    missingId: {
      id = R.id.iv_group_icon;
      ImageView ivGroupIcon = rootView.findViewById(id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      // Cast here, after both image lookups and before the text lookup. A root that is not a
      // LinearLayout therefore throws ClassCastException only when iv_group_icon and iv_select
      // exist; otherwise the missing image ID is reported instead.
      LinearLayout llAllLayout = (LinearLayout) rootView;

      id = R.id.tv_nearby_device_id;
      TextView tvNearbyDeviceId = rootView.findViewById(id);
      if (tvNearbyDeviceId == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so both casts yield the same object.
      return new ItemSelectDeviceGroupBinding((LinearLayout) rootView, ivGroupIcon, ivSelect,
          llAllLayout, tvNearbyDeviceId);
    }
    // id holds tv_nearby_device_id or an earlier ID, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
