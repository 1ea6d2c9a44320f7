/*
 * Binds the fragment_add_device_exist layout by mapping its LinearLayout root and fifteen
 * descendants, among them a ConstraintLayout, two inner LinearLayouts and a RelativeLayout, to
 * typed public fields. Unlike the connected-device, homepage and manual bindings in this package,
 * the top bar is not wrapped in a nested binding. Its two buttons, its text view and its
 * RelativeLayout container are looked up one by one as ordinary children of the same tree. Both
 * inflate overloads end in bind, which checks each ID in sequence and either constructs the
 * binding or throws, naming the first absent view.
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

import com.ralnoto.bjaf.R;

public final class FragmentAddDeviceExistBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final ConstraintLayout clAddDeviceExistLayout;

  @NonNull
  public final ImageView ivIconContent;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  /**
   * The top bar's container is captured alongside its three children, which bind finds directly in
   * this tree rather than through a separate binding, so a missing child is reported under its own
   * ID.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvConfigNetAgain;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvShareDevice;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvTopSubTips;

  @NonNull
  public final TextView tvTopTips;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvViewDevice;

  /**
   * Only bind calls this, after every view has been found, so every field is assigned a non-null
   * value exactly once.
   */
  private FragmentAddDeviceExistBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull ConstraintLayout clAddDeviceExistLayout, @NonNull ImageView ivIconContent,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull TextView tvConfigNetAgain,
      @NonNull TextView tvDeviceName, @NonNull TextView tvShareDevice,
      @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTopSubTips,
      @NonNull TextView tvTopTips, @NonNull TextView tvTopTitle, @NonNull TextView tvViewDevice) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.clAddDeviceExistLayout = clAddDeviceExistLayout;
    this.ivIconContent = ivIconContent;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvConfigNetAgain = tvConfigNetAgain;
    this.tvDeviceName = tvDeviceName;
    this.tvShareDevice = tvShareDevice;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvTopSubTips = tvTopSubTips;
    this.tvTopTips = tvTopTips;
    this.tvTopTitle = tvTopTitle;
    this.tvViewDevice = tvViewDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceExistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root comes back detached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back the layout's root; a parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_add_device_exist, parent, false);
    // Asking for attachment with a null parent fails at addView with a NullPointerException, so
    // callers must supply a parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceExistBinding bind(@NonNull View rootView) {
    // Updated before each lookup; whatever it holds when the block is left is the ID reported in
    // the exception.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if both tv_top_tips and
      // tv_view_device were absent, only tv_top_tips would be reported.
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

      id = R.id.cl_add_device_exist_layout;
      // findViewById is generic, so the declared local type decides the cast; a view with this ID
      // but another class fails with ClassCastException here, not with the missing-view message.
      ConstraintLayout clAddDeviceExistLayout = rootView.findViewById(id);
      if (clAddDeviceExistLayout == null) {
        break missingId;
      }

      id = R.id.iv_icon_content;
      ImageView ivIconContent = rootView.findViewById(id);
      if (ivIconContent == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      RelativeLayout rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_config_net_again;
      TextView tvConfigNetAgain = rootView.findViewById(id);
      if (tvConfigNetAgain == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_share_device;
      TextView tvShareDevice = rootView.findViewById(id);
      if (tvShareDevice == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_top_sub_tips;
      TextView tvTopSubTips = rootView.findViewById(id);
      if (tvTopSubTips == null) {
        break missingId;
      }

      id = R.id.tv_top_tips;
      TextView tvTopTips = rootView.findViewById(id);
      if (tvTopTips == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_device;
      TextView tvViewDevice = rootView.findViewById(id);
      if (tvViewDevice == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root cast still assumes the layout's
      // top element is a LinearLayout.
      return new FragmentAddDeviceExistBinding((LinearLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, clAddDeviceExistLayout, ivIconContent, llBottom, llTop,
          rlCommonTopBar, tvConfigNetAgain, tvDeviceName, tvShareDevice, tvTextCommonTopBar,
          tvTopSubTips, tvTopTips, tvTopTitle, tvViewDevice);
    }
    // getResourceName yields the full package:type/entry name, which is easier to act on in a
    // crash log than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
