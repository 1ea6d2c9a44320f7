/*
 * Binds the item_auto_cruise_ptzx layout, which has a ConstraintLayout root, to final fields for
 * two ImageViews and a TextView. Both inflate overloads call bind. bind finds cb_select, iv_preset
 * and tv_preset in order and builds the binding only when none of them is missing.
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

public final class ItemAutoCruisePtzxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so the layout view with id cb_select must be an ImageView or a subclass,
   * or bind fails on the assignment.
   */
  @NonNull
  public final ImageView cbSelect;

  @NonNull
  public final ImageView ivPreset;

  @NonNull
  public final TextView tvPreset;

  private ItemAutoCruisePtzxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cbSelect, @NonNull ImageView ivPreset, @NonNull TextView tvPreset) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivPreset = ivPreset;
    this.tvPreset = tvPreset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoCruisePtzxBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are dropped; the three-argument form keeps
    // them when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoCruisePtzxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auto_cruise_ptzx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoCruisePtzxBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Any null result breaks out to the throw, so a layout where only some views are found never
    // produces a binding.
    missingId: {
      id = R.id.cb_select;
      ImageView cbSelect = rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_preset;
      ImageView ivPreset = rootView.findViewById(id);
      if (ivPreset == null) {
        break missingId;
      }

      id = R.id.tv_preset;
      TextView tvPreset = rootView.findViewById(id);
      if (tvPreset == null) {
        break missingId;
      }

      return new ItemAutoCruisePtzxBinding((ConstraintLayout) rootView, cbSelect, ivPreset,
          tvPreset);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
