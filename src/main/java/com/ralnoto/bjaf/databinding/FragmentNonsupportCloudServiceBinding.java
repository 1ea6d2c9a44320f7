/*
 * Binds the fragment_nonsupport_cloud_service layout, exposing a ConstraintLayout, two
 * LinearLayouts, a TextView, and the top bar as a CommonTopBarBinding. bind looks up cl_load_fail,
 * common_top_bar, ll_no_device, ll_nonsupport_cloud_service and tv_load_fail_title in that order.
 * It throws a NullPointerException naming the first one absent, so any returned instance has all
 * five fields set.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentNonsupportCloudServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the AndroidX ConstraintLayout, so the view under cl_load_fail must be that class or a
   * subclass, or the lookup's assignment fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clLoadFail;

  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final LinearLayout llNoDevice;

  @NonNull
  public final LinearLayout llNonsupportCloudService;

  @NonNull
  public final TextView tvLoadFailTitle;

  private FragmentNonsupportCloudServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clLoadFail, @NonNull CommonTopBarBinding commonTopBar,
      @NonNull LinearLayout llNoDevice, @NonNull LinearLayout llNonsupportCloudService,
      @NonNull TextView tvLoadFailTitle) {
    this.rootView = rootView;
    this.clLoadFail = clLoadFail;
    this.commonTopBar = commonTopBar;
    this.llNoDevice = llNoDevice;
    this.llNonsupportCloudService = llNonsupportCloudService;
    this.tvLoadFailTitle = tvLoadFailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNonsupportCloudServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNonsupportCloudServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; attachToParent true then
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_nonsupport_cloud_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNonsupportCloudServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_load_fail;
      ConstraintLayout clLoadFail = rootView.findViewById(id);
      if (clLoadFail == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is created between the second and third lookups, so it is built even if
      // ll_no_device or a later view is missing and the outer bind throws.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.ll_no_device;
      LinearLayout llNoDevice = rootView.findViewById(id);
      if (llNoDevice == null) {
        break missingId;
      }

      id = R.id.ll_nonsupport_cloud_service;
      LinearLayout llNonsupportCloudService = rootView.findViewById(id);
      if (llNonsupportCloudService == null) {
        break missingId;
      }

      id = R.id.tv_load_fail_title;
      TextView tvLoadFailTitle = rootView.findViewById(id);
      if (tvLoadFailTitle == null) {
        break missingId;
      }

      return new FragmentNonsupportCloudServiceBinding((LinearLayout) rootView, clLoadFail,
          binding_commonTopBar, llNoDevice, llNonsupportCloudService, tvLoadFailTitle);
    }
    // For example, with ll_no_device absent, id is R.id.ll_no_device here, and the message ends
    // with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
