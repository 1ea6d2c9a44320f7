/*
 * Binds the common_top_bar_back_without_divider resource, a RelativeLayout bar with left and right
 * buttons, a title text and a right-hand text. Its fields match CommonTopBarBinding one for one,
 * except that it has no viewSplitBottom, so code handling both bars cannot reach a divider through
 * this type. bind checks the four children by id, inflate supplies a new tree, and getRoot returns
 * the bar for placement.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class CommonTopBarBackWithoutDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * Same object as rootView. bind takes it from the root rather than by lookup.
   */
  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  private CommonTopBarBackWithoutDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull TextView tvRightCommonTopBar,
      @NonNull TextView tvTextCommonTopBar) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvRightCommonTopBar = tvRightCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarBackWithoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarBackWithoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent; attaching is done by addView only when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.common_top_bar_back_without_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids and casts here are a subset of those in CommonTopBarBinding.bind, so any tree that
   * passes that bind also passes this one.
   */
  @NonNull
  public static CommonTopBarBackWithoutDividerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = (Button) rootView.findViewById(id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = (Button) rootView.findViewById(id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      // Assigned by casting the root, with no id set, so the error path cannot name this entry. A
      // non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rlCommonTopBar = (RelativeLayout) rootView;

      id = R.id.tv_right_common_top_bar;
      TextView tvRightCommonTopBar = (TextView) rootView.findViewById(id);
      if (tvRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = (TextView) rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      return new CommonTopBarBackWithoutDividerBinding((RelativeLayout) rootView,
          btnLeftCommonTopBar, btnRightCommonTopBar, rlCommonTopBar, tvRightCommonTopBar,
          tvTextCommonTopBar);
    }
    // For example, a tree lacking tv_text_common_top_bar fails at the last lookup, and the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
