/*
 * Binds the activity_device_update_tips layout, whose root must be a LinearLayout, to typed
 * references for its top bar and one text view. inflate inflates the resource, adds it to a parent
 * only on request, then calls bind. bind checks common_top_bar before tv_device_update_tips_ikonw,
 * so if both are missing, only common_top_bar is named in the exception.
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

public final class ActivityDeviceUpdateTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the CommonTopBarBinding built from the common_top_bar view, not the view itself.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final TextView tvDeviceUpdateTipsIkonw;

  private ActivityDeviceUpdateTipsBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull TextView tvDeviceUpdateTipsIkonw) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.tvDeviceUpdateTipsIkonw = tvDeviceUpdateTipsIkonw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUpdateTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUpdateTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, comes back; attaching is
    // then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_update_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUpdateTipsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is built before the text view is looked up, so anything it throws comes
      // first.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.tv_device_update_tips_ikonw;
      TextView tvDeviceUpdateTipsIkonw = rootView.findViewById(id);
      if (tvDeviceUpdateTipsIkonw == null) {
        break missingId;
      }

      return new ActivityDeviceUpdateTipsBinding((LinearLayout) rootView, binding_commonTopBar,
          tvDeviceUpdateTipsIkonw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
