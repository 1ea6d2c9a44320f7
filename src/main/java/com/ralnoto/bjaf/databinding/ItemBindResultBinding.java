/*
 * Gives typed access to the eleven child views of the item_bind_result layout, whose root is a
 * LinearLayout. inflate builds the tree from the layout and hands the root to bind. bind finds
 * each child by id in a fixed order and stops at the first absent one, naming it in a
 * NullPointerException. The root is cast and the private constructor called only after every
 * lookup succeeds, so a binding never holds a null view.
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

public final class ItemBindResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivStatusFailure;

  @NonNull
  public final ImageView ivStatusSuccessful;

  @NonNull
  public final LinearLayout llBindFailureTipsLayout;

  @NonNull
  public final LinearLayout llBindSuccessfulTipsLayout;

  /**
   * Typed as ConstraintLayout. bind assigns the findViewById result to this type, so the view
   * under ll_status must be a ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llStatus;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ItemBindResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivStatusFailure, @NonNull ImageView ivStatusSuccessful,
      @NonNull LinearLayout llBindFailureTipsLayout,
      @NonNull LinearLayout llBindSuccessfulTipsLayout, @NonNull ConstraintLayout llStatus,
      @NonNull TextView tvContent, @NonNull TextView tvDeviceName, @NonNull TextView tvReason,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCameraIcon = ivCameraIcon;
    this.ivStatusFailure = ivStatusFailure;
    this.ivStatusSuccessful = ivStatusSuccessful;
    this.llBindFailureTipsLayout = llBindFailureTipsLayout;
    this.llBindSuccessfulTipsLayout = llBindSuccessfulTipsLayout;
    this.llStatus = llStatus;
    this.tvContent = tvContent;
    this.tvDeviceName = tvDeviceName;
    this.tvReason = tvReason;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBindResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBindResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false. When attachToParent is true, the addView below does the
    // attaching, and a null parent then fails there.
    View root = inflater.inflate(R.layout.item_bind_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBindResultBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this labeled block to the error code below, with id set to
    // the view that was not found.
    missingId: {
      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = rootView.findViewById(id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_status_failure;
      ImageView ivStatusFailure = rootView.findViewById(id);
      if (ivStatusFailure == null) {
        break missingId;
      }

      id = R.id.iv_status_successful;
      ImageView ivStatusSuccessful = rootView.findViewById(id);
      if (ivStatusSuccessful == null) {
        break missingId;
      }

      id = R.id.ll_bind_failure_tips_layout;
      LinearLayout llBindFailureTipsLayout = rootView.findViewById(id);
      if (llBindFailureTipsLayout == null) {
        break missingId;
      }

      id = R.id.ll_bind_successful_tips_layout;
      LinearLayout llBindSuccessfulTipsLayout = rootView.findViewById(id);
      if (llBindSuccessfulTipsLayout == null) {
        break missingId;
      }

      id = R.id.ll_status;
      // Assigning to ConstraintLayout inserts a cast here, so a view of another type under
      // ll_status fails with ClassCastException, not the missing-view message.
      ConstraintLayout llStatus = rootView.findViewById(id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups, so a missing child is reported
      // before a wrong root type is detected.
      return new ItemBindResultBinding((LinearLayout) rootView, ivCameraIcon, ivStatusFailure,
          ivStatusSuccessful, llBindFailureTipsLayout, llBindSuccessfulTipsLayout, llStatus,
          tvContent, tvDeviceName, tvReason, tvTips, tvTitle);
    }
    // getResourceName returns the full name in package:id/entry form, e.g. ending in id/tv_title
    // when tvTitle is the only view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
