/*
 * Wraps the dialog_ucloud_bind_device layout, giving typed access to its root LinearLayout, a
 * Button and an ImageView. The constructor is private and is called only from bind, which is
 * reached directly or through inflate. bind builds an instance only when both children are found.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogUcloudBindDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnToBind;

  @NonNull
  public final ImageView ivClose;

  private DialogUcloudBindDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnToBind,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnToBind = btnToBind;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUcloudBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root lacks container layout
    // parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUcloudBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ucloud_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUcloudBindDeviceBinding bind(@NonNull View rootView) {
    // After a failed lookup, this still holds the ID that was being searched for.
    int id;
    missingId: {
      id = R.id.btn_to_bind;
      Button btnToBind = rootView.findViewById(id);
      if (btnToBind == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // findViewById searches the root itself and all its descendants, so both views may sit at
      // any depth under the root.
      return new DialogUcloudBindDeviceBinding((LinearLayout) rootView, btnToBind, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
