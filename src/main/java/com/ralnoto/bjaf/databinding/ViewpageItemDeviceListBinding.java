/*
 * Binds the viewpage_item_device_list layout, a LinearLayout root, to seven children. These
 * include a RecyclerViewEmptySupport, a SwipeToLoadLayoutRecyclerEmptyViewSupport, a LinearLayout
 * with id recycler_empty_support_empty_view, and the swipe_target LinearLayout. inflate builds the
 * root, attaches it if asked, and hands it to bind. bind resolves every child by id and builds the
 * binding, or throws a NullPointerException naming the first missing one.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class ViewpageItemDeviceListBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind searches beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceListNoDevice;

  /**
   * Held as a separate reference from the RecyclerViewEmptySupport; the binding itself does not
   * link the two.
   */
  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  /**
   * Typed as RecyclerViewEmptySupport, so the view with this id must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  /**
   * A plain LinearLayout under the id swipe_target.
   */
  @NonNull
  public final LinearLayout swipeTarget;

  /**
   * Typed as SwipeToLoadLayoutRecyclerEmptyViewSupport; as with the other typed fields, a view of
   * another class under this id fails with ClassCastException in bind.
   */
  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList;

  @NonNull
  public final TextView tvGroupManagement;

  @NonNull
  public final TextView tvGroupNoDeviceTips;

  /**
   * Private, so only bind builds instances, after every lookup has returned non-null.
   */
  private ViewpageItemDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceListNoDevice,
      @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull LinearLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList,
      @NonNull TextView tvGroupManagement, @NonNull TextView tvGroupNoDeviceTips) {
    this.rootView = rootView;
    this.ivDeviceListNoDevice = ivDeviceListNoDevice;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutDeviceList = swipeToLoadLayoutDeviceList;
    this.tvGroupManagement = tvGroupManagement;
    this.tvGroupNoDeviceTips = tvGroupNoDeviceTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpageItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpageItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the new root; parent still supplies
    // layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.viewpage_item_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpageItemDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical id order. If both swipe_target and tv_group_management are
    // absent, only swipe_target is reported.
    missingId: {
      id = R.id.iv_device_list_no_device;
      ImageView ivDeviceListNoDevice = rootView.findViewById(id);
      if (ivDeviceListNoDevice == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_empty_view;
      LinearLayout recyclerEmptySupportEmptyView = rootView.findViewById(id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      // findViewById searches the whole subtree, so this view may be nested inside the swipe
      // layout.
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = rootView.findViewById(id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      LinearLayout swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout_device_list;
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList = rootView.findViewById(id);
      if (swipeToLoadLayoutDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_group_management;
      TextView tvGroupManagement = rootView.findViewById(id);
      if (tvGroupManagement == null) {
        break missingId;
      }

      id = R.id.tv_group_no_device_tips;
      TextView tvGroupNoDeviceTips = rootView.findViewById(id);
      if (tvGroupNoDeviceTips == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found; a non-LinearLayout root throws
      // ClassCastException here.
      return new ViewpageItemDeviceListBinding((LinearLayout) rootView, ivDeviceListNoDevice,
          recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView, swipeTarget,
          swipeToLoadLayoutDeviceList, tvGroupManagement, tvGroupNoDeviceTips);
    }
    // The message uses the resource name of whichever id was being looked up when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
