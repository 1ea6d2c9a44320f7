/*
 * Gives typed, non-null references to the views of the
 * fragment_cloud_service_recharge_user_package layout, whose root is a RelativeLayout. inflate
 * builds the layout unattached, adds it to a parent only on request, then calls bind. bind checks
 * the five required ids in order and either builds the instance or throws naming the first missing
 * id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentCloudServiceRechargeUserPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lyUserServiceList;

  @NonNull
  public final LinearLayout lyWithoutPlan;

  @NonNull
  public final RecyclerView rvUserServiceList;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final SwipeRefreshLayout wrlNetworkErrorRefresh;

  private FragmentCloudServiceRechargeUserPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lyUserServiceList, @NonNull LinearLayout lyWithoutPlan,
      @NonNull RecyclerView rvUserServiceList, @NonNull TextView tvNetworkError,
      @NonNull SwipeRefreshLayout wrlNetworkErrorRefresh) {
    this.rootView = rootView;
    this.lyUserServiceList = lyUserServiceList;
    this.lyWithoutPlan = lyWithoutPlan;
    this.rvUserServiceList = rvUserServiceList;
    this.tvNetworkError = tvNetworkError;
    this.wrlNetworkErrorRefresh = wrlNetworkErrorRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudServiceRechargeUserPackageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, so its
    // layout_ attributes are not applied; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudServiceRechargeUserPackageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView separately keeps root as the inflated view, which
    // bind needs; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_cloud_service_recharge_user_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudServiceRechargeUserPackageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ly_user_service_list;
      // findViewById searches rootView itself and its descendants; if an id occurs more than once,
      // the first match it reaches is the one bound.
      LinearLayout lyUserServiceList = rootView.findViewById(id);
      if (lyUserServiceList == null) {
        break missingId;
      }

      id = R.id.ly_without_plan;
      LinearLayout lyWithoutPlan = rootView.findViewById(id);
      if (lyWithoutPlan == null) {
        break missingId;
      }

      id = R.id.rv_user_service_list;
      RecyclerView rvUserServiceList = rootView.findViewById(id);
      if (rvUserServiceList == null) {
        break missingId;
      }

      // tv_network_error is one id constant also used by the recharge record layout; the search is
      // limited to rootView's tree, so only this layout's view can match.
      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.wrl_network_error_refresh;
      SwipeRefreshLayout wrlNetworkErrorRefresh = rootView.findViewById(id);
      if (wrlNetworkErrorRefresh == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes all five lookups and then fails on this cast
      // with ClassCastException.
      return new FragmentCloudServiceRechargeUserPackageBinding((RelativeLayout) rootView,
          lyUserServiceList, lyWithoutPlan, rvUserServiceList, tvNetworkError,
          wrlNetworkErrorRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
