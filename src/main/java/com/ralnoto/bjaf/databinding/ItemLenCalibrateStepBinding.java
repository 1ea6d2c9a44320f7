/*
 * Binds one step item of the item_len_calibrate_step layout: a split-point image and a step text
 * under a LinearLayout root. inflate builds the tree from resources and calls bind, which finds
 * both children by id and returns them with the root.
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

public final class ItemLenCalibrateStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSplitPoint;

  @NonNull
  public final TextView tvStep;

  private ItemLenCalibrateStepBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSplitPoint, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.ivSplitPoint = ivSplitPoint;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLenCalibrateStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLenCalibrateStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params for the root come from parent when one is given. The root is added to parent
    // only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_len_calibrate_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLenCalibrateStepBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.iv_split_point;
      ImageView ivSplitPoint = rootView.findViewById(id);
      if (ivSplitPoint == null) {
        break missingId;
      }

      // Reached only after iv_split_point was found. If tv_step is absent, the exception names
      // tv_step because id is reassigned on this line.
      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      return new ItemLenCalibrateStepBinding((LinearLayout) rootView, ivSplitPoint, tvStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
