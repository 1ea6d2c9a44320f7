/*
 * Binds the common_add_device_config_failure_layout layout: a ConstraintLayout root that holds two
 * Buttons and an ImageView, with the root also exposed as a public field. inflate creates the tree
 * and calls bind. bind looks up each child in order, takes the layout field from the root itself
 * and throws a NullPointerException naming the first missing ID. Instances hold only these final
 * references.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class CommonAddDeviceConfigFailureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCommonConfigNext;

  @NonNull
  public final Button btnCommonConfigRetry;

  /**
   * The same object as rootView, taken directly from the root during bind and not found by ID.
   */
  @NonNull
  public final ConstraintLayout clAddDeviceConfigFailureLayout;

  @NonNull
  public final ImageView ivConfigFailure;

  private CommonAddDeviceConfigFailureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCommonConfigNext, @NonNull Button btnCommonConfigRetry,
      @NonNull ConstraintLayout clAddDeviceConfigFailureLayout, @NonNull ImageView ivConfigFailure) {
    this.rootView = rootView;
    this.btnCommonConfigNext = btnCommonConfigNext;
    this.btnCommonConfigRetry = btnCommonConfigRetry;
    this.clAddDeviceConfigFailureLayout = clAddDeviceConfigFailureLayout;
    this.ivConfigFailure = ivConfigFailure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAddDeviceConfigFailureLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only. The inflated root is attached afterwards so that
   * bind receives it rather than the parent.
   */
  @NonNull
  public static CommonAddDeviceConfigFailureLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_add_device_config_failure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAddDeviceConfigFailureLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_common_config_next;
      Button btnCommonConfigNext = rootView.findViewById(id);
      if (btnCommonConfigNext == null) {
        break missingId;
      }

      id = R.id.btn_common_config_retry;
      Button btnCommonConfigRetry = rootView.findViewById(id);
      if (btnCommonConfigRetry == null) {
        break missingId;
      }

      // The cast comes after the two button lookups. A missing button is therefore reported before
      // a wrong root type would raise a ClassCastException.
      ConstraintLayout clAddDeviceConfigFailureLayout = (ConstraintLayout) rootView;

      // The ImageView is checked last, so it is reported only when both buttons were found.
      id = R.id.iv_config_failure;
      ImageView ivConfigFailure = rootView.findViewById(id);
      if (ivConfigFailure == null) {
        break missingId;
      }

      return new CommonAddDeviceConfigFailureLayoutBinding((ConstraintLayout) rootView,
          btnCommonConfigNext, btnCommonConfigRetry, clAddDeviceConfigFailureLayout,
          ivConfigFailure);
    }
    // id holds whichever of the three looked-up IDs failed first, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
