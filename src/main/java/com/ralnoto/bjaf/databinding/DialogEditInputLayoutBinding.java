/*
 * Binds the thirteen child views of the dialog_edit_input_layout layout to typed final fields:
 * buttons, a title, username and password inputs, their images, their row containers and two split
 * views. A caller inflates through an inflate overload, which hands the root to bind, or calls
 * bind on a root it already has. bind looks up each id in field order and stops at the first miss,
 * throwing with that id's resource name. Only when every lookup succeeds does it call the private
 * constructor, which just stores the references. The root must be a ConstraintLayout, and the
 * password input must be a PasswordEditText.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

public final class DialogEditInputLayoutBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  /**
   * Typed as the app's PasswordEditText. bind's assignment casts the found view to this type, so a
   * plain EditText under this id fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PasswordEditText etEditInputPwd;

  @NonNull
  public final EditText etEditInputUsername;

  @NonNull
  public final ImageView ivEditInputPwdReset;

  @NonNull
  public final ImageView ivEditInputPwdVisibility;

  @NonNull
  public final ImageView ivEditInputUsernameReset;

  /**
   * The container rows are bound alongside the views inside them. findViewById searches the whole
   * subtree, so nesting depth does not affect any lookup.
   */
  @NonNull
  public final LinearLayout llEditInputLayout;

  @NonNull
  public final LinearLayout llEditInputPwdLayout;

  @NonNull
  public final LinearLayout llEditInputUsernameLayout;

  @NonNull
  public final TextView tvDialogBaseTitle;

  /**
   * Both split views are bound as plain View, so any widget class under these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  /**
   * Reached only from bind, after all thirteen lookups returned non-null.
   */
  private DialogEditInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull PasswordEditText etEditInputPwd, @NonNull EditText etEditInputUsername,
      @NonNull ImageView ivEditInputPwdReset, @NonNull ImageView ivEditInputPwdVisibility,
      @NonNull ImageView ivEditInputUsernameReset, @NonNull LinearLayout llEditInputLayout,
      @NonNull LinearLayout llEditInputPwdLayout, @NonNull LinearLayout llEditInputUsernameLayout,
      @NonNull TextView tvDialogBaseTitle, @NonNull View viewSplitDialogBaseHorizontal,
      @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.etEditInputPwd = etEditInputPwd;
    this.etEditInputUsername = etEditInputUsername;
    this.ivEditInputPwdReset = ivEditInputPwdReset;
    this.ivEditInputPwdVisibility = ivEditInputPwdVisibility;
    this.ivEditInputUsernameReset = ivEditInputUsernameReset;
    this.llEditInputLayout = llEditInputLayout;
    this.llEditInputPwdLayout = llEditInputPwdLayout;
    this.llEditInputUsernameLayout = llEditInputUsernameLayout;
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
  public static DialogEditInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied with attach false so the root gets layout params from it and the root
    // itself is returned; the addView below does any attaching.
    View root = inflater.inflate(R.layout.dialog_edit_input_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditInputLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss. If ll_edit_input_pwd_layout is absent, the first eight views
    // are found, id is left at R.id.ll_edit_input_pwd_layout, and the break skips the four later
    // lookups and the constructor.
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

      id = R.id.et_edit_input_pwd;
      PasswordEditText etEditInputPwd = rootView.findViewById(id);
      if (etEditInputPwd == null) {
        break missingId;
      }

      id = R.id.et_edit_input_username;
      EditText etEditInputUsername = rootView.findViewById(id);
      if (etEditInputUsername == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_pwd_reset;
      ImageView ivEditInputPwdReset = rootView.findViewById(id);
      if (ivEditInputPwdReset == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_pwd_visibility;
      ImageView ivEditInputPwdVisibility = rootView.findViewById(id);
      if (ivEditInputPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_username_reset;
      ImageView ivEditInputUsernameReset = rootView.findViewById(id);
      if (ivEditInputUsernameReset == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_layout;
      LinearLayout llEditInputLayout = rootView.findViewById(id);
      if (llEditInputLayout == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_pwd_layout;
      LinearLayout llEditInputPwdLayout = rootView.findViewById(id);
      if (llEditInputPwdLayout == null) {
        break missingId;
      }

      id = R.id.ll_edit_input_username_layout;
      LinearLayout llEditInputUsernameLayout = rootView.findViewById(id);
      if (llEditInputUsernameLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_base_title;
      TextView tvDialogBaseTitle = rootView.findViewById(id);
      if (tvDialogBaseTitle == null) {
        break missingId;
      }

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

      // Cast assumes a ConstraintLayout root; this point is reached only when all thirteen views
      // were found.
      return new DialogEditInputLayoutBinding((ConstraintLayout) rootView, btnDialogBaseCancel,
          btnDialogBaseConfirm, etEditInputPwd, etEditInputUsername, ivEditInputPwdReset,
          ivEditInputPwdVisibility, ivEditInputUsernameReset, llEditInputLayout,
          llEditInputPwdLayout, llEditInputUsernameLayout, tvDialogBaseTitle,
          viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
    }
    // The numeric id is turned into its resource name for the message; if the id has no resource,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
