/*
 * Binds the activity_wxlogin_cache_layout layout: a ConstraintLayout root with one required child,
 * an included top bar that is wrapped in a CommonTopBarBinding. inflate creates the tree and calls
 * bind. bind fails with a NullPointerException naming the ID if the included view is absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityWxloginCacheLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, so callers reach the top bar's own views through it rather than through
   * separate fields.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  private ActivityWxloginCacheLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxloginCacheLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxloginCacheLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so that the view passed to bind is the layout's root, not
    // the parent.
    View root = inflater.inflate(R.layout.activity_wxlogin_cache_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxloginCacheLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Any exception raised by CommonTopBarBinding.bind propagates unchanged to the caller of
      // this bind.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      return new ActivityWxloginCacheLayoutBinding((ConstraintLayout) rootView,
          binding_commonTopBar);
    }
    // The only possible break comes from the top bar lookup, so this message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
