/*
 * Gives typed, non-null references to the views of the fragment_cloud_user_plan layout, with the
 * view under layout_load_fail wrapped in a LayoutUcloudLoadFailureBinding. inflate builds the
 * layout unattached, adds it to a parent on request, and calls bind. bind checks each id in order,
 * builds the nested binding as soon as its view is found, and throws naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentCloudUserPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUcloudPlanEmptyLayout;

  @NonNull
  public final ImageView ivNoData;

  /**
   * Holds the nested binding rather than the raw view, so the included layout's views are read
   * through this object.
   */
  @NonNull
  public final LayoutUcloudLoadFailureBinding layoutLoadFail;

  @NonNull
  public final RecyclerView rvUcloudPlanExpired;

  @NonNull
  public final TextView tvNoData;

  private FragmentCloudUserPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUcloudPlanEmptyLayout, @NonNull ImageView ivNoData,
      @NonNull LayoutUcloudLoadFailureBinding layoutLoadFail,
      @NonNull RecyclerView rvUcloudPlanExpired, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.clUcloudPlanEmptyLayout = clUcloudPlanEmptyLayout;
    this.ivNoData = ivNoData;
    this.layoutLoadFail = layoutLoadFail;
    this.rvUcloudPlanExpired = rvUcloudPlanExpired;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudUserPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudUserPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always unattached here, so the returned root is the layout's own; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_cloud_user_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudUserPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_ucloud_plan_empty_layout;
      ConstraintLayout clUcloudPlanEmptyLayout = rootView.findViewById(id);
      if (clUcloudPlanEmptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.layout_load_fail;
      // Looked up as a plain View since only its presence is checked here; what it must contain is
      // left to the nested bind call.
      View layoutLoadFail = rootView.findViewById(id);
      if (layoutLoadFail == null) {
        break missingId;
      }
      // The nested bind runs before rv_ucloud_plan_expired and tv_no_data are checked, so any
      // exception it throws leaves this method first, without the missing-view message below.
      LayoutUcloudLoadFailureBinding binding_layoutLoadFail = LayoutUcloudLoadFailureBinding.bind(layoutLoadFail);

      id = R.id.rv_ucloud_plan_expired;
      RecyclerView rvUcloudPlanExpired = rootView.findViewById(id);
      if (rvUcloudPlanExpired == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentCloudUserPlanBinding((ConstraintLayout) rootView, clUcloudPlanEmptyLayout,
          ivNoData, binding_layoutLoadFail, rvUcloudPlanExpired, tvNoData);
    }
    // Reached only through a break, with id naming the lookup that returned null, such as
    // "<package>:id/tv_no_data" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
