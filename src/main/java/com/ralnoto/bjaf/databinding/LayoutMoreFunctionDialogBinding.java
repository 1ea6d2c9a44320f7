/*
 * Exposes the more-function dialog layout, a LinearLayout root with a GridView and an ImageButton,
 * as typed fields. inflate creates the tree, and bind looks up both children. bind either returns
 * the holder or throws a NullPointerException naming the first missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class LayoutMoreFunctionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvMoreFunction;

  @NonNull
  public final ImageButton ibtClose;

  private LayoutMoreFunctionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gvMoreFunction, @NonNull ImageButton ibtClose) {
    this.rootView = rootView;
    this.gvMoreFunction = gvMoreFunction;
    this.ibtClose = ibtClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreFunctionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the layout root reaches bind; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static LayoutMoreFunctionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_more_function_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreFunctionDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // gv_more_function is checked before ibt_close, so if both are missing only gv_more_function
    // is named.
    missingId: {
      id = R.id.gv_more_function;
      GridView gvMoreFunction = rootView.findViewById(id);
      if (gvMoreFunction == null) {
        break missingId;
      }

      id = R.id.ibt_close;
      ImageButton ibtClose = rootView.findViewById(id);
      if (ibtClose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; another root type throws
      // ClassCastException here.
      return new LayoutMoreFunctionDialogBinding((LinearLayout) rootView, gvMoreFunction, ibtClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
