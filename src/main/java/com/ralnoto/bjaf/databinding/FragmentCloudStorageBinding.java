/*
 * Gives typed, non-null references to the 28 views of the fragment_cloud_storage layout, including
 * the custom FeedbackButton and LoopViewPager, under a LinearLayout root. The inflate overloads
 * inflate the layout unattached, add it to a parent only when asked, and hand the root to bind.
 * bind looks up every id in alphabetical order of its field and stops at the first one absent,
 * throwing NullPointerException with that id's resource name; otherwise it casts the root and
 * builds the instance. Views are found once there, so later code reads fields instead of searching
 * the tree again.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.FeedbackButton;
import com.ralnoto.bjaf.ui.LoopViewPager;

public final class FragmentCloudStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoLogin;

  @NonNull
  public final ConstraintLayout clCloudOverdueLayout;

  @NonNull
  public final ConstraintLayout clUserLoacalLayout;

  @NonNull
  public final FeedbackButton feedbackButton;

  @NonNull
  public final ImageView ivBindDevice;

  @NonNull
  public final ImageView ivBuyCloudPlan;

  @NonNull
  public final ImageView ivCloseCloudOverdueTips;

  @NonNull
  public final ImageView ivCloudStorageOrder;

  @NonNull
  public final ImageView ivNoLogin;

  @NonNull
  public final ImageView ivPlanList;

  @NonNull
  public final ImageView ivRefillCardAd;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RelativeLayout llBindDevice;

  @NonNull
  public final RelativeLayout llBuyCloudPlan;

  @NonNull
  public final RelativeLayout llCloudPlanList;

  @NonNull
  public final LinearLayout llNoBindCloud;

  @NonNull
  public final LinearLayout llNoDredgeCloudTips;

  @NonNull
  public final RelativeLayout rlCloudStorageTitle;

  @NonNull
  public final RecyclerView rvBoundCloudPlanDevice;

  @NonNull
  public final ScrollView svUserLoginLayout;

  @NonNull
  public final TextView tvBoundCloudPlanDeviceTitle;

  @NonNull
  public final TextView tvCloudImmediatelyOpen;

  @NonNull
  public final TextView tvCloudOverdueTips;

  @NonNull
  public final TextView tvHaveCent;

  @NonNull
  public final TextView tvKnowMore;

  @NonNull
  public final TextView tvNoLogin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LoopViewPager viewpagerLayout;

  /**
   * Only bind calls this constructor, so every reference stored below has already been checked for
   * null and typed by its lookup.
   */
  private FragmentCloudStorageBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoLogin,
      @NonNull ConstraintLayout clCloudOverdueLayout, @NonNull ConstraintLayout clUserLoacalLayout,
      @NonNull FeedbackButton feedbackButton, @NonNull ImageView ivBindDevice,
      @NonNull ImageView ivBuyCloudPlan, @NonNull ImageView ivCloseCloudOverdueTips,
      @NonNull ImageView ivCloudStorageOrder, @NonNull ImageView ivNoLogin,
      @NonNull ImageView ivPlanList, @NonNull ImageView ivRefillCardAd, @NonNull ImageView ivTitle,
      @NonNull RelativeLayout llBindDevice, @NonNull RelativeLayout llBuyCloudPlan,
      @NonNull RelativeLayout llCloudPlanList, @NonNull LinearLayout llNoBindCloud,
      @NonNull LinearLayout llNoDredgeCloudTips, @NonNull RelativeLayout rlCloudStorageTitle,
      @NonNull RecyclerView rvBoundCloudPlanDevice, @NonNull ScrollView svUserLoginLayout,
      @NonNull TextView tvBoundCloudPlanDeviceTitle, @NonNull TextView tvCloudImmediatelyOpen,
      @NonNull TextView tvCloudOverdueTips, @NonNull TextView tvHaveCent,
      @NonNull TextView tvKnowMore, @NonNull TextView tvNoLogin, @NonNull TextView tvTitle,
      @NonNull LoopViewPager viewpagerLayout) {
    this.rootView = rootView;
    this.btnGoLogin = btnGoLogin;
    this.clCloudOverdueLayout = clCloudOverdueLayout;
    this.clUserLoacalLayout = clUserLoacalLayout;
    this.feedbackButton = feedbackButton;
    this.ivBindDevice = ivBindDevice;
    this.ivBuyCloudPlan = ivBuyCloudPlan;
    this.ivCloseCloudOverdueTips = ivCloseCloudOverdueTips;
    this.ivCloudStorageOrder = ivCloudStorageOrder;
    this.ivNoLogin = ivNoLogin;
    this.ivPlanList = ivPlanList;
    this.ivRefillCardAd = ivRefillCardAd;
    this.ivTitle = ivTitle;
    this.llBindDevice = llBindDevice;
    this.llBuyCloudPlan = llBuyCloudPlan;
    this.llCloudPlanList = llCloudPlanList;
    this.llNoBindCloud = llNoBindCloud;
    this.llNoDredgeCloudTips = llNoDredgeCloudTips;
    this.rlCloudStorageTitle = rlCloudStorageTitle;
    this.rvBoundCloudPlanDevice = rvBoundCloudPlanDevice;
    this.svUserLoginLayout = svUserLoginLayout;
    this.tvBoundCloudPlanDeviceTitle = tvBoundCloudPlanDeviceTitle;
    this.tvCloudImmediatelyOpen = tvCloudImmediatelyOpen;
    this.tvCloudOverdueTips = tvCloudOverdueTips;
    this.tvHaveCent = tvHaveCent;
    this.tvKnowMore = tvKnowMore;
    this.tvNoLogin = tvNoLogin;
    this.tvTitle = tvTitle;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root bind received, cast to LinearLayout; the same object comes back on every
    // call.
    return rootView;
  }

  @NonNull
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without parent-generated layout params; use the
    // other overload when a container is at hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; passing parent still
    // lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.fragment_cloud_storage, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudStorageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because the lookups follow alphabetical field order, only the earliest of several missing
    // views is reported: a layout lacking both iv_plan_list and tv_know_more reports iv_plan_list,
    // and restoring it then exposes tv_know_more on the next bind.
    missingId: {
      id = R.id.btn_go_login;
      // findViewById is generic, so the declared type of each local decides the cast; a view of a
      // different class under the id fails with ClassCastException at the assignment, before the
      // null check runs.
      Button btnGoLogin = rootView.findViewById(id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.cl_cloud_overdue_layout;
      // The view under this id must be an androidx ConstraintLayout or a subclass of it.
      ConstraintLayout clCloudOverdueLayout = rootView.findViewById(id);
      if (clCloudOverdueLayout == null) {
        break missingId;
      }

      id = R.id.cl_user_loacal_layout;
      ConstraintLayout clUserLoacalLayout = rootView.findViewById(id);
      if (clUserLoacalLayout == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      // Same rule for the custom type: the view under feedback_button must be a FeedbackButton or
      // a subclass of it.
      FeedbackButton feedbackButton = rootView.findViewById(id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.iv_bind_device;
      ImageView ivBindDevice = rootView.findViewById(id);
      if (ivBindDevice == null) {
        break missingId;
      }

      id = R.id.iv_buy_cloud_plan;
      ImageView ivBuyCloudPlan = rootView.findViewById(id);
      if (ivBuyCloudPlan == null) {
        break missingId;
      }

      id = R.id.iv_close_cloud_overdue_tips;
      ImageView ivCloseCloudOverdueTips = rootView.findViewById(id);
      if (ivCloseCloudOverdueTips == null) {
        break missingId;
      }

      id = R.id.iv_cloud_storage_order;
      ImageView ivCloudStorageOrder = rootView.findViewById(id);
      if (ivCloudStorageOrder == null) {
        break missingId;
      }

      id = R.id.iv_no_login;
      ImageView ivNoLogin = rootView.findViewById(id);
      if (ivNoLogin == null) {
        break missingId;
      }

      id = R.id.iv_plan_list;
      ImageView ivPlanList = rootView.findViewById(id);
      if (ivPlanList == null) {
        break missingId;
      }

      id = R.id.iv_refill_card_ad;
      ImageView ivRefillCardAd = rootView.findViewById(id);
      if (ivRefillCardAd == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_bind_device;
      // ll_bind_device, ll_buy_cloud_plan and ll_cloud_plan_list must be RelativeLayout views,
      // while ll_no_bind_cloud and ll_no_dredge_cloud_tips must be LinearLayout; changing a view's
      // class in the layout needs the matching type change here and in the field.
      RelativeLayout llBindDevice = rootView.findViewById(id);
      if (llBindDevice == null) {
        break missingId;
      }

      id = R.id.ll_buy_cloud_plan;
      RelativeLayout llBuyCloudPlan = rootView.findViewById(id);
      if (llBuyCloudPlan == null) {
        break missingId;
      }

      id = R.id.ll_cloud_plan_list;
      RelativeLayout llCloudPlanList = rootView.findViewById(id);
      if (llCloudPlanList == null) {
        break missingId;
      }

      id = R.id.ll_no_bind_cloud;
      LinearLayout llNoBindCloud = rootView.findViewById(id);
      if (llNoBindCloud == null) {
        break missingId;
      }

      id = R.id.ll_no_dredge_cloud_tips;
      LinearLayout llNoDredgeCloudTips = rootView.findViewById(id);
      if (llNoDredgeCloudTips == null) {
        break missingId;
      }

      id = R.id.rl_cloud_storage_title;
      RelativeLayout rlCloudStorageTitle = rootView.findViewById(id);
      if (rlCloudStorageTitle == null) {
        break missingId;
      }

      id = R.id.rv_bound_cloud_plan_device;
      RecyclerView rvBoundCloudPlanDevice = rootView.findViewById(id);
      if (rvBoundCloudPlanDevice == null) {
        break missingId;
      }

      id = R.id.sv_user_login_layout;
      // Only the ScrollView itself is bound here; any view inside it is still found by its own id,
      // because findViewById searches all descendants of rootView.
      ScrollView svUserLoginLayout = rootView.findViewById(id);
      if (svUserLoginLayout == null) {
        break missingId;
      }

      id = R.id.tv_bound_cloud_plan_device_title;
      TextView tvBoundCloudPlanDeviceTitle = rootView.findViewById(id);
      if (tvBoundCloudPlanDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud_immediately_open;
      TextView tvCloudImmediatelyOpen = rootView.findViewById(id);
      if (tvCloudImmediatelyOpen == null) {
        break missingId;
      }

      id = R.id.tv_cloud_overdue_tips;
      TextView tvCloudOverdueTips = rootView.findViewById(id);
      if (tvCloudOverdueTips == null) {
        break missingId;
      }

      id = R.id.tv_have_cent;
      TextView tvHaveCent = rootView.findViewById(id);
      if (tvHaveCent == null) {
        break missingId;
      }

      id = R.id.tv_know_more;
      TextView tvKnowMore = rootView.findViewById(id);
      if (tvKnowMore == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = rootView.findViewById(id);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // iv_title and tv_title are separate required ids; bind checks presence, not visibility, so
      // a view hidden at runtime must still be in the layout.
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewpager_layout;
      // This is the last lookup, so a failure here means all other views were found and the
      // message names viewpager_layout.
      LoopViewPager viewpagerLayout = rootView.findViewById(id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a root of another class that has every
      // id still fails, with ClassCastException instead of the missing-view message.
      return new FragmentCloudStorageBinding((LinearLayout) rootView, btnGoLogin,
          clCloudOverdueLayout, clUserLoacalLayout, feedbackButton, ivBindDevice, ivBuyCloudPlan,
          ivCloseCloudOverdueTips, ivCloudStorageOrder, ivNoLogin, ivPlanList, ivRefillCardAd,
          ivTitle, llBindDevice, llBuyCloudPlan, llCloudPlanList, llNoBindCloud, llNoDredgeCloudTips,
          rlCloudStorageTitle, rvBoundCloudPlanDevice, svUserLoginLayout, tvBoundCloudPlanDeviceTitle,
          tvCloudImmediatelyOpen, tvCloudOverdueTips, tvHaveCent, tvKnowMore, tvNoLogin, tvTitle,
          viewpagerLayout);
    }
    // The message carries the full resource name, such as "<package>:id/tv_have_cent" when that
    // view is the first one absent; getResourceName throws Resources.NotFoundException instead if
    // id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
