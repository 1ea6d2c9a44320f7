/*
 * Binds the activity_launch_boot_page layout, whose LinearLayout root must contain an ImageView
 * with id iv_boot_page. inflate creates the tree and delegates to bind. bind finds the image,
 * casts the root and returns a holder with both, or throws a NullPointerException naming the id if
 * the image is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityLaunchBootPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBootPage;

  private ActivityLaunchBootPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBootPage) {
    this.rootView = rootView;
    this.ivBootPage = ivBootPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBootPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container until the
    // root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBootPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launch_boot_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBootPageBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      ImageView ivBootPage = rootView.findViewById(R.id.iv_boot_page);
      if (ivBootPage == null) {
        id = R.id.iv_boot_page;
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; binding a tree that has the same image id
      // under a different root type throws ClassCastException here.
      return new ActivityLaunchBootPageBinding((LinearLayout) rootView, ivBootPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
