/*
 * Gives typed access to the common_empty_layout resource: its ConstraintLayout root and one tip
 * TextView. inflate builds a tree and passes it to bind, which throws if the tip view is absent.
 * CommonListFragmentBinding also calls bind directly on an included copy of this layout.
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

public final class CommonEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout clCommonEmptyLayout;

  @NonNull
  public final TextView tvCommonEmptyTips;

  private CommonEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommonEmptyLayout, @NonNull TextView tvCommonEmptyTips) {
    this.rootView = rootView;
    this.clCommonEmptyLayout = clCommonEmptyLayout;
    this.tvCommonEmptyTips = tvCommonEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done afterward by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.common_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmptyLayoutBinding bind(@NonNull View rootView) {
    // Taken from the root by cast rather than by id, so a root that is not a ConstraintLayout
    // throws ClassCastException before any lookup.
    ConstraintLayout clCommonEmptyLayout = (ConstraintLayout) rootView;

    // With a single lookup there is no labeled block. The failure path is inline and names
    // tv_common_empty_tips through getResourceName.
    int id = R.id.tv_common_empty_tips;
    TextView tvCommonEmptyTips = (TextView) rootView.findViewById(id);
    if (tvCommonEmptyTips == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CommonEmptyLayoutBinding((ConstraintLayout) rootView, clCommonEmptyLayout,
        tvCommonEmptyTips);
  }
}
