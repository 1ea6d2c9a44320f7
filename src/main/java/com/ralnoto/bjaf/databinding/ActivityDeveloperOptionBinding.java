/*
 * Binds the developer-options layout, a `LinearLayout` root holding a fragment container and an
 * included top bar, to typed fields. The steps are the same as the other bindings: `inflate`
 * produces the root, `bind` verifies both children, and the private constructor stores them. A
 * missing child aborts with a `NullPointerException` naming its resource id.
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

public final class ActivityDeveloperOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final CommonTopBarBinding rlCommonTopBar;

  private ActivityDeveloperOptionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull CommonTopBarBinding rlCommonTopBar) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.rlCommonTopBar = rlCommonTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the inflated root, not the parent, is returned and passed to `bind`.
    View root = inflater.inflate(R.layout.activity_developer_option, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever `attachToParent` is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked before the top bar, so if both are missing the error names
      // `fl_fragment_container`.
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = rootView.findViewById(id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // Builds the nested top-bar binding; an exception from it propagates out of this `bind`.
      CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

      // The root must be a `LinearLayout`, or this cast throws `ClassCastException`.
      return new ActivityDeveloperOptionBinding((LinearLayout) rootView, flFragmentContainer,
          binding_rlCommonTopBar);
    }
    // `id` is the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
