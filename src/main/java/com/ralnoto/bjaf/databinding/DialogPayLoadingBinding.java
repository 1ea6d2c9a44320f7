/*
 * Binds the dialog_pay_loading layout, whose root is a ConstraintLayout, to an ImageView and a
 * TextView held in final fields. Callers use inflate to build the tree, or bind on an existing
 * tree; bind fails with a NullPointerException that names the first absent id.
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

public final class DialogPayLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPayLoading;

  @NonNull
  public final TextView tvPayLoading;

  private DialogPayLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPayLoading, @NonNull TextView tvPayLoading) {
    this.rootView = rootView;
    this.ivPayLoading = ivPayLoading;
    this.tvPayLoading = tvPayLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-specific layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, addView below attaches it, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_pay_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayLoadingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // iv_pay_loading is tried before tv_pay_loading, which fixes which id appears in the error
    // when both are absent.
    missingId: {
      id = R.id.iv_pay_loading;
      ImageView ivPayLoading = rootView.findViewById(id);
      if (ivPayLoading == null) {
        break missingId;
      }

      id = R.id.tv_pay_loading;
      TextView tvPayLoading = rootView.findViewById(id);
      if (tvPayLoading == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings, this one requires the root to be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new DialogPayLoadingBinding((ConstraintLayout) rootView, ivPayLoading, tvPayLoading);
    }
    // id keeps the value of the lookup that failed because it is declared outside the labelled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
