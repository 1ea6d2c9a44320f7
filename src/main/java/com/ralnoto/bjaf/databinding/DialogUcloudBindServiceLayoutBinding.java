/*
 * Wraps the dialog_ucloud_bind_service_layout layout and exposes its root LinearLayout plus eight
 * descendants, among them a RecyclerView and two AutoTextView instances, as final fields. inflate
 * creates the view tree and passes its root to bind. bind looks up the eight IDs one after another
 * and stops at the first absent one, turning its ID into a resource name for the thrown exception.
 * The fields never change after construction. Nothing here sets adapters, text or listeners, so
 * that work belongs to whoever holds the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.AutoTextView;

public final class DialogUcloudBindServiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clUcloudBindTitle;

  @NonNull
  public final ImageView ivDialogIcon;

  @NonNull
  public final RecyclerView rvDeviceList;

  /**
   * The view found under tv_bind is assigned to an AutoTextView. If the layout declares a
   * different class there, the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final AutoTextView tvBind;

  @NonNull
  public final AutoTextView tvCancel;

  @NonNull
  public final TextView tvSelectDeviceTitle;

  @NonNull
  public final TextView tvServiceTotal;

  @NonNull
  public final TextView tvSupportBindCount;

  private DialogUcloudBindServiceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clUcloudBindTitle, @NonNull ImageView ivDialogIcon,
      @NonNull RecyclerView rvDeviceList, @NonNull AutoTextView tvBind,
      @NonNull AutoTextView tvCancel, @NonNull TextView tvSelectDeviceTitle,
      @NonNull TextView tvServiceTotal, @NonNull TextView tvSupportBindCount) {
    this.rootView = rootView;
    this.clUcloudBindTitle = clUcloudBindTitle;
    this.ivDialogIcon = ivDialogIcon;
    this.rvDeviceList = rvDeviceList;
    this.tvBind = tvBind;
    this.tvCancel = tvCancel;
    this.tvSelectDeviceTitle = tvSelectDeviceTitle;
    this.tvServiceTotal = tvServiceTotal;
    this.tvSupportBindCount = tvSupportBindCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUcloudBindServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUcloudBindServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's LayoutParams type apply to the
    // root's layout attributes, while the returned view stays the layout root.
    View root = inflater.inflate(R.layout.dialog_ucloud_bind_service_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUcloudBindServiceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field-name order. When several views are missing, only the first in this
      // order is reported.
      id = R.id.cl_ucloud_bind_title;
      ConstraintLayout clUcloudBindTitle = rootView.findViewById(id);
      if (clUcloudBindTitle == null) {
        break missingId;
      }

      id = R.id.iv_dialog_icon;
      ImageView ivDialogIcon = rootView.findViewById(id);
      if (ivDialogIcon == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = rootView.findViewById(id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      AutoTextView tvBind = rootView.findViewById(id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AutoTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_device_title;
      TextView tvSelectDeviceTitle = rootView.findViewById(id);
      if (tvSelectDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_total;
      TextView tvServiceTotal = rootView.findViewById(id);
      if (tvServiceTotal == null) {
        break missingId;
      }

      id = R.id.tv_support_bind_count;
      TextView tvSupportBindCount = rootView.findViewById(id);
      if (tvSupportBindCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share the TextView or
      // AutoTextView type, so a swap would still compile but put views in the wrong fields.
      return new DialogUcloudBindServiceLayoutBinding((LinearLayout) rootView, clUcloudBindTitle,
          ivDialogIcon, rvDeviceList, tvBind, tvCancel, tvSelectDeviceTitle, tvServiceTotal,
          tvSupportBindCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need not declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
