/*
 * Wraps an inflated fragment_ucloud_user_plan_using tree, whose root is a ConstraintLayout, and
 * holds its single RecyclerView child. Both inflate methods finish in bind, which throws a
 * NullPointerException naming rv_user_package_using if that id is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Bind and inflate android:layout="@layout/fragment_ucloud_user_plan_using".
 */
public final class FragmentUcloudUserPlanUsingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resource id: R.id.rv_user_package_using.
   */
  @NonNull
  public final RecyclerView rvUserPackageUsing;

  /**
   * Private; bind creates it only after the RecyclerView lookup succeeds.
   */
  private FragmentUcloudUserPlanUsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvUserPackageUsing) {
    this.rootView = rootView;
    this.rvUserPackageUsing = rvUserPackageUsing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcloudUserPlanUsingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentUcloudUserPlanUsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the ConstraintLayout itself, and the explicit
    // addView attaches it when requested.
    View root = inflater.inflate(R.layout.fragment_ucloud_user_plan_using, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcloudUserPlanUsingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_user_package_using;
      RecyclerView rvUserPackageUsing = rootView.findViewById(id);
      if (rvUserPackageUsing == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentUcloudUserPlanUsingBinding((ConstraintLayout) rootView,
          rvUserPackageUsing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
