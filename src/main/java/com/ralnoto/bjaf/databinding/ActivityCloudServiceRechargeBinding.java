/*
 * Binds the views of the activity_cloud_service_recharge layout to typed final fields: inflate()
 * builds the view tree from that layout and hands its root to bind(), which looks up each required
 * child by ID and only then calls the private constructor. An instance therefore never exists with
 * a missing field, and getRoot() returns the LinearLayout the tree was bound from. Callers either
 * inflate a fresh tree or call bind() on one they already hold.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityCloudServiceRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final FrameLayout flCloudRechargeContainer;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  /**
   * Private, so instances come only from bind(), after every view has been checked for null.
   */
  private ActivityCloudServiceRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull FrameLayout flCloudRechargeContainer, @NonNull RelativeLayout rlTopBar,
      @NonNull TextView tvTextCommonTopBar) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.flCloudRechargeContainer = flCloudRechargeContainer;
    this.rlTopBar = rlTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout parameters and is not attached, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so parent only supplies layout parameters
    // and inflate() returns the layout's own root rather than parent; that root is what bind()
    // must receive.
    View root = inflater.inflate(R.layout.activity_cloud_service_recharge, parent, false);
    // Passing true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudServiceRechargeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported,
      // here btn_left_common_top_bar ahead of the rest.
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = (Button) rootView.findViewById(id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = (Button) rootView.findViewById(id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.fl_cloud_recharge_container;
      FrameLayout flCloudRechargeContainer = (FrameLayout) rootView.findViewById(id);
      if (flCloudRechargeContainer == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      RelativeLayout rlTopBar = (RelativeLayout) rootView.findViewById(id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = (TextView) rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ActivityCloudServiceRechargeBinding((LinearLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, flCloudRechargeContainer, rlTopBar, tvTextCommonTopBar);
    }
    // id still holds the last ID tried, the one that was missing, and getResourceName turns it
    // into a package:type/entry name, giving a message like "Missing required view with ID: "
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
