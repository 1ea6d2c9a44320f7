/*
 * Gives typed, non-null access to the child views of the fragment_add_device_online layout, so
 * callers don't repeat view lookups. The inflate overloads build the view tree from that layout
 * and hand its root to bind. bind looks up each required child by id and builds the binding only
 * when every one of them is found. If one is missing, it throws a NullPointerException that names
 * the resource. All fields are final and set once by the private constructor, so a binding always
 * refers to the tree it was built from.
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
import com.ralnoto.bjaf.ui.CustomPinCodeView;

public final class FragmentAddDeviceOnlineBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout; bind
   * casts the root to that type, so a layout whose root is another view type fails there with a
   * ClassCastException.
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
  public final CustomPinCodeView customPinCodeView;

  @NonNull
  public final ImageView ivIconContent;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llPinCode;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvConfigNetAgain;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPlayPinCode;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvTopTips;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvViewDevice;

  /**
   * Only bind calls this constructor, and only after all sixteen lookups succeeded, so every
   * public field of a constructed binding is non-null.
   */
  private FragmentAddDeviceOnlineBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull ConstraintLayout clAddDeviceExistLayout,
      @NonNull CustomPinCodeView customPinCodeView, @NonNull ImageView ivIconContent,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llPinCode, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull TextView tvConfigNetAgain,
      @NonNull TextView tvDeviceName, @NonNull TextView tvPlayPinCode,
      @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTopTips,
      @NonNull TextView tvTopTitle, @NonNull TextView tvViewDevice) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.clAddDeviceExistLayout = clAddDeviceExistLayout;
    this.customPinCodeView = customPinCodeView;
    this.ivIconContent = ivIconContent;
    this.llBottom = llBottom;
    this.llPinCode = llPinCode;
    this.llTop = llTop;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvConfigNetAgain = tvConfigNetAgain;
    this.tvDeviceName = tvDeviceName;
    this.tvPlayPinCode = tvPlayPinCode;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvTopTips = tvTopTips;
    this.tvTopTitle = tvTopTitle;
    this.tvViewDevice = tvViewDevice;
  }

  /**
   * Overrides the View return type of ViewBinding with LinearLayout, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params come from a container and the caller must add
   * getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentAddDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater derive layout params from it even when attachToParent is
   * false. When attachToParent is true, parent must be non-null, because addView is then called on
   * it directly.
   */
  @NonNull
  public static FragmentAddDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here so that inflate returns the layout's own root rather than the parent; bind
    // needs that root, and attachment is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_add_device_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceOnlineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Labeled block used as a shared failure exit: each lookup stores its id before searching, and
    // a null result breaks out with id still holding that failing id. The only normal way out is
    // the return inside the block. For example, if tv_top_tips is absent, id equals
    // R.id.tv_top_tips when control reaches the exception below.
    missingId: {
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

      id = R.id.cl_add_device_exist_layout;
      ConstraintLayout clAddDeviceExistLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clAddDeviceExistLayout == null) {
        break missingId;
      }

      id = R.id.custom_pin_code_view;
      CustomPinCodeView customPinCodeView = (CustomPinCodeView) rootView.findViewById(id);
      if (customPinCodeView == null) {
        break missingId;
      }

      id = R.id.iv_icon_content;
      ImageView ivIconContent = (ImageView) rootView.findViewById(id);
      if (ivIconContent == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_pin_code;
      LinearLayout llPinCode = (LinearLayout) rootView.findViewById(id);
      if (llPinCode == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = (LinearLayout) rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      RelativeLayout rlCommonTopBar = (RelativeLayout) rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_config_net_again;
      TextView tvConfigNetAgain = (TextView) rootView.findViewById(id);
      if (tvConfigNetAgain == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_play_pin_code;
      TextView tvPlayPinCode = (TextView) rootView.findViewById(id);
      if (tvPlayPinCode == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = (TextView) rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_top_tips;
      TextView tvTopTips = (TextView) rootView.findViewById(id);
      if (tvTopTips == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = (TextView) rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_view_device;
      TextView tvViewDevice = (TextView) rootView.findViewById(id);
      if (tvViewDevice == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast to LinearLayout here,
      // so a root of another type fails at this point rather than earlier.
      return new FragmentAddDeviceOnlineBinding((LinearLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, clAddDeviceExistLayout, customPinCodeView, ivIconContent,
          llBottom, llPinCode, llTop, rlCommonTopBar, tvConfigNetAgain, tvDeviceName, tvPlayPinCode,
          tvTextCommonTopBar, tvTopTips, tvTopTitle, tvViewDevice);
    }
    // Turns the failing integer id into its full resource name in package:type/entry form, so the
    // message shows the readable id (for example ending in id/ll_top) instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
