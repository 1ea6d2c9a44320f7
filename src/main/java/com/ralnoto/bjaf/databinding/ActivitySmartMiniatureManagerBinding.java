/*
 * Binds the smart-miniature manager layout, which needs only two views: a FrameLayout container
 * and an included top bar that is wrapped in its own CommonTopBarBinding. inflate and bind work in
 * the same way as the other bindings. Lookups run in a fixed order, and a NullPointerException
 * names the first required ID that is not found.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivitySmartMiniatureManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * A nested binding; the top bar's child views are reached through this object, not found here.
   */
  @NonNull
  public final CommonTopBarBinding layoutTopBar;

  private ActivitySmartMiniatureManagerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull CommonTopBarBinding layoutTopBar) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.layoutTopBar = layoutTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartMiniatureManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartMiniatureManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done separately so that bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_smart_miniature_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartMiniatureManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      // Found as a plain View and wrapped afterwards, so this check covers only the include's
      // root.
      View layoutTopBar = rootView.findViewById(id);
      if (layoutTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_layoutTopBar = CommonTopBarBinding.bind(layoutTopBar);

      return new ActivitySmartMiniatureManagerBinding((LinearLayout) rootView, flContainer,
          binding_layoutTopBar);
    }
    // id still holds the failing lookup's ID, either fl_container or layout_top_bar, and is
    // converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
