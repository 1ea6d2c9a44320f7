/*
 * Gives typed, non-null access to a ConstraintLayout, two image views and two text views inside
 * the item_support_bind_ucloud layout, whose root is a LinearLayout. inflate builds the tree and
 * delegates to bind. bind resolves each child once by id and returns a holder, or throws naming
 * the first child it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemSupportBindUcloudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clItemLayout;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvBindCloudTips;

  @NonNull
  public final TextView tvDeviceName;

  private ItemSupportBindUcloudBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clItemLayout, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivSelection, @NonNull TextView tvBindCloudTips,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.clItemLayout = clItemLayout;
    this.ivCameraIcon = ivCameraIcon;
    this.ivSelection = ivSelection;
    this.tvBindCloudTips = tvBindCloudTips;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportBindUcloudBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root-level layout attributes in the XML have nothing to be resolved against,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportBindUcloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_support_bind_ucloud, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportBindUcloudBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If cl_item_layout and
    // iv_camera_icon are found but iv_selection is absent, id is left at iv_selection, the break
    // skips the return, and that name goes into the exception.
    missingId: {
      id = R.id.cl_item_layout;
      // The cast also requires the view with this id to be a ConstraintLayout; a different type
      // throws ClassCastException rather than the missing-view error.
      ConstraintLayout clItemLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clItemLayout == null) {
        break missingId;
      }

      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = (ImageView) rootView.findViewById(id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_selection;
      ImageView ivSelection = (ImageView) rootView.findViewById(id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_bind_cloud_tips;
      TextView tvBindCloudTips = (TextView) rootView.findViewById(id);
      if (tvBindCloudTips == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; a view of another type throws ClassCastException
      // here, after all lookups succeeded.
      return new ItemSupportBindUcloudBinding((LinearLayout) rootView, clItemLayout, ivCameraIcon,
          ivSelection, tvBindCloudTips, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
