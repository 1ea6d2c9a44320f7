/*
 * Holds direct references to the views of one inflated dialog tree, so callers never look views up
 * themselves: two buttons, three text views and two divider views. Callers get an instance from
 * either inflate overload, which inflates the layout and passes the result to bind, or by calling
 * bind on a tree they already hold. bind resolves every child before the private constructor runs.
 * Each public field is therefore set exactly once and is never null afterwards.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Binding class for dialog_setting_tip_layout.xml.
 */
public final class DialogSettingTipLayoutBinding implements ViewBinding {
  /**
   * Private, so getRoot is the only way to reach it; it is the same object given to bind, after
   * the cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogSettingTipCancel;

  @NonNull
  public final Button btnDialogSettingTipConfirm;

  @NonNull
  public final TextView tvDialogSettingTipContent;

  @NonNull
  public final TextView tvDialogSettingTipContent2;

  @NonNull
  public final TextView tvDialogSettingTipTitle;

  @NonNull
  public final View viewSplitDialogSettingTipHorizontal;

  @NonNull
  public final View viewSplitDialogSettingTipVertical;

  private DialogSettingTipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogSettingTipCancel, @NonNull Button btnDialogSettingTipConfirm,
      @NonNull TextView tvDialogSettingTipContent, @NonNull TextView tvDialogSettingTipContent2,
      @NonNull TextView tvDialogSettingTipTitle,
      @NonNull View viewSplitDialogSettingTipHorizontal,
      @NonNull View viewSplitDialogSettingTipVertical) {
    this.rootView = rootView;
    this.btnDialogSettingTipCancel = btnDialogSettingTipCancel;
    this.btnDialogSettingTipConfirm = btnDialogSettingTipConfirm;
    this.tvDialogSettingTipContent = tvDialogSettingTipContent;
    this.tvDialogSettingTipContent2 = tvDialogSettingTipContent2;
    this.tvDialogSettingTipTitle = tvDialogSettingTipTitle;
    this.viewSplitDialogSettingTipHorizontal = viewSplitDialogSettingTipHorizontal;
    this.viewSplitDialogSettingTipVertical = viewSplitDialogSettingTipVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout parameters declared on the layout's
   * root are not applied until some container adds the view.
   */
  @NonNull
  public static DialogSettingTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated layout itself rather
    // than the parent, and bind needs that layout as its root. A non-null parent still supplies
    // layout parameters. When attachToParent is true, parent must be non-null because it receives
    // addView.
    View root = inflater.inflate(R.layout.dialog_setting_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before calling findViewById, so a break out of this labeled block
    // leaves id naming the first view not found. For example, if both buttons resolve but
    // tv_dialog_setting_tip_content is absent, the third check breaks with id set to that content
    // id, and the four later lookups never run.
    missingId: {
      id = R.id.btn_dialog_setting_tip_cancel;
      Button btnDialogSettingTipCancel = rootView.findViewById(id);
      if (btnDialogSettingTipCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_setting_tip_confirm;
      Button btnDialogSettingTipConfirm = rootView.findViewById(id);
      if (btnDialogSettingTipConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_setting_tip_content;
      TextView tvDialogSettingTipContent = rootView.findViewById(id);
      if (tvDialogSettingTipContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_setting_tip_content2;
      TextView tvDialogSettingTipContent2 = rootView.findViewById(id);
      if (tvDialogSettingTipContent2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_setting_tip_title;
      TextView tvDialogSettingTipTitle = rootView.findViewById(id);
      if (tvDialogSettingTipTitle == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_setting_tip_horizontal;
      View viewSplitDialogSettingTipHorizontal = rootView.findViewById(id);
      if (viewSplitDialogSettingTipHorizontal == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_setting_tip_vertical;
      View viewSplitDialogSettingTipVertical = rootView.findViewById(id);
      if (viewSplitDialogSettingTipVertical == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the root to be a
      // ConstraintLayout and throws ClassCastException for any other root type.
      return new DialogSettingTipLayoutBinding((ConstraintLayout) rootView,
          btnDialogSettingTipCancel, btnDialogSettingTipConfirm, tvDialogSettingTipContent,
          tvDialogSettingTipContent2, tvDialogSettingTipTitle,
          viewSplitDialogSettingTipHorizontal, viewSplitDialogSettingTipVertical);
    }
    // Reached only through a break. It converts the int id into its full resource name so that the
    // exception message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
