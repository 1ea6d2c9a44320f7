/*
 * Holds typed references to the views of the fragment_device_list_old layout, following the same
 * inflate, then bind, then private constructor path as the other device-list binding. bind checks
 * each required id in turn and stops with an exception at the first one that is absent. One entry
 * differs from the rest: the common_top_bar view is not stored directly but wrapped in its own
 * CommonTopBarBinding, so that part of the screen is reached through a nested binding object. The
 * remaining fields are plain final view references that are fixed once bind returns.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.LoopViewPager;
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public final class FragmentDeviceListOldBinding implements ViewBinding {
  /**
   * Private root, cast from the View passed to bind; bind assumes the layout's top element is a
   * ConstraintLayout and fails with ClassCastException otherwise.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomUcloudAd;

  /**
   * Holds a nested binding rather than a view; the views of the top bar are read through this
   * object, not found again from the root.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final FrameLayout flAdBannerContainerCardMode;

  @NonNull
  public final FrameLayout flDeviceListAdContainer;

  @NonNull
  public final FrameLayout flEmptyView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDeviceListAdClose;

  @NonNull
  public final ImageView ivDeviceListNoDevice;

  @NonNull
  public final ImageView ivExpireClose;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivViewpageIndicator1;

  @NonNull
  public final ImageView ivViewpageIndicator2;

  @NonNull
  public final ImageView ivViewpageIndicator3;

  @NonNull
  public final LinearLayout llExpire;

  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final IndefinitePagerIndicator recyclerviewPagerIndicator;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final LinearLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LoopViewPager viewpagerLayout;

  /**
   * Every reference, including the nested top-bar binding, is passed in already checked by bind
   * and is stored unchanged in its final field.
   */
  private FragmentDeviceListOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomUcloudAd, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull FrameLayout flAdBannerContainerCardMode,
      @NonNull FrameLayout flDeviceListAdContainer, @NonNull FrameLayout flEmptyView,
      @NonNull ImageView ivClose, @NonNull ImageView ivDeviceListAdClose,
      @NonNull ImageView ivDeviceListNoDevice, @NonNull ImageView ivExpireClose,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivViewpageIndicator1,
      @NonNull ImageView ivViewpageIndicator2, @NonNull ImageView ivViewpageIndicator3,
      @NonNull LinearLayout llExpire, @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull IndefinitePagerIndicator recyclerviewPagerIndicator,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull LinearLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutDeviceList,
      @NonNull TextView tvContent, @NonNull TextView tvExpire, @NonNull TextView tvOpen,
      @NonNull TextView tvTitle, @NonNull LoopViewPager viewpagerLayout) {
    this.rootView = rootView;
    this.clBottomUcloudAd = clBottomUcloudAd;
    this.commonTopBar = commonTopBar;
    this.flAdBannerContainerCardMode = flAdBannerContainerCardMode;
    this.flDeviceListAdContainer = flDeviceListAdContainer;
    this.flEmptyView = flEmptyView;
    this.ivClose = ivClose;
    this.ivDeviceListAdClose = ivDeviceListAdClose;
    this.ivDeviceListNoDevice = ivDeviceListNoDevice;
    this.ivExpireClose = ivExpireClose;
    this.ivLeftIcon = ivLeftIcon;
    this.ivViewpageIndicator1 = ivViewpageIndicator1;
    this.ivViewpageIndicator2 = ivViewpageIndicator2;
    this.ivViewpageIndicator3 = ivViewpageIndicator3;
    this.llExpire = llExpire;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.recyclerviewPagerIndicator = recyclerviewPagerIndicator;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutDeviceList = swipeToLoadLayoutDeviceList;
    this.tvContent = tvContent;
    this.tvExpire = tvExpire;
    this.tvOpen = tvOpen;
    this.tvTitle = tvTitle;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attachToRoot
    // stays false and the attach happens below only on request.
    View root = inflater.inflate(R.layout.fragment_device_list_old, parent, false);
    // Requires a non-null parent when attachToParent is true; the root is appended as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, but it searches only below root, so the outcome is the same
    // either way.
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListOldBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from this labeled block skips the return and lands on the exception code, with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.cl_bottom_ucloud_ad;
      ConstraintLayout clBottomUcloudAd = rootView.findViewById(id);
      if (clBottomUcloudAd == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View because only its presence is checked here; the typed access
      // comes from the nested binding built next.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so CommonTopBarBinding.bind always receives a real
      // view; if that call throws, the exception leaves this method before any later id is looked
      // up.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.fl_ad_banner_container_card_mode;
      FrameLayout flAdBannerContainerCardMode = rootView.findViewById(id);
      if (flAdBannerContainerCardMode == null) {
        break missingId;
      }

      id = R.id.fl_device_list_ad_container;
      FrameLayout flDeviceListAdContainer = rootView.findViewById(id);
      if (flDeviceListAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_empty_view;
      FrameLayout flEmptyView = rootView.findViewById(id);
      if (flEmptyView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_device_list_ad_close;
      ImageView ivDeviceListAdClose = rootView.findViewById(id);
      if (ivDeviceListAdClose == null) {
        break missingId;
      }

      id = R.id.iv_device_list_no_device;
      ImageView ivDeviceListNoDevice = rootView.findViewById(id);
      if (ivDeviceListNoDevice == null) {
        break missingId;
      }

      id = R.id.iv_expire_close;
      ImageView ivExpireClose = rootView.findViewById(id);
      if (ivExpireClose == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = rootView.findViewById(id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_viewpage_indicator_1;
      ImageView ivViewpageIndicator1 = rootView.findViewById(id);
      if (ivViewpageIndicator1 == null) {
        break missingId;
      }

      id = R.id.iv_viewpage_indicator_2;
      ImageView ivViewpageIndicator2 = rootView.findViewById(id);
      if (ivViewpageIndicator2 == null) {
        break missingId;
      }

      id = R.id.iv_viewpage_indicator_3;
      ImageView ivViewpageIndicator3 = rootView.findViewById(id);
      if (ivViewpageIndicator3 == null) {
        break missingId;
      }

      id = R.id.ll_expire;
      LinearLayout llExpire = rootView.findViewById(id);
      if (llExpire == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_empty_view;
      LinearLayout recyclerEmptySupportEmptyView = rootView.findViewById(id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      // The generic findViewById result is cast at this assignment, so a view with this id but a
      // different class throws ClassCastException rather than reaching the null check.
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = rootView.findViewById(id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerview_pager_indicator;
      IndefinitePagerIndicator recyclerviewPagerIndicator = rootView.findViewById(id);
      if (recyclerviewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      AlarmPicHeaderView swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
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

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = rootView.findViewById(id);
      if (tvExpire == null) {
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

      // Ids are checked in field order; if both iv_close and tv_title are absent, only iv_close is
      // reported, because the search stops at the first gap.
      id = R.id.viewpager_layout;
      LoopViewPager viewpagerLayout = rootView.findViewById(id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order; many neighbours share a type,
      // such as the three indicator ImageViews or the FrameLayouts, so a swap would compile and
      // bind the wrong views.
      return new FragmentDeviceListOldBinding((ConstraintLayout) rootView, clBottomUcloudAd,
          binding_commonTopBar, flAdBannerContainerCardMode, flDeviceListAdContainer, flEmptyView,
          ivClose, ivDeviceListAdClose, ivDeviceListNoDevice, ivExpireClose, ivLeftIcon,
          ivViewpageIndicator1, ivViewpageIndicator2, ivViewpageIndicator3, llExpire,
          recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView, recyclerviewPagerIndicator,
          swipeRefreshHeader, swipeTarget, swipeToLoadLayoutDeviceList, tvContent, tvExpire, tvOpen,
          tvTitle, viewpagerLayout);
    }
    // getResourceName maps the failing id to its package:type/entry form, so a missing tv_expire
    // yields a name ending in id/tv_expire; an id the resources do not know makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
