/*
 * Binds the fragment_add_device_manual layout to a LinearLayout root plus eleven typed references:
 * a Button, an EditText, three ImageViews, a LinearLayout, four TextViews and a top bar held as a
 * nested CommonTopBarWithoutDividerBinding. It shares most IDs with the connected-device binding
 * but has tv_get_back_device and tv_top_title instead of the step images and texts, so code
 * written against one cannot assume the other's fields. Instances come from inflate, which
 * forwards to bind, or from bind directly. Either way, every ID is verified before construction,
 * or an exception naming the first missing view is thrown.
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

public final class FragmentAddDeviceManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Holds a binding object for the top bar rather than its root view; the top bar's own views are
   * reached through it.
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
  public final LinearLayout llDeviceId;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvGetBackDevice;

  @NonNull
  public final TextView tvScanQrcodeTips;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Reached only from bind once every lookup has returned non-null, so the stored references are
   * complete.
   */
  private FragmentAddDeviceManualBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull CommonTopBarWithoutDividerBinding commonTopBar, @NonNull EditText etDeviceId,
      @NonNull ImageView ivCleanDeviceId, @NonNull ImageView ivScanQrcode,
      @NonNull ImageView ivScanQrcodeTips, @NonNull LinearLayout llDeviceId,
      @NonNull TextView tvDeviceId, @NonNull TextView tvGetBackDevice,
      @NonNull TextView tvScanQrcodeTips, @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.commonTopBar = commonTopBar;
    this.etDeviceId = etDeviceId;
    this.ivCleanDeviceId = ivCleanDeviceId;
    this.ivScanQrcode = ivScanQrcode;
    this.ivScanQrcodeTips = ivScanQrcodeTips;
    this.llDeviceId = llDeviceId;
    this.tvDeviceId = tvDeviceId;
    this.tvGetBackDevice = tvGetBackDevice;
    this.tvScanQrcodeTips = tvScanQrcodeTips;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceManualBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller places the returned root itself, as a fragment's
    // view would be.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not the parent, which keeps
    // the later cast in bind valid.
    View root = inflater.inflate(R.layout.fragment_add_device_manual, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so the two arguments
    // must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceManualBinding bind(@NonNull View rootView) {
    // Each assignment below records the ID about to be checked, so a break leaves it pointing at
    // the missing view.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // Only presence is checked on the raw view; its children are resolved afterwards by
      // CommonTopBarWithoutDividerBinding.bind, before the remaining IDs here.
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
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

      // Checked in sequence like the rest: if tv_get_back_device and tv_top_title were both
      // absent, the error would name tv_get_back_device alone.
      id = R.id.tv_get_back_device;
      TextView tvGetBackDevice = rootView.findViewById(id);
      if (tvGetBackDevice == null) {
        break missingId;
      }

      id = R.id.tv_scan_qrcode_tips;
      TextView tvScanQrcodeTips = rootView.findViewById(id);
      if (tvScanQrcodeTips == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; another type fails here
      // with ClassCastException.
      return new FragmentAddDeviceManualBinding((LinearLayout) rootView, btnNext,
          binding_commonTopBar, etDeviceId, ivCleanDeviceId, ivScanQrcode, ivScanQrcodeTips,
          llDeviceId, tvDeviceId, tvGetBackDevice, tvScanQrcodeTips, tvTopTitle);
    }
    // getResourceName resolves the integer ID to its package:id/entry name, so the message
    // identifies the view from the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
