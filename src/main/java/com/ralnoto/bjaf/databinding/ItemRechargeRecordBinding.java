/*
 * Wraps the recharge record item layout: a ConstraintLayout root containing a nested
 * ConstraintLayout, three text views and a line view. inflate creates the layout and hands its
 * root to bind. bind looks up each child by id in field order, then returns the wrapper or throws
 * a NullPointerException naming the first missing id. Fields are final and set once by the private
 * constructor.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id, separate from the root.
   */
  @NonNull
  public final ConstraintLayout clRechargeDetailLayout;

  @NonNull
  public final TextView tvRechargeAmnount;

  @NonNull
  public final TextView tvRechargeData;

  @NonNull
  public final TextView tvRechargeSuccessfulTitle;

  @NonNull
  public final View viewLine;

  private ItemRechargeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRechargeDetailLayout, @NonNull TextView tvRechargeAmnount,
      @NonNull TextView tvRechargeData, @NonNull TextView tvRechargeSuccessfulTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.clRechargeDetailLayout = clRechargeDetailLayout;
    this.tvRechargeAmnount = tvRechargeAmnount;
    this.tvRechargeData = tvRechargeData;
    this.tvRechargeSuccessfulTitle = tvRechargeSuccessfulTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, while a non-null parent still
    // gives it layout params; attaching follows.
    View root = inflater.inflate(R.layout.item_recharge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups follow field order. With cl_recharge_detail_layout present and tv_recharge_data
      // missing, the break leaves id at tv_recharge_data, and the message is "Missing required
      // view with ID: " plus that id's full resource name.
      id = R.id.cl_recharge_detail_layout;
      ConstraintLayout clRechargeDetailLayout = rootView.findViewById(id);
      if (clRechargeDetailLayout == null) {
        break missingId;
      }

      id = R.id.tv_recharge_amnount;
      TextView tvRechargeAmnount = rootView.findViewById(id);
      if (tvRechargeAmnount == null) {
        break missingId;
      }

      id = R.id.tv_recharge_data;
      TextView tvRechargeData = rootView.findViewById(id);
      if (tvRechargeData == null) {
        break missingId;
      }

      id = R.id.tv_recharge_successful_title;
      TextView tvRechargeSuccessfulTitle = rootView.findViewById(id);
      if (tvRechargeSuccessfulTitle == null) {
        break missingId;
      }

      // R.id.view_line is also used by the order record layout, but this lookup searches only this
      // root and its children, so the two do not interfere.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new ItemRechargeRecordBinding((ConstraintLayout) rootView, clRechargeDetailLayout,
          tvRechargeAmnount, tvRechargeData, tvRechargeSuccessfulTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
