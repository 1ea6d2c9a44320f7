/*
 * Holds typed references to the views of the dialog_logout_app_or_account layout, so callers reach
 * its two icons, two row containers and divider without searching the tree again. Both inflate
 * overloads inflate the layout and pass the root to bind. bind finds each child and either builds
 * the binding or throws an error that names the absent view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogLogoutAppOrAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAccountIcon;

  @NonNull
  public final ImageView ivExitIcon;

  @NonNull
  public final RelativeLayout rlExitApp;

  @NonNull
  public final RelativeLayout rlLogoutUser;

  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  private DialogLogoutAppOrAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAccountIcon, @NonNull ImageView ivExitIcon,
      @NonNull RelativeLayout rlExitApp, @NonNull RelativeLayout rlLogoutUser,
      @NonNull View viewSplitDialogBaseHorizontal) {
    this.rootView = rootView;
    this.ivAccountIcon = ivAccountIcon;
    this.ivExitIcon = ivExitIcon;
    this.rlExitApp = rlExitApp;
    this.rlLogoutUser = rlLogoutUser;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutAppOrAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not turned into parent-specific
    // ones, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutAppOrAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and the
    // explicit addView below does the attaching. attachToParent true with a null parent therefore
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_logout_app_or_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutAppOrAccountBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break out of this labelled block skips the return and reaches the error path with id still
    // set to the failed lookup. Lookup order decides which view is named: if both iv_exit_icon and
    // rl_exit_app are absent, iv_exit_icon is reported.
    missingId: {
      id = R.id.iv_account_icon;
      ImageView ivAccountIcon = rootView.findViewById(id);
      if (ivAccountIcon == null) {
        break missingId;
      }

      id = R.id.iv_exit_icon;
      ImageView ivExitIcon = rootView.findViewById(id);
      if (ivExitIcon == null) {
        break missingId;
      }

      id = R.id.rl_exit_app;
      RelativeLayout rlExitApp = rootView.findViewById(id);
      if (rlExitApp == null) {
        break missingId;
      }

      id = R.id.rl_logout_user;
      RelativeLayout rlLogoutUser = rootView.findViewById(id);
      if (rlLogoutUser == null) {
        break missingId;
      }

      id = R.id.view_split_dialog_base_horizontal;
      View viewSplitDialogBaseHorizontal = rootView.findViewById(id);
      if (viewSplitDialogBaseHorizontal == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException even when every child is present.
      return new DialogLogoutAppOrAccountBinding((LinearLayout) rootView, ivAccountIcon, ivExitIcon,
          rlExitApp, rlLogoutUser, viewSplitDialogBaseHorizontal);
    }
    // getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
