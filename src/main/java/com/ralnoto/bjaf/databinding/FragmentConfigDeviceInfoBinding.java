/*
 * Holds typed references to the views of the fragment_config_device_info layout. The inflate
 * overloads inflate the layout and pass the tree to bind, which looks up each required id, wraps
 * the top bar in a CommonTopBarBinding and builds the instance. A missing id makes bind throw a
 * NullPointerException naming it, so no field is ever null.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentConfigDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clConfigDeviceIccid;

  @NonNull
  public final ConstraintLayout clConfigDeviceNickname;

  /**
   * A nested binding made from the view with id common_top_bar, not that view itself.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ImageView ivDeviceNicknameArrow;

  @NonNull
  public final TextView tvConfigDeviceId;

  @NonNull
  public final TextView tvDeviceIccid;

  @NonNull
  public final TextView tvDeviceNickname;

  @NonNull
  public final TextView tvViewDeviceQr;

  private FragmentConfigDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clConfigDeviceIccid,
      @NonNull ConstraintLayout clConfigDeviceNickname, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull ImageView ivDeviceNicknameArrow, @NonNull TextView tvConfigDeviceId,
      @NonNull TextView tvDeviceIccid, @NonNull TextView tvDeviceNickname,
      @NonNull TextView tvViewDeviceQr) {
    this.rootView = rootView;
    this.clConfigDeviceIccid = clConfigDeviceIccid;
    this.clConfigDeviceNickname = clConfigDeviceNickname;
    this.commonTopBar = commonTopBar;
    this.ivDeviceNicknameArrow = ivDeviceNicknameArrow;
    this.tvConfigDeviceId = tvConfigDeviceId;
    this.tvDeviceIccid = tvDeviceIccid;
    this.tvDeviceNickname = tvDeviceNickname;
    this.tvViewDeviceQr = tvViewDeviceQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so the returned view is the layout root, then adds
   * it to parent itself; parent must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static FragmentConfigDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_config_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that view, so the first
    // missing id in the listed order is the one reported.
    missingId: {
      id = R.id.cl_config_device_iccid;
      ConstraintLayout clConfigDeviceIccid = rootView.findViewById(id);
      if (clConfigDeviceIccid == null) {
        break missingId;
      }

      id = R.id.cl_config_device_nickname;
      ConstraintLayout clConfigDeviceNickname = rootView.findViewById(id);
      if (clConfigDeviceNickname == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when a later id
      // turns out to be missing.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_device_nickname_arrow;
      ImageView ivDeviceNicknameArrow = rootView.findViewById(id);
      if (ivDeviceNicknameArrow == null) {
        break missingId;
      }

      id = R.id.tv_config_device_id;
      TextView tvConfigDeviceId = rootView.findViewById(id);
      if (tvConfigDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_iccid;
      TextView tvDeviceIccid = rootView.findViewById(id);
      if (tvDeviceIccid == null) {
        break missingId;
      }

      id = R.id.tv_device_nickname;
      TextView tvDeviceNickname = rootView.findViewById(id);
      if (tvDeviceNickname == null) {
        break missingId;
      }

      id = R.id.tv_view_device_qr;
      TextView tvViewDeviceQr = rootView.findViewById(id);
      if (tvViewDeviceQr == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another class fails here with
      // ClassCastException.
      return new FragmentConfigDeviceInfoBinding((LinearLayout) rootView, clConfigDeviceIccid,
          clConfigDeviceNickname, binding_commonTopBar, ivDeviceNicknameArrow, tvConfigDeviceId,
          tvDeviceIccid, tvDeviceNickname, tvViewDeviceQr);
    }
    // getResourceName gives the id's full package:id/name form for the message; for example, it
    // ends in id/tv_view_device_qr if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
