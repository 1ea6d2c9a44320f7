/*
 * Binds the common_list_fragment layout: a LinearLayout root holding a RecyclerView and two
 * included sub-layouts. Each sub-layout is exposed as its own nested binding rather than as a raw
 * view. bind finds the root of each include by id and hands it to that sub-layout's bind, so one
 * call checks the whole tree. A missing view at either level throws a NullPointerException that
 * names the missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class CommonListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the view found under common_empty_layout. Its fields reach into that
   * sub-tree, and its getRoot is that included view.
   */
  @NonNull
  public final CommonEmptyLayoutBinding commonEmptyLayout;

  @NonNull
  public final CommonLoadingFailureLayoutBinding commonLoadingFailureLayout;

  @NonNull
  public final LinearLayout llCommonListLayout;

  @NonNull
  public final RecyclerView rvCommonList;

  private CommonListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CommonEmptyLayoutBinding commonEmptyLayout,
      @NonNull CommonLoadingFailureLayoutBinding commonLoadingFailureLayout,
      @NonNull LinearLayout llCommonListLayout, @NonNull RecyclerView rvCommonList) {
    this.rootView = rootView;
    this.commonEmptyLayout = commonEmptyLayout;
    this.commonLoadingFailureLayout = commonLoadingFailureLayout;
    this.llCommonListLayout = llCommonListLayout;
    this.rvCommonList = rvCommonList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only builds layout params; attaching happens through addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.common_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.common_empty_layout;
      // Fetched as a plain View because the type check happens in the child bind, which casts the
      // view to ConstraintLayout.
      View commonEmptyLayout = rootView.findViewById(id);
      if (commonEmptyLayout == null) {
        break missingId;
      }
      // The child bind runs before the remaining lookups. A view missing inside the include
      // therefore throws from CommonEmptyLayoutBinding.bind with the child's id, and the lookups
      // after this point never run.
      CommonEmptyLayoutBinding binding_commonEmptyLayout = CommonEmptyLayoutBinding.bind(commonEmptyLayout);

      id = R.id.common_loading_failure_layout;
      View commonLoadingFailureLayout = rootView.findViewById(id);
      if (commonLoadingFailureLayout == null) {
        break missingId;
      }
      // The same order applies here: a failure inside the loading-failure include surfaces before
      // the list and container lookups.
      CommonLoadingFailureLayoutBinding binding_commonLoadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(commonLoadingFailureLayout);

      // Found by id rather than taken from the root, so this id must exist in the tree.
      // findViewById also matches the root itself if the root carries this id.
      id = R.id.ll_common_list_layout;
      LinearLayout llCommonListLayout = (LinearLayout) rootView.findViewById(id);
      if (llCommonListLayout == null) {
        break missingId;
      }

      id = R.id.rv_common_list;
      RecyclerView rvCommonList = (RecyclerView) rootView.findViewById(id);
      if (rvCommonList == null) {
        break missingId;
      }

      return new CommonListFragmentBinding((LinearLayout) rootView, binding_commonEmptyLayout,
          binding_commonLoadingFailureLayout, llCommonListLayout, rvCommonList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
