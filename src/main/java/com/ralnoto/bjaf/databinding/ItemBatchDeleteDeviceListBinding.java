/*
 * Wraps the item_batch_delete_device_list layout in a holder of typed view references. Either
 * inflate overload builds the view tree and passes its root to bind, which finds the children by
 * id and calls the private constructor. The root must be a ConstraintLayout, and clAll is that
 * root itself, so bind looks up only ivSelect and tvDeviceId.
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

public final class ItemBatchDeleteDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind sets it from the cast root, not from a findViewById lookup.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvDeviceId;

  private ItemBatchDeleteDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAll, @NonNull ImageView ivSelect,
      @NonNull TextView tvDeviceId) {
    this.rootView = rootView;
    this.clAll = clAll;
    this.ivSelect = ivSelect;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchDeleteDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not added to
    // any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchDeleteDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching is left to the addView below and parent only
    // supplies layout params. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_batch_delete_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchDeleteDeviceListBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child is checked.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      return new ItemBatchDeleteDeviceListBinding((ConstraintLayout) rootView, clAll, ivSelect,
          tvDeviceId);
    }
    // id still holds the failed lookup, e.g. R.id.tv_device_id when ivSelect was found but
    // tvDeviceId was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
