/*
 * Binds the item_cloud_bind_device layout, whose root must be a ConstraintLayout and doubles as
 * clAll. inflate builds the tree and passes the root to bind. bind looks up the remaining seven
 * children by id in a fixed order and either constructs the holder or throws naming the first
 * absent id. Two of these children are typed only as View, so no subtype constraint applies to
 * them.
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

public final class ItemCloudBindDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind takes it from the cast root, so changing one changes the other.
   */
  @NonNull
  public final ConstraintLayout clAll;

  /**
   * Must be a LinearLayout in the layout. The findViewById result is assigned to this type and
   * would fail with ClassCastException otherwise.
   */
  @NonNull
  public final LinearLayout clUcloudBoundDeviceItem;

  @NonNull
  public final ImageView ivLieftIcon;

  @NonNull
  public final ImageView ivPlaybackIcon;

  @NonNull
  public final TextView tvBindDeviceId;

  @NonNull
  public final TextView tvSetting;

  /**
   * Declared as plain View, so any widget under view_no_margein_divider satisfies bind and no
   * narrowing cast can fail for it.
   */
  @NonNull
  public final View viewNoMargeinDivider;

  /**
   * Also plain View; bind checks it only for presence.
   */
  @NonNull
  public final View viewWithMargeinDivider;

  /**
   * Called only by bind, after every child has been found non-null.
   */
  private ItemCloudBindDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull LinearLayout clUcloudBoundDeviceItem,
      @NonNull ImageView ivLieftIcon, @NonNull ImageView ivPlaybackIcon,
      @NonNull TextView tvBindDeviceId, @NonNull TextView tvSetting,
      @NonNull View viewNoMargeinDivider, @NonNull View viewWithMargeinDivider) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.clUcloudBoundDeviceItem = clUcloudBoundDeviceItem;
    this.ivLieftIcon = ivLieftIcon;
    this.ivPlaybackIcon = ivPlaybackIcon;
    this.tvBindDeviceId = tvBindDeviceId;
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
  public static ItemCloudBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller is responsible for placing the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching happens through addView below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_cloud_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudBindDeviceBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type throws ClassCastException even
      // when all children exist.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      // First of seven lookups. Their order fixes which id is named when several are missing; e.g.
      // with tv_setting and view_with_margein_divider both absent, tv_setting is reported.
      id = R.id.cl_ucloud_bound_device_item;
      LinearLayout clUcloudBoundDeviceItem = rootView.findViewById(id);
      if (clUcloudBoundDeviceItem == null) {
        break missingId;
      }

      id = R.id.iv_lieft_icon;
      ImageView ivLieftIcon = rootView.findViewById(id);
      if (ivLieftIcon == null) {
        break missingId;
      }

      id = R.id.iv_playback_icon;
      ImageView ivPlaybackIcon = rootView.findViewById(id);
      if (ivPlaybackIcon == null) {
        break missingId;
      }

      id = R.id.tv_bind_device_id;
      TextView tvBindDeviceId = rootView.findViewById(id);
      if (tvBindDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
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

      // rootView and clAll are the same object, passed twice to fill both the private root field
      // and the public clAll field.
      return new ItemCloudBindDeviceBinding((ConstraintLayout) rootView, clAll,
          clUcloudBoundDeviceItem, ivLieftIcon, ivPlaybackIcon, tvBindDeviceId, tvSetting,
          viewNoMargeinDivider, viewWithMargeinDivider);
    }
    // The id left by the last assignment is the one that failed, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
