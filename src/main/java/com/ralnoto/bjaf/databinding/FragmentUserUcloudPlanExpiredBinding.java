/*
 * Wraps the view tree of the fragment_user_ucloud_plan_expired layout in an object whose public
 * final fields hold five required child views, one of them wrapped as a nested
 * LayoutUcloudLoadFailureBinding. Both inflate overloads end in bind, which looks up each child by
 * id under the root and either returns an instance with every field set or throws, so a caller
 * never receives a partly filled instance.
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

public final class FragmentUserUcloudPlanExpiredBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which meets the ViewBinding contract with the
   * narrower ConstraintLayout return type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUcloudPlanEmptyLayout;

  @NonNull
  public final ImageView ivNoLogin;

  /**
   * Holds a binding object rather than a view: the child with id layout_load_fail is passed to
   * LayoutUcloudLoadFailureBinding.bind, and its own children are reached through this field.
   */
  @NonNull
  public final LayoutUcloudLoadFailureBinding layoutLoadFail;

  @NonNull
  public final RecyclerView rvUcloudPlanExpired;

  @NonNull
  public final TextView tvNoLogin;

  private FragmentUserUcloudPlanExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUcloudPlanEmptyLayout, @NonNull ImageView ivNoLogin,
      @NonNull LayoutUcloudLoadFailureBinding layoutLoadFail,
      @NonNull RecyclerView rvUcloudPlanExpired, @NonNull TextView tvNoLogin) {
    this.rootView = rootView;
    this.clUcloudPlanEmptyLayout = clUcloudPlanEmptyLayout;
    this.ivNoLogin = ivNoLogin;
    this.layoutLoadFail = layoutLoadFail;
    this.rvUcloudPlanExpired = rvUcloudPlanExpired;
    this.tvNoLogin = tvNoLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserUcloudPlanExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserUcloudPlanExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while still
    // returning the inflated root rather than the parent, which is what bind needs; attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.fragment_user_ucloud_plan_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserUcloudPlanExpiredBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming exactly that
    // view; when several are missing, the first in this order is the one reported.
    missingId: {
      id = R.id.cl_ucloud_plan_empty_layout;
      ConstraintLayout clUcloudPlanEmptyLayout = rootView.findViewById(R.id.cl_ucloud_plan_empty_layout);
      if (clUcloudPlanEmptyLayout == null) {
        break missingId;
      }

      id = R.id.iv_no_login;
      ImageView ivNoLogin = rootView.findViewById(R.id.iv_no_login);
      if (ivNoLogin == null) {
        break missingId;
      }

      id = R.id.layout_load_fail;
      View layoutLoadFail = rootView.findViewById(R.id.layout_load_fail);
      if (layoutLoadFail == null) {
        break missingId;
      }
      LayoutUcloudLoadFailureBinding binding_layoutLoadFail = LayoutUcloudLoadFailureBinding.bind(layoutLoadFail);

      id = R.id.rv_ucloud_plan_expired;
      RecyclerView rvUcloudPlanExpired = rootView.findViewById(R.id.rv_ucloud_plan_expired);
      if (rvUcloudPlanExpired == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = rootView.findViewById(R.id.tv_no_login);
      if (tvNoLogin == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class fails
      // here with ClassCastException.
      return new FragmentUserUcloudPlanExpiredBinding((ConstraintLayout) rootView,
          clUcloudPlanEmptyLayout, ivNoLogin, binding_layoutLoadFail, rvUcloudPlanExpired,
          tvNoLogin);
    }
    // getResourceName turns the int id into a readable name of the form package:id/tv_no_login for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
