/*
 * Binds the activity_batch_delete_device layout into one object: a LinearLayout root, an included
 * top bar wrapped in CommonTopBarBinding, a bottom bar, a RecyclerView list, select-all and delete
 * TextViews, and a no-device LinearLayout. inflate builds the tree and calls bind. bind checks the
 * six ids in order and stops at the first one missing, throwing a NullPointerException with that
 * id's resource name. On success every field is set once and never reassigned.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityBatchDeleteDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvBatchDeleteDeviceList;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvDelete;

  /**
   * Despite the tv prefix, this field is typed LinearLayout, so the view with id tv_no_device must
   * be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout tvNoDevice;

  private ActivityBatchDeleteDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull LinearLayout llBottom,
      @NonNull RecyclerView rvBatchDeleteDeviceList, @NonNull TextView tvAllSelect,
      @NonNull TextView tvDelete, @NonNull LinearLayout tvNoDevice) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.llBottom = llBottom;
    this.rvBatchDeleteDeviceList = rvBatchDeleteDeviceList;
    this.tvAllSelect = tvAllSelect;
    this.tvDelete = tvDelete;
    this.tvNoDevice = tvNoDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatchDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. The addView below does that only when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.activity_batch_delete_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchDeleteDeviceBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    // Lookups run in this order: top bar, ll_bottom, rv_batch_delete_device_list, tv_all_select,
    // tv_delete, tv_no_device. For example, if tv_delete is missing, the error names tv_delete and
    // tv_no_device is not searched.
    missingId: {
      View commonTopBar;
      id = R.id.common_top_bar;
      commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The top bar is wrapped in its own binding right away, before the other five views are
      // looked up.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rv_batch_delete_device_list;
      RecyclerView rvBatchDeleteDeviceList = rootView.findViewById(id);
      if (rvBatchDeleteDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = rootView.findViewById(id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      LinearLayout tvNoDevice = rootView.findViewById(id);
      if (tvNoDevice == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityBatchDeleteDeviceBinding((LinearLayout) rootView, binding_commonTopBar,
          llBottom, rvBatchDeleteDeviceList, tvAllSelect, tvDelete, tvNoDevice);
    }
    // The message uses the resource name of the id that failed, not the numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
