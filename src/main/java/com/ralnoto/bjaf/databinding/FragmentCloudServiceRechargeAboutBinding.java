/*
 * Binds the fragment_cloud_service_recharge_about layout, which exposes no child views, so the
 * binding holds only its ConstraintLayout root; inflate builds the tree and bind wraps it.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentCloudServiceRechargeAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentCloudServiceRechargeAboutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudServiceRechargeAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only for layout parameters, then attaches with addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentCloudServiceRechargeAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cloud_service_recharge_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudServiceRechargeAboutBinding bind(@NonNull View rootView) {
    // No child IDs are looked up, so a null root is the only check. A root that is not a
    // ConstraintLayout fails with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCloudServiceRechargeAboutBinding((ConstraintLayout) rootView);
  }
}
