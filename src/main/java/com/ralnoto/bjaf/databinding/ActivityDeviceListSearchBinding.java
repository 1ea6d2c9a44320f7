/*
 * Binds the activity_device_list_search layout: a LinearLayout root holding an EditText, a
 * FrameLayout, an ImageView and a TextView that must all exist. Inflating and binding share one
 * path. bind checks each id in turn and throws with the name of the first missing view, or builds
 * the binding whose final fields keep these references.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityDeviceListSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flDeviceList;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final TextView tvCancel;

  private ActivityDeviceListSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull FrameLayout flDeviceList, @NonNull ImageView ivClean,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flDeviceList = flDeviceList;
    this.ivClean = ivClean;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off here so the returned view is this layout's root even when a parent
    // is supplied; the parent then only provides LayoutParams.
    View root = inflater.inflate(R.layout.activity_device_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name below.
    int id;
    missingId: {
      // Checked first, so if several views are missing the error names this one.
      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_device_list;
      FrameLayout flDeviceList = rootView.findViewById(id);
      if (flDeviceList == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = rootView.findViewById(id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout, even when all four
      // children were found.
      return new ActivityDeviceListSearchBinding((LinearLayout) rootView, etSearch, flDeviceList,
          ivClean, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
