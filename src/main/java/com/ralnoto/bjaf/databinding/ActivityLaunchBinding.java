/*
 * Holds typed references to every id'd view of the activity_launch layout: a guide ViewPager with
 * its page indicator, an entry button, and an ad area with a container, logo, skip text and tag.
 * The two inflate overloads chain into bind. bind resolves all eleven views in a fixed order
 * before the private constructor stores them in final fields, so a built object never has a null
 * field. The first absent id stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ralnoto.bjaf.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnImmediateExperience;

  @NonNull
  public final ConstraintLayout clAdLogo;

  @NonNull
  public final ConstraintLayout clThirdAdLayout;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * A Guideline only positions other children of its ConstraintLayout and draws nothing; holding
   * it lets code move those children at run time, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline glAdLogo;

  @NonNull
  public final IndefinitePagerIndicator indicatorGuidePage;

  @NonNull
  public final ImageView ivAdLogo;

  @NonNull
  public final ImageView ivLaunchBackground;

  @NonNull
  public final TextView tvLaunchAdSkip;

  @NonNull
  public final TextView tvPersonalizedAdTag;

  @NonNull
  public final ViewPager vpGuidePager;

  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnImmediateExperience, @NonNull ConstraintLayout clAdLogo,
      @NonNull ConstraintLayout clThirdAdLayout, @NonNull FrameLayout flAdContainer,
      @NonNull Guideline glAdLogo, @NonNull IndefinitePagerIndicator indicatorGuidePage,
      @NonNull ImageView ivAdLogo, @NonNull ImageView ivLaunchBackground,
      @NonNull TextView tvLaunchAdSkip, @NonNull TextView tvPersonalizedAdTag,
      @NonNull ViewPager vpGuidePager) {
    this.rootView = rootView;
    this.btnImmediateExperience = btnImmediateExperience;
    this.clAdLogo = clAdLogo;
    this.clThirdAdLayout = clThirdAdLayout;
    this.flAdContainer = flAdContainer;
    this.glAdLogo = glAdLogo;
    this.indicatorGuidePage = indicatorGuidePage;
    this.ivAdLogo = ivAdLogo;
    this.ivLaunchBackground = ivLaunchBackground;
    this.tvLaunchAdSkip = tvLaunchAdSkip;
    this.tvPersonalizedAdTag = tvPersonalizedAdTag;
    this.vpGuidePager = vpGuidePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that was passed to bind, so this is the view to hand to
    // setContentView or to add to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent then only supplies
    // LayoutParams, and LayoutInflater returns the new root itself rather than the parent, which
    // bind needs. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView and all its descendants. rootView must be the ConstraintLayout
   * root of this layout because it is cast at the end; a root of another type fails that cast only
   * after every lookup has passed.
   */
  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in field order. If both btn_immediate_experience and vp_guide_pager are absent,
      // the exception names btn_immediate_experience, and vp_guide_pager is never looked up.
      Button btnImmediateExperience = rootView.findViewById(R.id.btn_immediate_experience);
      if (btnImmediateExperience == null) {
        id = R.id.btn_immediate_experience;
        break missingId;
      }

      ConstraintLayout clAdLogo = rootView.findViewById(R.id.cl_ad_logo);
      if (clAdLogo == null) {
        id = R.id.cl_ad_logo;
        break missingId;
      }

      ConstraintLayout clThirdAdLayout = rootView.findViewById(R.id.cl_third_ad_layout);
      if (clThirdAdLayout == null) {
        id = R.id.cl_third_ad_layout;
        break missingId;
      }

      FrameLayout flAdContainer = rootView.findViewById(R.id.fl_ad_container);
      if (flAdContainer == null) {
        id = R.id.fl_ad_container;
        break missingId;
      }

      Guideline glAdLogo = rootView.findViewById(R.id.gl_ad_logo);
      if (glAdLogo == null) {
        id = R.id.gl_ad_logo;
        break missingId;
      }

      IndefinitePagerIndicator indicatorGuidePage = rootView.findViewById(R.id.indicator_guide_page);
      if (indicatorGuidePage == null) {
        id = R.id.indicator_guide_page;
        break missingId;
      }

      ImageView ivAdLogo = rootView.findViewById(R.id.iv_ad_logo);
      if (ivAdLogo == null) {
        id = R.id.iv_ad_logo;
        break missingId;
      }

      ImageView ivLaunchBackground = rootView.findViewById(R.id.iv_launch_background);
      if (ivLaunchBackground == null) {
        id = R.id.iv_launch_background;
        break missingId;
      }

      TextView tvLaunchAdSkip = rootView.findViewById(R.id.tv_launch_ad_skip);
      if (tvLaunchAdSkip == null) {
        id = R.id.tv_launch_ad_skip;
        break missingId;
      }

      TextView tvPersonalizedAdTag = rootView.findViewById(R.id.tv_personalized_ad_tag);
      if (tvPersonalizedAdTag == null) {
        id = R.id.tv_personalized_ad_tag;
        break missingId;
      }

      ViewPager vpGuidePager = rootView.findViewById(R.id.vp_guide_pager);
      if (vpGuidePager == null) {
        id = R.id.vp_guide_pager;
        break missingId;
      }

      return new ActivityLaunchBinding((ConstraintLayout) rootView, btnImmediateExperience,
          clAdLogo, clThirdAdLayout, flAdContainer, glAdLogo, indicatorGuidePage, ivAdLogo,
          ivLaunchBackground, tvLaunchAdSkip, tvPersonalizedAdTag, vpGuidePager);
    }
    // getResourceName turns the int id into its package:type/entry form, for example
    // com.ralnoto.bjaf:id/gl_ad_logo, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
