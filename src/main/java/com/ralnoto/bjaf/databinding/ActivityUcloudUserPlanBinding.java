/*
 * Wraps the activity_ucloud_user_plan layout in final, typed view references: two Buttons, a
 * RelativeLayout and a TextView, a TabLayout and a ViewPager under a LinearLayout root. Callers
 * either inflate the layout through inflate, which then calls bind, or pass an existing view
 * straight to bind. bind finds each required view by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find, so an instance exists only when every
 * reference is non-null.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;

public final class ActivityUcloudUserPlanBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so any other root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TabLayout tlUcloudUserPlan;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final ViewPager vpUcloudUserPlan;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityUcloudUserPlanBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull TabLayout tlUcloudUserPlan,
      @NonNull TextView tvTextCommonTopBar, @NonNull ViewPager vpUcloudUserPlan) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tlUcloudUserPlan = tlUcloudUserPlan;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.vpUcloudUserPlan = vpUcloudUserPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUcloudUserPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root, so the root's
    // layout_ attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUcloudUserPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand below, not by the inflater. With attachToRoot true the inflater
    // returns the parent rather than the inflated root, and bind needs the root. Passing parent
    // still gives the root matching layout parameters.
    View root = inflater.inflate(R.layout.activity_ucloud_user_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUcloudUserPlanBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, leaving id set to
    // the ID that was missing.
    missingId: {
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = rootView.findViewById(id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = rootView.findViewById(id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      RelativeLayout rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tl_ucloud_user_plan;
      TabLayout tlUcloudUserPlan = rootView.findViewById(id);
      if (tlUcloudUserPlan == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.vp_ucloud_user_plan;
      ViewPager vpUcloudUserPlan = rootView.findViewById(id);
      if (vpUcloudUserPlan == null) {
        break missingId;
      }

      return new ActivityUcloudUserPlanBinding((LinearLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, rlCommonTopBar, tlUcloudUserPlan, tvTextCommonTopBar,
          vpUcloudUserPlan);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // name of the form package:id/entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
