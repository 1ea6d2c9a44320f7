/*
 * Holds direct references to the views of one group-list row built from the item_group_list
 * layout. inflate creates the view tree from that layout and passes its root to bind, and bind can
 * also be given a tree inflated elsewhere. bind looks up two ImageViews and two TextViews by
 * resource id and treats the root itself as the row container. It stores all of them in final
 * fields, so the lookups happen once per binding rather than on every use.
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

public final class ItemGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final ImageView ivNext;

  /**
   * bind fills this with the root view itself rather than a looked-up child, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout llItemAll;

  @NonNull
  public final TextView tvDeviceAmount;

  @NonNull
  public final TextView tvGroupName;

  private ItemGroupListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGroupIcon,
      @NonNull ImageView ivNext, @NonNull LinearLayout llItemAll,
      @NonNull TextView tvDeviceAmount, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.ivGroupIcon = ivGroupIcon;
    this.ivNext = ivNext;
    this.llItemAll = llItemAll;
    this.tvDeviceAmount = tvDeviceAmount;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, and attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.iv_group_icon;
      ImageView ivGroupIcon = rootView.findViewById(id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      LinearLayout llItemAll = (LinearLayout) rootView;

      id = R.id.tv_device_amount;
      TextView tvDeviceAmount = rootView.findViewById(id);
      if (tvDeviceAmount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new ItemGroupListBinding((LinearLayout) rootView, ivGroupIcon, ivNext, llItemAll,
          tvDeviceAmount, tvGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
