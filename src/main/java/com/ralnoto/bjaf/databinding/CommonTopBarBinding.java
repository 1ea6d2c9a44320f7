/*
 * Binds the common_top_bar resource: a RelativeLayout bar with two buttons, a title text, a
 * right-hand text and a bottom divider view. The divider is what the without-divider variant
 * lacks. inflate produces a tree and hands it to bind, which resolves the five children by id and
 * builds the binding only when all are present. The resulting object holds final references, and
 * getRoot returns the bar itself.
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

public final class CommonTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final TextView tvRightCommonTopBar;

  @NonNull
  public final TextView tvTextCommonTopBar;

  /**
   * Held as a plain View, so any view class under view_split_bottom satisfies bind.
   */
  @NonNull
  public final View viewSplitBottom;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private CommonTopBarBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull TextView tvRightCommonTopBar,
      @NonNull TextView tvTextCommonTopBar, @NonNull View viewSplitBottom) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.rlCommonTopBar = rlCommonTopBar;
    this.tvRightCommonTopBar = tvRightCommonTopBar;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.viewSplitBottom = viewSplitBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attachment happens through addView when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.common_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarBinding bind(@NonNull View rootView) {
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

      // Assigned by casting the root, without a lookup, so the error path cannot report this
      // entry.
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

      // Checked last, so a tree missing both the divider and an earlier view reports the earlier
      // id.
      id = R.id.view_split_bottom;
      // Unlike the other lookups, no cast is applied, so only absence can make this check fail.
      View viewSplitBottom = rootView.findViewById(id);
      if (viewSplitBottom == null) {
        break missingId;
      }

      return new CommonTopBarBinding((RelativeLayout) rootView, btnLeftCommonTopBar,
          btnRightCommonTopBar, rlCommonTopBar, tvRightCommonTopBar, tvTextCommonTopBar,
          viewSplitBottom);
    }
    // getResourceName gives a package:type/entry name. For example, when only the divider is
    // missing, the name ends in id/view_split_bottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
