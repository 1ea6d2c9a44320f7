/*
 * Gives typed access to the views of the dialog_base_layout layout, whose root is a
 * ConstraintLayout. Inflation creates the view tree, optionally adds it to a parent and then calls
 * bind. bind checks six required children, two buttons, two text views and two plain View
 * separators, in declaration order before calling the private constructor. Callers then use the
 * public final fields and getRoot, which returns the same ConstraintLayout instance that bind
 * received.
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

/*
 * A class used to access variables and views in the dialog_base_layout layout file. 
 * A reference to the root view(The ConstraintLayout in this example) will be retained to facilitate caller access. 
 */
public final class DialogBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  @NonNull
  public final TextView tvDialogBaseContent;

  @NonNull
  public final TextView tvDialogBaseTitle;

  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  private DialogBaseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull TextView tvDialogBaseContent, @NonNull TextView tvDialogBaseTitle,
      @NonNull View viewSplitDialogBaseHorizontal, @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.tvDialogBaseContent = tvDialogBaseContent;
    this.tvDialogBaseTitle = tvDialogBaseTitle;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, for a root that a dialog or
    // other caller places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater on purpose; adding the view by hand afterwards makes
    // attachToParent the single switch, and it calls addView on parent, so parent must not be null
    // then.
    View root = inflater.inflate(R.layout.dialog_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required view that is missing.
    int id;
    // Lookups run in field order and the first null breaks out with id still holding that view's
    // ID; with both buttons present and tv_dialog_base_content absent, the message names
    // tv_dialog_base_content and the title and separators are not searched.
    missingId: {
      id = R.id.btn_dialog_base_cancel;
      Button btnDialogBaseCancel = rootView.findViewById(id);
      if (btnDialogBaseCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_base_confirm;
      Button btnDialogBaseConfirm = rootView.findViewById(id);
      if (btnDialogBaseConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_content;
      TextView tvDialogBaseContent = rootView.findViewById(id);
      if (tvDialogBaseContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_title;
      TextView tvDialogBaseTitle = rootView.findViewById(id);
      if (tvDialogBaseTitle == null) {
        break missingId;
      }

      // The separators are typed as plain View, so the lookup accepts any widget class with this
      // ID; only a missing ID fails.
      id = R.id.view_split_dialog_base_horizontal;
      View viewSplitDialogBaseHorizontal = rootView.findViewById(id);
      if (viewSplitDialogBaseHorizontal == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_base_vertical;
      View viewSplitDialogBaseVertical = rootView.findViewById(id);
      if (viewSplitDialogBaseVertical == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or the cast throws before a binding is built.
      return new DialogBaseLayoutBinding((ConstraintLayout) rootView, btnDialogBaseCancel,
          btnDialogBaseConfirm, tvDialogBaseContent, tvDialogBaseTitle,
          viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
    }
    // Converts the int ID into its full resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
