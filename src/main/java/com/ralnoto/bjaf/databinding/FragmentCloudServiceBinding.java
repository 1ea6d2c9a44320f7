/*
 * Wraps an inflated fragment_cloud_service layout and holds typed references to twelve of its
 * views plus its LinearLayout root. The inflate overloads turn the layout resource into a view
 * tree and pass it to bind. bind looks up every required ID in alphabetical order and builds the
 * instance only when all twelve are found. Callers then reach the views through the final fields
 * and show getRoot().
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.FeedbackButton;
import com.ralnoto.bjaf.widgets.NoSwipeViewPager;

public final class FragmentCloudServiceBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot(); bind fills it by casting its argument to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoLogin;

  @NonNull
  public final FeedbackButton feedbackButton;

  @NonNull
  public final ImageView ivNoLogin;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final ImageView ivOrderPlaceholder;

  @NonNull
  public final LinearLayout llExperienceLayout;

  @NonNull
  public final ConstraintLayout llLoginLayout;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TabLayout tlCloudService;

  @NonNull
  public final TextView tvNoLogin;

  @NonNull
  public final View viewTemp;

  @NonNull
  public final NoSwipeViewPager vpCloudService;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentCloudServiceBinding(@NonNull LinearLayout rootView, @NonNull Button btnGoLogin,
      @NonNull FeedbackButton feedbackButton, @NonNull ImageView ivNoLogin,
      @NonNull ImageView ivOrder, @NonNull ImageView ivOrderPlaceholder,
      @NonNull LinearLayout llExperienceLayout, @NonNull ConstraintLayout llLoginLayout,
      @NonNull RelativeLayout rlTopBar, @NonNull TabLayout tlCloudService,
      @NonNull TextView tvNoLogin, @NonNull View viewTemp,
      @NonNull NoSwipeViewPager vpCloudService) {
    this.rootView = rootView;
    this.btnGoLogin = btnGoLogin;
    this.feedbackButton = feedbackButton;
    this.ivNoLogin = ivNoLogin;
    this.ivOrder = ivOrder;
    this.ivOrderPlaceholder = ivOrderPlaceholder;
    this.llExperienceLayout = llExperienceLayout;
    this.llLoginLayout = llLoginLayout;
    this.rlTopBar = rlTopBar;
    this.tlCloudService = tlCloudService;
    this.tvNoLogin = tvNoLogin;
    this.viewTemp = viewTemp;
    this.vpCloudService = vpCloudService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentCloudServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout parameters for the root without attaching it.
   * Attaching then happens only through addView when attachToParent is true, and in that case
   * parent must be non-null.
   */
  @NonNull
  public static FragmentCloudServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cloud_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. A null result breaks out of the labelled
   * block past the constructor call, leaving id at the ID that was not found.
   */
  @NonNull
  public static FragmentCloudServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if both btn_go_login and iv_order were
      // absent, only btn_go_login is reported and the later IDs are never searched.
      id = R.id.btn_go_login;
      Button btnGoLogin = rootView.findViewById(id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.feedback_button;
      // findViewById is generic, so assigning to FeedbackButton checks the type here. A view of
      // another type under this ID throws ClassCastException instead of taking the missing-ID
      // path.
      FeedbackButton feedbackButton = rootView.findViewById(id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.iv_no_login;
      ImageView ivNoLogin = rootView.findViewById(id);
      if (ivNoLogin == null) {
        break missingId;
      }

      id = R.id.iv_order;
      ImageView ivOrder = rootView.findViewById(id);
      if (ivOrder == null) {
        break missingId;
      }

      id = R.id.iv_order_placeholder;
      ImageView ivOrderPlaceholder = rootView.findViewById(id);
      if (ivOrderPlaceholder == null) {
        break missingId;
      }

      id = R.id.ll_experience_layout;
      LinearLayout llExperienceLayout = rootView.findViewById(id);
      if (llExperienceLayout == null) {
        break missingId;
      }

      id = R.id.ll_login_layout;
      ConstraintLayout llLoginLayout = rootView.findViewById(id);
      if (llLoginLayout == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = rootView.findViewById(id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tl_cloud_service;
      TabLayout tlCloudService = rootView.findViewById(id);
      if (tlCloudService == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = rootView.findViewById(id);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View viewTemp = rootView.findViewById(id);
      if (viewTemp == null) {
        break missingId;
      }

      id = R.id.vp_cloud_service;
      NoSwipeViewPager vpCloudService = rootView.findViewById(id);
      if (vpCloudService == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even after
      // every child lookup has succeeded.
      return new FragmentCloudServiceBinding((LinearLayout) rootView, btnGoLogin, feedbackButton,
          ivNoLogin, ivOrder, ivOrderPlaceholder, llExperienceLayout, llLoginLayout, rlTopBar,
          tlCloudService, tvNoLogin, viewTemp, vpCloudService);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
