/*
 * Binds R.layout.activity_common_setting, which holds a FrameLayout and a top bar under a
 * LinearLayout root. bind finds the FrameLayout, then the top-bar view, and wraps the latter with
 * CommonTopBarBinding.bind. It throws NullPointerException naming the first ID it cannot find.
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

public final class ActivityCommonSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCommonSettingContainer;

  /**
   * Named after its ID rl_common_top_bar, not common_top_bar as in the other screens, so it is
   * looked up by that ID. It holds a binding, not a view.
   */
  @NonNull
  public final CommonTopBarBinding rlCommonTopBar;

  private ActivityCommonSettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCommonSettingContainer, @NonNull CommonTopBarBinding rlCommonTopBar) {
    this.rootView = rootView;
    this.flCommonSettingContainer = flCommonSettingContainer;
    this.rlCommonTopBar = rlCommonTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done separately, so bind receives the
    // inflated layout root.
    View root = inflater.inflate(R.layout.activity_common_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_common_setting_container;
      FrameLayout flCommonSettingContainer = rootView.findViewById(id);
      if (flCommonSettingContainer == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

      // The root is cast to LinearLayout here, so binding a view tree whose root is another type
      // fails with ClassCastException.
      return new ActivityCommonSettingBinding((LinearLayout) rootView, flCommonSettingContainer,
          binding_rlCommonTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
