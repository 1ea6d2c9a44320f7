/*
 * Binds the fragment_ucloud_package_list layout, whose root is a LinearLayout, to one RecyclerView
 * field and one TextView field. Both inflate overloads build the tree and pass its root to bind.
 * bind finds the two ids in order and either returns an instance or throws, naming the first id
 * not found.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentUcloudPackageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPlan;

  @NonNull
  public final TextView tvTotalCapacity;

  private FragmentUcloudPackageListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPlan, @NonNull TextView tvTotalCapacity) {
    this.rootView = rootView;
    this.rvPlan = rvPlan;
    this.tvTotalCapacity = tvTotalCapacity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcloudPackageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcloudPackageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it. The explicit addView
    // below does the attaching, which keeps root as the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.fragment_ucloud_package_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to LinearLayout, so it must be given this layout's root. If both rv_plan and
   * tv_total_capacity are absent, the error names rv_plan because it is looked up first.
   */
  @NonNull
  public static FragmentUcloudPackageListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rv_plan;
      RecyclerView rvPlan = rootView.findViewById(id);
      if (rvPlan == null) {
        break missingId;
      }

      id = R.id.tv_total_capacity;
      TextView tvTotalCapacity = rootView.findViewById(id);
      if (tvTotalCapacity == null) {
        break missingId;
      }

      return new FragmentUcloudPackageListBinding((LinearLayout) rootView, rvPlan,
          tvTotalCapacity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
