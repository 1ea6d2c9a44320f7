/*
 * Wraps the inflated fragment_add_device_connected_device layout in an object with typed
 * references to its LinearLayout root and fourteen descendants, one of which is the included top
 * bar held as its own binding. Callers either use an inflate overload, which builds the view tree
 * and passes it to bind, or call bind directly on a tree they already have. bind resolves every
 * required ID in a fixed order and null-checks each one before anything is constructed. It then
 * either returns a fully populated instance or throws, so holders of an instance never need null
 * checks on these fields.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentAddDeviceConnectedDeviceBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Not a raw view: the top bar's root is found by ID and then wrapped by its own binding class,
   * so its children are reached through that object instead of fields here.
   */
  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  @NonNull
  public final EditText etDeviceId;

  @NonNull
  public final ImageView ivCleanDeviceId;

  @NonNull
  public final ImageView ivScanQrcode;

  @NonNull
  public final ImageView ivScanQrcodeTips;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final LinearLayout llDeviceId;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvScanQrcodeTips;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores them.
   */
  private FragmentAddDeviceConnectedDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
      @NonNull EditText etDeviceId, @NonNull ImageView ivCleanDeviceId,
      @NonNull ImageView ivScanQrcode, @NonNull ImageView ivScanQrcodeTips,
      @NonNull ImageView ivStep1, @NonNull ImageView ivStep2, @NonNull LinearLayout llDeviceId,
      @NonNull TextView tvDeviceId, @NonNull TextView tvScanQrcodeTips, @NonNull TextView tvStep1,
      @NonNull TextView tvStep2, @NonNull TextView tvStep3) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.commonTopBar = commonTopBar;
    this.etDeviceId = etDeviceId;
    this.ivCleanDeviceId = ivCleanDeviceId;
    this.ivScanQrcode = ivScanQrcode;
    this.ivScanQrcodeTips = ivScanQrcodeTips;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.llDeviceId = llDeviceId;
    this.tvDeviceId = tvDeviceId;
    this.tvScanQrcodeTips = tvScanQrcodeTips;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceConnectedDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceConnectedDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent; a non-null parent is used only to build matching LayoutParams, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_add_device_connected_device, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise the addView
    // call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceConnectedDeviceBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still names the first required view that
    // was not found.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path; the
    // block cannot end normally without returning.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Binding the top bar here hands its child lookups to its own class during this call, before
      // the remaining IDs in this layout are checked.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.et_device_id;
      EditText etDeviceId = rootView.findViewById(id);
      if (etDeviceId == null) {
        break missingId;
      }

      id = R.id.iv_clean_device_id;
      ImageView ivCleanDeviceId = rootView.findViewById(id);
      if (ivCleanDeviceId == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode;
      ImageView ivScanQrcode = rootView.findViewById(id);
      if (ivScanQrcode == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode_tips;
      ImageView ivScanQrcodeTips = rootView.findViewById(id);
      if (ivScanQrcodeTips == null) {
        break missingId;
      }

      id = R.id.iv_step1;
      ImageView ivStep1 = rootView.findViewById(id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      ImageView ivStep2 = rootView.findViewById(id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.ll_device_id;
      LinearLayout llDeviceId = rootView.findViewById(id);
      if (llDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_scan_qrcode_tips;
      TextView tvScanQrcodeTips = rootView.findViewById(id);
      if (tvScanQrcodeTips == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = rootView.findViewById(id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      TextView tvStep2 = rootView.findViewById(id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step3;
      TextView tvStep3 = rootView.findViewById(id);
      if (tvStep3 == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other view type raises
      // ClassCastException even when every ID is present.
      return new FragmentAddDeviceConnectedDeviceBinding((LinearLayout) rootView, btnNext,
          binding_commonTopBar, etDeviceId, ivCleanDeviceId, ivScanQrcode, ivScanQrcodeTips,
          ivStep1, ivStep2, llDeviceId, tvDeviceId, tvScanQrcodeTips, tvStep1, tvStep2, tvStep3);
    }
    // Example: if et_device_id is absent, id still holds R.id.et_device_id, getResourceName turns
    // it into the package:id/et_device_id form, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
