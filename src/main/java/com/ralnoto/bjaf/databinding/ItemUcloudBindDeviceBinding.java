/*
 * Gives typed, non-null access to the item_ucloud_bind_device layout. Its ConstraintLayout root is
 * exposed both by getRoot and as clAll, alongside an inner ConstraintLayout, an image view, three
 * text views and two plain views. inflate creates the tree and hands it to bind, which resolves
 * the six inner children by id in order and throws naming the first that is missing.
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

public final class ItemUcloudBindDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ConstraintLayout clUcloudBoundDeviceItem;

  @NonNull
  public final ImageView ivPlaybackIcon;

  @NonNull
  public final TextView tvBindDeviceId;

  @NonNull
  public final TextView tvBindDeviceId2;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final View viewNoMargeinDivider;

  @NonNull
  public final View viewWithMargeinDivider;

  private ItemUcloudBindDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull ConstraintLayout clUcloudBoundDeviceItem,
      @NonNull ImageView ivPlaybackIcon, @NonNull TextView tvBindDeviceId,
      @NonNull TextView tvBindDeviceId2, @NonNull TextView tvSetting,
      @NonNull View viewNoMargeinDivider, @NonNull View viewWithMargeinDivider) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.clUcloudBoundDeviceItem = clUcloudBoundDeviceItem;
    this.ivPlaybackIcon = ivPlaybackIcon;
    this.tvBindDeviceId = tvBindDeviceId;
    this.tvBindDeviceId2 = tvBindDeviceId2;
    this.tvSetting = tvSetting;
    this.viewNoMargeinDivider = viewNoMargeinDivider;
    this.viewWithMargeinDivider = viewWithMargeinDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUcloudBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item with no container to resolve its root layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUcloudBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ucloud_bind_device, parent, false);
    // Requires a non-null parent when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUcloudBindDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // clAll needs no lookup, so the first check that can break is cl_ucloud_bound_device_item. Any
    // miss jumps to the throw with id still naming that view. For example, an absent
    // tv_bind_device_id2 is reported while tv_setting and both trailing views go unchecked.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      id = R.id.cl_ucloud_bound_device_item;
      ConstraintLayout clUcloudBoundDeviceItem = (ConstraintLayout) rootView.findViewById(id);
      if (clUcloudBoundDeviceItem == null) {
        break missingId;
      }

      id = R.id.iv_playback_icon;
      ImageView ivPlaybackIcon = (ImageView) rootView.findViewById(id);
      if (ivPlaybackIcon == null) {
        break missingId;
      }

      id = R.id.tv_bind_device_id;
      TextView tvBindDeviceId = (TextView) rootView.findViewById(id);
      if (tvBindDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_bind_device_id2;
      TextView tvBindDeviceId2 = (TextView) rootView.findViewById(id);
      if (tvBindDeviceId2 == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = (TextView) rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.view_no_margein_divider;
      View viewNoMargeinDivider = rootView.findViewById(id);
      if (viewNoMargeinDivider == null) {
        break missingId;
      }

      id = R.id.view_with_margein_divider;
      View viewWithMargeinDivider = rootView.findViewById(id);
      if (viewWithMargeinDivider == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as clAll, both typed as ConstraintLayout.
      return new ItemUcloudBindDeviceBinding((ConstraintLayout) rootView, clAll,
          clUcloudBoundDeviceItem, ivPlaybackIcon, tvBindDeviceId, tvBindDeviceId2, tvSetting,
          viewNoMargeinDivider, viewWithMargeinDivider);
    }
    // The exception names the view by its package-qualified resource name rather than its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
