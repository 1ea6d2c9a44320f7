/*
 * Holds typed references to the views of the fragment_device_manager layout. inflate builds the
 * tree and passes its root to bind, which checks each required id in order and throws at the first
 * one it cannot find. When all views are present, it passes them to the private constructor, and
 * they then stay fixed in final public fields next to a LinearLayout root.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.AutoTextView;

public final class FragmentDeviceManagerBinding implements ViewBinding {
  /**
   * Unlike the device-list bindings, this root is a LinearLayout; bind casts to that type, so a
   * layout with a different top element fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTipsLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final ScrollView svWithoutDevice;

  @NonNull
  public final TextView tvBindDevice;

  @NonNull
  public final AutoTextView tvSurplus;

  private FragmentDeviceManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTipsLayout, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull RecyclerView rvDevice, @NonNull ScrollView svWithoutDevice,
      @NonNull TextView tvBindDevice, @NonNull AutoTextView tvSurplus) {
    this.rootView = rootView;
    this.clTipsLayout = clTipsLayout;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.rvDevice = rvDevice;
    this.svWithoutDevice = svWithoutDevice;
    this.tvBindDevice = tvBindDevice;
    this.tvSurplus = tvSurplus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; the attach
    // happens below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceManagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this block and skips the return, leaving id set to the id that
    // came back null for the message below.
    missingId: {
      id = R.id.cl_tips_layout;
      ConstraintLayout clTipsLayout = rootView.findViewById(id);
      if (clTipsLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = rootView.findViewById(id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.sv_without_device;
      ScrollView svWithoutDevice = rootView.findViewById(id);
      if (svWithoutDevice == null) {
        break missingId;
      }

      id = R.id.tv_bind_device;
      TextView tvBindDevice = rootView.findViewById(id);
      if (tvBindDevice == null) {
        break missingId;
      }

      id = R.id.tv_surplus;
      AutoTextView tvSurplus = rootView.findViewById(id);
      if (tvSurplus == null) {
        break missingId;
      }

      // The arguments must keep the constructor's parameter order, since the two ImageViews sit
      // next to each other and a swap would compile unnoticed.
      return new FragmentDeviceManagerBinding((LinearLayout) rootView, clTipsLayout, ivArrow, ivIcon,
          rvDevice, svWithoutDevice, tvBindDevice, tvSurplus);
    }
    // getResourceName maps the failing id to its package:type/entry form, so a missing rv_device
    // is reported with a name ending in id/rv_device.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
