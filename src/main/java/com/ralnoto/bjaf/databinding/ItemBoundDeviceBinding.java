/*
 * Binds the item_bound_device layout, whose ConstraintLayout root holds five looked-up children:
 * one ImageView and four TextViews. inflate creates the tree and delegates to bind. bind resolves
 * ivBtnNext, tvDeviceId, tvDeviceNickname, tvExpirationTime and tvState in that order, then either
 * builds the holder or throws for the first id it could not find.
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

public final class ItemBoundDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnNext;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceNickname;

  @NonNull
  public final TextView tvExpirationTime;

  @NonNull
  public final TextView tvState;

  /**
   * Reached only from bind, with every argument already checked for null.
   */
  private ItemBoundDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnNext, @NonNull TextView tvDeviceId,
      @NonNull TextView tvDeviceNickname, @NonNull TextView tvExpirationTime,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivBtnNext = ivBtnNext;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceNickname = tvDeviceNickname;
    this.tvExpirationTime = tvExpirationTime;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoundDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoundDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params at this step. It is added to only when
    // attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.item_bound_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoundDeviceBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent. If both iv_btn_next and
      // tv_state are missing, only iv_btn_next is named.
      id = R.id.iv_btn_next;
      ImageView ivBtnNext = rootView.findViewById(id);
      if (ivBtnNext == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_nickname;
      TextView tvDeviceNickname = rootView.findViewById(id);
      if (tvDeviceNickname == null) {
        break missingId;
      }

      id = R.id.tv_expiration_time;
      TextView tvExpirationTime = rootView.findViewById(id);
      if (tvExpirationTime == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a ClassCastException here means every child was
      // found but the root is not a ConstraintLayout.
      return new ItemBoundDeviceBinding((ConstraintLayout) rootView, ivBtnNext, tvDeviceId,
          tvDeviceNickname, tvExpirationTime, tvState);
    }
    // Converts the numeric id of the failed lookup into its resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
