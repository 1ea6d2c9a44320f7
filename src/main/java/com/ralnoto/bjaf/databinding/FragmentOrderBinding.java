/*
 * Binds the views of the fragment_order layout so callers reach nine of them, plus the root,
 * through typed final fields. Either inflate method inflates the layout and passes its root to
 * bind. bind finds each descendant by ID, stops at the first absent one, and otherwise hands them
 * all to the private constructor. bind can also be called directly on a view inflated elsewhere.
 * The object keeps no other state, and getRoot returns the very view bind was given.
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

/**
 * Built only by bind, so each public field refers to a view that was found.
 */
public final class FragmentOrderBinding implements ViewBinding {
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
   * Parameter order must match the call in bind; several parameters share a type, so a swap would
   * still compile but bind a field to the wrong view.
   */
  private FragmentOrderBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater returns the parent instead
    // of the inflated root, which bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the root is added before bind runs, so if
      // bind throws the parent already holds it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each break exits this labeled block with id still set to the ID that was just looked up and
    // not found.
    missingId: {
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
      RecyclerView rvOrderRecordDetail = rootView.findViewById(id);
      if (rvOrderRecordDetail == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      return new FragmentOrderBinding((ConstraintLayout) rootView, clEmptyOrderRecordLayout,
          clNetworkErrorLayout, clOrderRecordDetailLayout, clWechatSubscribeDetail, ivNetworkError,
          ivNoOrder, ivSubscribe, rvOrderRecordDetail, tvNetworkError);
    }
    // getResourceName turns the number into a readable name: with rv_order_record_detail absent,
    // the message ends in id/rv_order_record_detail. Lookups run in field order, so if iv_no_order
    // and tv_network_error are both absent, only iv_no_order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
