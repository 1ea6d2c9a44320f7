/*
 * Wraps the fragment_cloud_service_recharge_order_cored layout, holding its ConstraintLayout root
 * and nine typed views: four ConstraintLayout containers, three ImageViews, a RecyclerView and a
 * TextView. The inflate overloads produce the view tree and pass it to bind. bind resolves every
 * ID in turn and constructs the binding only when all are present; otherwise it throws, naming the
 * first missing view. The fields are final, so a binding always refers to the tree it was built
 * from.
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

public final class FragmentCloudServiceRechargeOrderCoredBinding implements ViewBinding {
  /**
   * Root returned by getRoot(); bind fills it by casting its argument to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyOrderRecordLayout;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clOrderRecordDetailLayout;

  @NonNull
  public final ConstraintLayout clWechatSubscribeDetail;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ImageView ivNoOrder;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final RecyclerView rvOrderRecordDetail;

  @NonNull
  public final TextView tvNetworkError;

  /**
   * Only bind calls this, after confirming that every view is non-null; argument order must match
   * bind's call.
   */
  private FragmentCloudServiceRechargeOrderCoredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyOrderRecordLayout,
      @NonNull ConstraintLayout clNetworkErrorLayout,
      @NonNull ConstraintLayout clOrderRecordDetailLayout,
      @NonNull ConstraintLayout clWechatSubscribeDetail, @NonNull ImageView ivNetworkError,
      @NonNull ImageView ivNoOrder, @NonNull ImageView ivSubscribe,
      @NonNull RecyclerView rvOrderRecordDetail, @NonNull TextView tvNetworkError) {
    this.rootView = rootView;
    this.clEmptyOrderRecordLayout = clEmptyOrderRecordLayout;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clOrderRecordDetailLayout = clOrderRecordDetailLayout;
    this.clWechatSubscribeDetail = clWechatSubscribeDetail;
    this.ivNetworkError = ivNetworkError;
    this.ivNoOrder = ivNoOrder;
    this.ivSubscribe = ivSubscribe;
    this.rvOrderRecordDetail = rvOrderRecordDetail;
    this.tvNetworkError = tvNetworkError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout parameters by a
   * container.
   */
  @NonNull
  public static FragmentCloudServiceRechargeOrderCoredBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so attaching happens only through addView when
   * attachToParent is true; parent must then be non-null.
   */
  @NonNull
  public static FragmentCloudServiceRechargeOrderCoredBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cloud_service_recharge_order_cored, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its findViewById call, so a null result can break out of the labelled
   * block with id naming the view that failed. The code after the block turns that id into an
   * exception.
   */
  @NonNull
  public static FragmentCloudServiceRechargeOrderCoredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical ID order and stop at the first miss. For example, if
      // rv_order_record_detail and tv_network_error were both absent, only rv_order_record_detail
      // would be reported.
      id = R.id.cl_empty_order_record_layout;
      ConstraintLayout clEmptyOrderRecordLayout = rootView.findViewById(id);
      if (clEmptyOrderRecordLayout == null) {
        break missingId;
      }

      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = rootView.findViewById(id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_order_record_detail_layout;
      ConstraintLayout clOrderRecordDetailLayout = rootView.findViewById(id);
      if (clOrderRecordDetailLayout == null) {
        break missingId;
      }

      id = R.id.cl_wechat_subscribe_detail;
      ConstraintLayout clWechatSubscribeDetail = rootView.findViewById(id);
      if (clWechatSubscribeDetail == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = rootView.findViewById(id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.iv_no_order;
      ImageView ivNoOrder = rootView.findViewById(id);
      if (ivNoOrder == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      ImageView ivSubscribe = rootView.findViewById(id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.rv_order_record_detail;
      // The generic findViewById checks the type at this assignment, so a non-RecyclerView under
      // this ID throws ClassCastException rather than being reported as missing.
      RecyclerView rvOrderRecordDetail = rootView.findViewById(id);
      if (rvOrderRecordDetail == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast still throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentCloudServiceRechargeOrderCoredBinding((ConstraintLayout) rootView,
          clEmptyOrderRecordLayout, clNetworkErrorLayout, clOrderRecordDetailLayout,
          clWechatSubscribeDetail, ivNetworkError, ivNoOrder, ivSubscribe, rvOrderRecordDetail,
          tvNetworkError);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
