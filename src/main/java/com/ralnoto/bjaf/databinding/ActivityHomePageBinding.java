/*
 * Binds the home page layout to typed fields: inflate builds the view tree from
 * activity_home_page, optionally adds it to a parent, and hands the root to bind. bind looks up
 * each of fifteen required child views by id in a fixed order. If all are found, bind passes them
 * to the private constructor, which stores them in final fields. If one is missing, the search
 * stops at it and bind throws a NullPointerException carrying that view's resource name. getRoot
 * returns the tree's root as a FrameLayout.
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

import com.google.android.material.tabs.TabLayout;

import com.ralnoto.bjaf.R;

/**
 * Holds the views of activity_home_page, looked up once in bind: the fragment container above the
 * bottom tab bar, and the overlays (more menu, points guide, ad background) laid over them.
 */
public final class ActivityHomePageBinding implements ViewBinding {
  /**
   * The tree's root, returned by getRoot; bind casts the view it is given to FrameLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout bottomTabBar;

  @NonNull
  public final ConstraintLayout clGuideLayout1;

  @NonNull
  public final ConstraintLayout clGuideLayout2;

  @NonNull
  public final ConstraintLayout clGuideLayoutProfile;

  @NonNull
  public final ConstraintLayout clMenuAdd;

  @NonNull
  public final ConstraintLayout clMenuMsg;

  @NonNull
  public final ConstraintLayout clMenuSearch;

  @NonNull
  public final ConstraintLayout clMoreMenuLayout;

  @NonNull
  public final ConstraintLayout clThirdAdLayout;

  /**
   * Holds the device list, cloud and me fragments that the tab bar switches between.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivIntegral;

  @NonNull
  public final ImageView ivMenuMsgRedDot;

  @NonNull
  public final LinearLayout llGuideLayout;

  @NonNull
  public final TextView tvIntegral;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View viewLineButtomBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityHomePageBinding(@NonNull FrameLayout rootView, @NonNull TabLayout bottomTabBar,
      @NonNull ConstraintLayout clGuideLayout1, @NonNull ConstraintLayout clGuideLayout2,
      @NonNull ConstraintLayout clGuideLayoutProfile, @NonNull ConstraintLayout clMenuAdd,
      @NonNull ConstraintLayout clMenuMsg, @NonNull ConstraintLayout clMenuSearch,
      @NonNull ConstraintLayout clMoreMenuLayout, @NonNull ConstraintLayout clThirdAdLayout,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivIntegral,
      @NonNull ImageView ivMenuMsgRedDot, @NonNull LinearLayout llGuideLayout,
      @NonNull TextView tvIntegral, @NonNull View viewLineButtomBar) {
    this.rootView = rootView;
    this.bottomTabBar = bottomTabBar;
    this.clGuideLayout1 = clGuideLayout1;
    this.clGuideLayout2 = clGuideLayout2;
    this.clGuideLayoutProfile = clGuideLayoutProfile;
    this.clMenuAdd = clMenuAdd;
    this.clMenuMsg = clMenuMsg;
    this.clMenuSearch = clMenuSearch;
    this.clMoreMenuLayout = clMoreMenuLayout;
    this.clThirdAdLayout = clThirdAdLayout;
    this.flContainer = flContainer;
    this.ivIntegral = ivIntegral;
    this.ivMenuMsgRedDot = ivMenuMsgRedDot;
    this.llGuideLayout = llGuideLayout;
    this.tvIntegral = tvIntegral;
    this.viewLineButtomBar = viewLineButtomBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the inflater has nothing to build
   * the root's layout params from, so the root's own layout attributes take effect only once a
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can create layout params for
    // the root that fit it. Attaching is left to the next step, so bind receives the same root
    // either way.
    View root = inflater.inflate(R.layout.activity_home_page, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole tree under rootView, so each view may sit at any depth. Checks
   * run in field order, and when several views are missing only the first is reported. For
   * example, if cl_menu_msg is absent, the five lookups before it succeed, id is set to
   * cl_menu_msg, its lookup returns null, and the block is left. The exception then names that id,
   * and the remaining nine lookups never run.
   */
  @NonNull
  public static ActivityHomePageBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    missingId: {
      id = R.id.bottom_tab_bar;
      TabLayout bottomTabBar = rootView.findViewById(id);
      if (bottomTabBar == null) {
        break missingId;
      }

      id = R.id.cl_guide_layout_1;
      ConstraintLayout clGuideLayout1 = rootView.findViewById(id);
      if (clGuideLayout1 == null) {
        break missingId;
      }

      id = R.id.cl_guide_layout_2;
      ConstraintLayout clGuideLayout2 = rootView.findViewById(id);
      if (clGuideLayout2 == null) {
        break missingId;
      }

      id = R.id.cl_guide_layout_profile;
      ConstraintLayout clGuideLayoutProfile = rootView.findViewById(id);
      if (clGuideLayoutProfile == null) {
        break missingId;
      }

      id = R.id.cl_menu_add;
      ConstraintLayout clMenuAdd = rootView.findViewById(id);
      if (clMenuAdd == null) {
        break missingId;
      }

      id = R.id.cl_menu_msg;
      ConstraintLayout clMenuMsg = rootView.findViewById(id);
      if (clMenuMsg == null) {
        break missingId;
      }

      id = R.id.cl_menu_search;
      ConstraintLayout clMenuSearch = rootView.findViewById(id);
      if (clMenuSearch == null) {
        break missingId;
      }

      id = R.id.cl_more_menu_layout;
      ConstraintLayout clMoreMenuLayout = rootView.findViewById(id);
      if (clMoreMenuLayout == null) {
        break missingId;
      }

      id = R.id.cl_third_ad_layout;
      ConstraintLayout clThirdAdLayout = rootView.findViewById(id);
      if (clThirdAdLayout == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_integral;
      ImageView ivIntegral = rootView.findViewById(id);
      if (ivIntegral == null) {
        break missingId;
      }

      id = R.id.iv_menu_msg_red_dot;
      ImageView ivMenuMsgRedDot = rootView.findViewById(id);
      if (ivMenuMsgRedDot == null) {
        break missingId;
      }

      id = R.id.ll_guide_layout;
      LinearLayout llGuideLayout = rootView.findViewById(id);
      if (llGuideLayout == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.view_line_buttom_bar;
      View viewLineButtomBar = rootView.findViewById(id);
      if (viewLineButtomBar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root given to bind is not a FrameLayout.
      return new ActivityHomePageBinding((FrameLayout) rootView, bottomTabBar, clGuideLayout1,
          clGuideLayout2, clGuideLayoutProfile, clMenuAdd, clMenuMsg, clMenuSearch, clMoreMenuLayout,
          clThirdAdLayout, flContainer, ivIntegral, ivMenuMsgRedDot, llGuideLayout, tvIntegral,
          viewLineButtomBar);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
