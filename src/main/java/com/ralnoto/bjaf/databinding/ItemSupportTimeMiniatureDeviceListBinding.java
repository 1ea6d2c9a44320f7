/*
 * Gives typed, non-null access to one image view and five text views of the
 * item_support_time_miniature_device_list layout, rooted in a ConstraintLayout. Either inflate
 * overload creates the tree and hands it to bind. bind searches for the six children by id in a
 * fixed order and returns a holder only when all are present.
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

/**
 * Fields are final and set once in the private constructor, so a holder always points at the same
 * views.
 */
public final class ItemSupportTimeMiniatureDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnNext;

  @NonNull
  public final TextView tvBackInTime;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceNickname;

  @NonNull
  public final TextView tvSmartRelation;

  @NonNull
  public final TextView tvState;

  private ItemSupportTimeMiniatureDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnNext, @NonNull TextView tvBackInTime, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceNickname, @NonNull TextView tvSmartRelation,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivBtnNext = ivBtnNext;
    this.tvBackInTime = tvBackInTime;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceNickname = tvDeviceNickname;
    this.tvSmartRelation = tvSmartRelation;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportTimeMiniatureDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportTimeMiniatureDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; attaching is done separately, so the
    // returned view is always this layout's root, not parent.
    View root = inflater.inflate(R.layout.item_support_time_miniature_device_list, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportTimeMiniatureDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six lookups share one exit: on the first null, the break jumps to the throw with id still
    // holding that child's id. For example, a missing tv_device_nickname is reported by that name,
    // while tv_smart_relation and tv_state are never looked up.
    missingId: {
      id = R.id.iv_btn_next;
      ImageView ivBtnNext = (ImageView) rootView.findViewById(id);
      if (ivBtnNext == null) {
        break missingId;
      }

      id = R.id.tv_back_in_time;
      TextView tvBackInTime = (TextView) rootView.findViewById(id);
      if (tvBackInTime == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = (TextView) rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_nickname;
      TextView tvDeviceNickname = (TextView) rootView.findViewById(id);
      if (tvDeviceNickname == null) {
        break missingId;
      }

      id = R.id.tv_smart_relation;
      TextView tvSmartRelation = (TextView) rootView.findViewById(id);
      if (tvSmartRelation == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = (TextView) rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      return new ItemSupportTimeMiniatureDeviceListBinding((ConstraintLayout) rootView, ivBtnNext,
          tvBackInTime, tvDeviceId, tvDeviceNickname, tvSmartRelation, tvState);
    }
    // getResourceName turns the int id back into its package-qualified name ending in id/ and the
    // view name, giving the message a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
