/*
 * Holds typed references to the views of the fragment_device_list layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the tree from that layout and passes
 * its root to bind. bind looks up every required view by id and throws if one is absent; otherwise
 * it hands them all to the private constructor. The resulting object keeps the root plus one final
 * public field per view, and getRoot exposes that root so a caller can place it on screen.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceViewPage;
import com.ralnoto.bjaf.widgets.RefreshLayout;

public final class FragmentDeviceListBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; bind casts whatever root it receives to
   * ConstraintLayout, so a root of another class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clBottomUcloudAd;

  @NonNull
  public final ConstraintLayout clDeviceListNoDeviceLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGroupManagement;

  @NonNull
  public final ImageView ivGroupManagementMask;

  @NonNull
  public final ImageView ivGroupManager;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivRightTopRedDot;

  @NonNull
  public final ImageView ivScrollToTop;

  @NonNull
  public final ImageView ivSearchDevice;

  @NonNull
  public final LinearLayout llGroupManager;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tlGroup;

  @NonNull
  public final TextView tvAddDevice;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCurrentGroupName;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NearbyDeviceViewPage vpDeviceList;

  /**
   * Private so that bind is the only way to build a binding; it stores each view as given, relying
   * on bind having already rejected nulls.
   */
  private FragmentDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clBottomUcloudAd,
      @NonNull ConstraintLayout clDeviceListNoDeviceLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ImageView ivAddDevice,
      @NonNull ImageView ivClose, @NonNull ImageView ivGroupManagement,
      @NonNull ImageView ivGroupManagementMask, @NonNull ImageView ivGroupManager,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivMessage,
      @NonNull ImageView ivRightTopRedDot, @NonNull ImageView ivScrollToTop,
      @NonNull ImageView ivSearchDevice, @NonNull LinearLayout llGroupManager,
      @NonNull RefreshLayout refreshLayout, @NonNull TabLayout tlGroup, @NonNull TextView tvAddDevice,
      @NonNull TextView tvContent, @NonNull TextView tvCurrentGroupName, @NonNull TextView tvOpen,
      @NonNull TextView tvTitle, @NonNull NearbyDeviceViewPage vpDeviceList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clBottomUcloudAd = clBottomUcloudAd;
    this.clDeviceListNoDeviceLayout = clDeviceListNoDeviceLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.ivAddDevice = ivAddDevice;
    this.ivClose = ivClose;
    this.ivGroupManagement = ivGroupManagement;
    this.ivGroupManagementMask = ivGroupManagementMask;
    this.ivGroupManager = ivGroupManager;
    this.ivLeftIcon = ivLeftIcon;
    this.ivMessage = ivMessage;
    this.ivRightTopRedDot = ivRightTopRedDot;
    this.ivScrollToTop = ivScrollToTop;
    this.ivSearchDevice = ivSearchDevice;
    this.llGroupManager = llGroupManager;
    this.refreshLayout = refreshLayout;
    this.tlGroup = tlGroup;
    this.tvAddDevice = tvAddDevice;
    this.tvContent = tvContent;
    this.tvCurrentGroupName = tvCurrentGroupName;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
    this.vpDeviceList = vpDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the inflater build layout params for
    // the root that suit the parent's type, while the attach itself is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    // When attachToParent is true the parent must be non-null; addView appends the root as the
    // parent's last child before bind runs, and bind only searches inside root, so the attach does
    // not change what it finds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so the code after
    // the block runs only when some view is absent, with id still holding the id that came back
    // null.
    missingId: {
      id = R.id.app_bar_layout;
      // findViewById checks the root itself and its descendants; its generic result is cast at
      // this assignment, so a view with this id but a different class throws ClassCastException
      // instead of reaching the null check.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl_bottom_ucloud_ad;
      ConstraintLayout clBottomUcloudAd = rootView.findViewById(id);
      if (clBottomUcloudAd == null) {
        break missingId;
      }

      id = R.id.cl_device_list_no_device_layout;
      ConstraintLayout clDeviceListNoDeviceLayout = rootView.findViewById(id);
      if (clDeviceListNoDeviceLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = rootView.findViewById(id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_group_management;
      ImageView ivGroupManagement = rootView.findViewById(id);
      if (ivGroupManagement == null) {
        break missingId;
      }

      id = R.id.iv_group_management_mask;
      ImageView ivGroupManagementMask = rootView.findViewById(id);
      if (ivGroupManagementMask == null) {
        break missingId;
      }

      id = R.id.iv_group_manager;
      ImageView ivGroupManager = rootView.findViewById(id);
      if (ivGroupManager == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = rootView.findViewById(id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_right_top_red_dot;
      ImageView ivRightTopRedDot = rootView.findViewById(id);
      if (ivRightTopRedDot == null) {
        break missingId;
      }

      id = R.id.iv_scroll_to_top;
      ImageView ivScrollToTop = rootView.findViewById(id);
      if (ivScrollToTop == null) {
        break missingId;
      }

      id = R.id.iv_search_device;
      ImageView ivSearchDevice = rootView.findViewById(id);
      if (ivSearchDevice == null) {
        break missingId;
      }

      id = R.id.ll_group_manager;
      LinearLayout llGroupManager = rootView.findViewById(id);
      if (llGroupManager == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tl_group;
      TabLayout tlGroup = rootView.findViewById(id);
      if (tlGroup == null) {
        break missingId;
      }

      id = R.id.tv_add_device;
      TextView tvAddDevice = rootView.findViewById(id);
      if (tvAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_current_group_name;
      TextView tvCurrentGroupName = rootView.findViewById(id);
      if (tvCurrentGroupName == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The lookups run in field order, so when several views are absent the exception names only
      // the first of them; with both iv_close and tv_title gone, it reports iv_close.
      id = R.id.vp_device_list;
      NearbyDeviceViewPage vpDeviceList = rootView.findViewById(id);
      if (vpDeviceList == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly; many neighbours share
      // a type, such as the run of ImageViews, so a swap would still compile and quietly bind the
      // wrong views.
      return new FragmentDeviceListBinding((ConstraintLayout) rootView, appBarLayout,
          clBottomUcloudAd, clDeviceListNoDeviceLayout, collapsingToolbarLayout, ivAddDevice,
          ivClose, ivGroupManagement, ivGroupManagementMask, ivGroupManager, ivLeftIcon, ivMessage,
          ivRightTopRedDot, ivScrollToTop, ivSearchDevice, llGroupManager, refreshLayout, tlGroup,
          tvAddDevice, tvContent, tvCurrentGroupName, tvOpen, tvTitle, vpDeviceList);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so a missing
    // iv_close is reported with a name ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
