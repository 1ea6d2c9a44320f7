/*
 * Inflates or wraps the toast_custom_view layout and exposes two LinearLayouts and a content
 * label. bind looks up ll_horizontal and tv_content by id, takes the root itself as the parent
 * layout, and throws naming the first id it could not find.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ToastCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHorizontal;

  /**
   * This field and rootView refer to the same object, so changes made through either one affect
   * the single root.
   */
  @NonNull
  public final LinearLayout llParentLayout;

  @NonNull
  public final TextView tvContent;

  private ToastCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHorizontal, @NonNull LinearLayout llParentLayout,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.llHorizontal = llHorizontal;
    this.llParentLayout = llParentLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call inflates a fresh tree, so a binding kept from an earlier call does not point at
    // the new views.
    View root = inflater.inflate(R.layout.toast_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_horizontal;
      LinearLayout llHorizontal = rootView.findViewById(id);
      if (llHorizontal == null) {
        break missingId;
      }

      // The root layout itself is the parent layout.
      LinearLayout llParentLayout = (LinearLayout) rootView;

      // This lookup comes after the root cast, so a root that is not a LinearLayout throws
      // ClassCastException before tv_content is checked.
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new ToastCustomViewBinding((LinearLayout) rootView, llHorizontal, llParentLayout,
          tvContent);
    }
    // id here is ll_horizontal or tv_content, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
