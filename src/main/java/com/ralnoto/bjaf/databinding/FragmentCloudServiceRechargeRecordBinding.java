/*
 * Gives typed, non-null references to the views of the fragment_cloud_service_recharge_record
 * layout. Both inflate overloads inflate the layout without attaching it, add the root to a parent
 * only when asked, and pass the root to bind. bind looks up each required id under the root in a
 * fixed order. It either builds an instance or throws NullPointerException naming the first id it
 * could not find, so every instance holds a full set of views that never change afterwards.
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

public final class FragmentCloudServiceRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clNoRechargeRecordLayout;

  @NonNull
  public final ConstraintLayout clRechargeRecordDetailLayout;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ImageView ivNoRecharge;

  @NonNull
  public final RecyclerView rvRechargeRecord;

  @NonNull
  public final TextView tvNetworkError;

  /**
   * Private, so bind is the only way to get an instance, and each argument here has already passed
   * its null check.
   */
  private FragmentCloudServiceRechargeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNetworkErrorLayout,
      @NonNull ConstraintLayout clNoRechargeRecordLayout,
      @NonNull ConstraintLayout clRechargeRecordDetailLayout, @NonNull ImageView ivNetworkError,
      @NonNull ImageView ivNoRecharge, @NonNull RecyclerView rvRechargeRecord,
      @NonNull TextView tvNetworkError) {
    this.rootView = rootView;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clNoRechargeRecordLayout = clNoRechargeRecordLayout;
    this.clRechargeRecordDetailLayout = clRechargeRecordDetailLayout;
    this.ivNetworkError = ivNetworkError;
    this.ivNoRecharge = ivNoRecharge;
    this.rvRechargeRecord = rvRechargeRecord;
    this.tvNetworkError = tvNetworkError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudServiceRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudServiceRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than the
    // parent; parent is still passed so the root gets layout params from it. With attachToParent
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_cloud_service_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudServiceRechargeRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field-name order, so if both cl_no_recharge_record_layout and
    // tv_network_error are missing, the break comes at the first, id still holds it, and only that
    // one is reported.
    missingId: {
      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = rootView.findViewById(id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_no_recharge_record_layout;
      ConstraintLayout clNoRechargeRecordLayout = rootView.findViewById(id);
      if (clNoRechargeRecordLayout == null) {
        break missingId;
      }

      id = R.id.cl_recharge_record_detail_layout;
      ConstraintLayout clRechargeRecordDetailLayout = rootView.findViewById(id);
      if (clRechargeRecordDetailLayout == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = rootView.findViewById(id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.iv_no_recharge;
      ImageView ivNoRecharge = rootView.findViewById(id);
      if (ivNoRecharge == null) {
        break missingId;
      }

      id = R.id.rv_recharge_record;
      RecyclerView rvRechargeRecord = rootView.findViewById(id);
      if (rvRechargeRecord == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new FragmentCloudServiceRechargeRecordBinding((ConstraintLayout) rootView,
          clNetworkErrorLayout, clNoRechargeRecordLayout, clRechargeRecordDetailLayout,
          ivNetworkError, ivNoRecharge, rvRechargeRecord, tvNetworkError);
    }
    // getResourceName yields the full name, such as "<package>:id/rv_recharge_record", and itself
    // throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
