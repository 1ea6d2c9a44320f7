/*
 * Wraps the manual device-id entry layout, whose root is a ConstraintLayout, in a holder of eight
 * typed child views: a Button, an EditText, three ImageViews, a LinearLayout and two TextViews.
 * The inflate overloads create the view tree and hand it to bind, which can also be called
 * directly on a tree inflated elsewhere. bind resolves the children in a fixed order and returns a
 * holder only when all eight are found. Otherwise it throws a NullPointerException naming the
 * first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class LayoutCommonManualEnterDeviceIdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmManual;

  /**
   * Refers to the root view itself, not a separate child; bind fills it by casting rootView, so it
   * is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clCommonManualEnterDeviceId;

  @NonNull
  public final EditText etDeviceIdManual;

  @NonNull
  public final ImageView ivCleanDeviceIdManual;

  @NonNull
  public final ImageView ivScanQrcodeManual;

  @NonNull
  public final ImageView ivScanQrcodeTipsManual;

  @NonNull
  public final LinearLayout llDeviceIdManual;

  @NonNull
  public final TextView tvDeviceIdManual;

  @NonNull
  public final TextView tvScanQrcodeTipsManual;

  /**
   * Private; only bind calls it, after each lookup has returned a non-null view.
   */
  private LayoutCommonManualEnterDeviceIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmManual,
      @NonNull ConstraintLayout clCommonManualEnterDeviceId,
      @NonNull EditText etDeviceIdManual, @NonNull ImageView ivCleanDeviceIdManual,
      @NonNull ImageView ivScanQrcodeManual, @NonNull ImageView ivScanQrcodeTipsManual,
      @NonNull LinearLayout llDeviceIdManual, @NonNull TextView tvDeviceIdManual,
      @NonNull TextView tvScanQrcodeTipsManual) {
    this.rootView = rootView;
    this.btnConfirmManual = btnConfirmManual;
    this.clCommonManualEnterDeviceId = clCommonManualEnterDeviceId;
    this.etDeviceIdManual = etDeviceIdManual;
    this.ivCleanDeviceIdManual = ivCleanDeviceIdManual;
    this.ivScanQrcodeManual = ivScanQrcodeManual;
    this.ivScanQrcodeTipsManual = ivScanQrcodeTipsManual;
    this.llDeviceIdManual = llDeviceIdManual;
    this.tvDeviceIdManual = tvDeviceIdManual;
    this.tvScanQrcodeTipsManual = tvScanQrcodeTipsManual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonManualEnterDeviceIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout root that bind expects rather
   * than the parent, while parent still shapes the layout params. When attachToParent is true,
   * parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static LayoutCommonManualEnterDeviceIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_manual_enter_device_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonManualEnterDeviceIdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block, skipping every later lookup and leaving id
    // set to the one that failed.
    missingId: {
      id = R.id.btn_confirm_manual;
      Button btnConfirmManual = rootView.findViewById(id);
      if (btnConfirmManual == null) {
        break missingId;
      }

      // No lookup happens here. The root is cast, so a root of another type fails with
      // ClassCastException after only the button has been checked.
      ConstraintLayout clCommonManualEnterDeviceId = (ConstraintLayout) rootView;

      id = R.id.et_device_id_manual;
      EditText etDeviceIdManual = rootView.findViewById(id);
      if (etDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.iv_clean_device_id_manual;
      ImageView ivCleanDeviceIdManual = rootView.findViewById(id);
      if (ivCleanDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode_manual;
      ImageView ivScanQrcodeManual = rootView.findViewById(id);
      if (ivScanQrcodeManual == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode_tips_manual;
      ImageView ivScanQrcodeTipsManual = rootView.findViewById(id);
      if (ivScanQrcodeTipsManual == null) {
        break missingId;
      }

      id = R.id.ll_device_id_manual;
      LinearLayout llDeviceIdManual = rootView.findViewById(id);
      if (llDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.tv_device_id_manual;
      TextView tvDeviceIdManual = rootView.findViewById(id);
      if (tvDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.tv_scan_qrcode_tips_manual;
      TextView tvScanQrcodeTipsManual = rootView.findViewById(id);
      if (tvScanQrcodeTipsManual == null) {
        break missingId;
      }

      // The root is cast a second time; this cast and clCommonManualEnterDeviceId are the same
      // view passed in two parameters.
      return new LayoutCommonManualEnterDeviceIdBinding((ConstraintLayout) rootView, btnConfirmManual,
          clCommonManualEnterDeviceId, etDeviceIdManual, ivCleanDeviceIdManual, ivScanQrcodeManual,
          ivScanQrcodeTipsManual, llDeviceIdManual, tvDeviceIdManual, tvScanQrcodeTipsManual);
    }
    // For example, if et_device_id_manual is absent, id still holds R.id.et_device_id_manual and
    // the message ends with its full name in the form package:id/et_device_id_manual.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
