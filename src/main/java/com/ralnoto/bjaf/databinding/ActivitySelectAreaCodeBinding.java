/*
 * Binds the area-code selection layout: its top bar, region list, cancel button and network-error
 * views, each looked up by ID once and kept in final fields. The inflate methods inflate the
 * layout and hand the root to bind, or bind can be called on a view that is already inflated. bind
 * checks every required view in turn and throws a NullPointerException that names the first
 * missing ID, so a returned binding never holds a null field.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivitySelectAreaCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLeftTopBar;

  @NonNull
  public final Button btnPhoneRegionCancel;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final RecyclerView rvPhoneRegionList;

  @NonNull
  public final SwipeRefreshLayout srlNetworkError;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvTopBar;

  /**
   * Private, so instances are built only by bind once all eight views have been found.
   */
  private ActivitySelectAreaCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftTopBar, @NonNull Button btnPhoneRegionCancel,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivNetworkError,
      @NonNull RecyclerView rvPhoneRegionList, @NonNull SwipeRefreshLayout srlNetworkError,
      @NonNull TextView tvNetworkError, @NonNull TextView tvTopBar) {
    this.rootView = rootView;
    this.btnLeftTopBar = btnLeftTopBar;
    this.btnPhoneRegionCancel = btnPhoneRegionCancel;
    this.clTopBar = clTopBar;
    this.ivNetworkError = ivNetworkError;
    this.rvPhoneRegionList = rvPhoneRegionList;
    this.srlNetworkError = srlNetworkError;
    this.tvNetworkError = tvNetworkError;
    this.tvTopBar = tvTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectAreaCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAreaCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root, not
    // the parent. The parent is used only to generate layout params; attaching is done on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_select_area_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAreaCodeBinding bind(@NonNull View rootView) {
    // Tracks the ID of the last lookup, which the exception below reports when a lookup fails.
    int id;
    // A null result from any lookup breaks out of this block to the exception; the return inside
    // is reached only when every lookup has succeeded.
    missingId: {
      id = R.id.btn_left_top_bar;
      Button btnLeftTopBar = rootView.findViewById(id);
      if (btnLeftTopBar == null) {
        break missingId;
      }

      id = R.id.btn_phone_region_cancel;
      Button btnPhoneRegionCancel = rootView.findViewById(id);
      if (btnPhoneRegionCancel == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = rootView.findViewById(id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = rootView.findViewById(id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.rv_phone_region_list;
      RecyclerView rvPhoneRegionList = rootView.findViewById(id);
      if (rvPhoneRegionList == null) {
        break missingId;
      }

      id = R.id.srl_network_error;
      SwipeRefreshLayout srlNetworkError = rootView.findViewById(id);
      if (srlNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_top_bar;
      TextView tvTopBar = rootView.findViewById(id);
      if (tvTopBar == null) {
        break missingId;
      }

      // Casting fails with a ClassCastException if the layout's root element is not a
      // LinearLayout.
      return new ActivitySelectAreaCodeBinding((LinearLayout) rootView, btnLeftTopBar,
          btnPhoneRegionCancel, clTopBar, ivNetworkError, rvPhoneRegionList, srlNetworkError,
          tvNetworkError, tvTopBar);
    }
    // getResourceName turns the failing int ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
