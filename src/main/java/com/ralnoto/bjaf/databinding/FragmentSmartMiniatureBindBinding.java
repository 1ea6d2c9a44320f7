/*
 * Binds the fragment_smart_miniature_bind layout, a LinearLayout root holding a ConstraintLayout,
 * a RecyclerView and a TextView, to typed fields. inflate creates the tree and defers to bind,
 * which finds all three by ID and builds the binding only if none is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Only bind creates instances, so the three public fields are never null.
 */
public final class FragmentSmartMiniatureBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clSmartMiniatureBindLoadFail;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvLoadFailTitle;

  private FragmentSmartMiniatureBindBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clSmartMiniatureBindLoadFail, @NonNull RecyclerView rvDevice,
      @NonNull TextView tvLoadFailTitle) {
    this.rootView = rootView;
    this.clSmartMiniatureBindLoadFail = clSmartMiniatureBindLoadFail;
    this.rvDevice = rvDevice;
    this.tvLoadFailTitle = tvLoadFailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartMiniatureBindBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartMiniatureBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent;
    // attaching happens below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_smart_miniature_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartMiniatureBindBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cl_smart_miniature_bind_load_fail;
      ConstraintLayout clSmartMiniatureBindLoadFail = rootView.findViewById(id);
      if (clSmartMiniatureBindLoadFail == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = rootView.findViewById(id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_load_fail_title;
      TextView tvLoadFailTitle = rootView.findViewById(id);
      if (tvLoadFailTitle == null) {
        break missingId;
      }

      return new FragmentSmartMiniatureBindBinding((LinearLayout) rootView,
          clSmartMiniatureBindLoadFail, rvDevice, tvLoadFailTitle);
    }
    // With rv_device absent but cl_smart_miniature_bind_load_fail present, id is R.id.rv_device
    // here and the message ends in id/rv_device.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
