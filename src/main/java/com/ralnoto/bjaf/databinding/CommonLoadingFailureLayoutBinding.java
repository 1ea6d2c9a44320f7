/*
 * Binds the common_loading_failure_layout resource: a ConstraintLayout root with a tips TextView
 * and a reload view of the project's AutoTextView class. bind checks both children by id, and
 * inflate feeds it a freshly inflated tree. CommonListFragmentBinding reuses bind on an included
 * copy of this layout, so a failure here also aborts that binding.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.AutoTextView;

public final class CommonLoadingFailureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind assigns the root to this field without a lookup.
   */
  @NonNull
  public final ConstraintLayout clCommonLoadingFailureLayout;

  @NonNull
  public final AutoTextView tvCommonLoadingFailureReload;

  @NonNull
  public final TextView tvCommonLoadingFailureTips;

  private CommonLoadingFailureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonLoadingFailureLayout,
      @NonNull AutoTextView tvCommonLoadingFailureReload,
      @NonNull TextView tvCommonLoadingFailureTips) {
    this.rootView = rootView;
    this.clCommonLoadingFailureLayout = clCommonLoadingFailureLayout;
    this.tvCommonLoadingFailureReload = tvCommonLoadingFailureReload;
    this.tvCommonLoadingFailureTips = tvCommonLoadingFailureTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingFailureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLoadingFailureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params. When attachToParent is true, addView is called on
    // the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.common_loading_failure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingFailureLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      // Assigned by casting the root before any id is set. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      ConstraintLayout clCommonLoadingFailureLayout = (ConstraintLayout) rootView;

      id = R.id.tv_common_loading_failure_reload;
      // The view under this id must be an AutoTextView or a subclass of it. A plain TextView there
      // makes the cast throw ClassCastException.
      AutoTextView tvCommonLoadingFailureReload = (AutoTextView) rootView.findViewById(id);
      if (tvCommonLoadingFailureReload == null) {
        break missingId;
      }

      id = R.id.tv_common_loading_failure_tips;
      TextView tvCommonLoadingFailureTips = (TextView) rootView.findViewById(id);
      if (tvCommonLoadingFailureTips == null) {
        break missingId;
      }

      return new CommonLoadingFailureLayoutBinding((ConstraintLayout) rootView,
          clCommonLoadingFailureLayout, tvCommonLoadingFailureReload, tvCommonLoadingFailureTips);
    }
    // id is the last one assigned. For example, when the reload view was found but the tips view
    // was not, id equals R.id.tv_common_loading_failure_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
