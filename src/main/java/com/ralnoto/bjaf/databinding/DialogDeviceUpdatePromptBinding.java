/*
 * Binds the seven child views of the dialog_device_update_prompt layout to typed final fields, so
 * callers can use them without doing their own lookups. Both inflate overloads end in bind, and
 * bind can also be called directly on a root that was already inflated. bind searches for the ids
 * in a fixed order and builds the holder only when every view is found. If a view is absent it
 * throws, naming the first id it failed to find. The root must be a ConstraintLayout, because bind
 * casts it to that type.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogDeviceUpdatePromptBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These public fields are never null after construction, because bind refuses to build the
   * holder if any lookup fails.
   */
  @NonNull
  public final Button btnIgnore;

  @NonNull
  public final Button btnUpdateNow;

  @NonNull
  public final CheckBox cbNotRemindAgain;

  @NonNull
  public final RecyclerView rvDeviceUpdate;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDividing;

  private DialogDeviceUpdatePromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnIgnore, @NonNull Button btnUpdateNow,
      @NonNull CheckBox cbNotRemindAgain, @NonNull RecyclerView rvDeviceUpdate,
      @NonNull TextView tvSelect, @NonNull TextView tvTitle, @NonNull View viewDividing) {
    this.rootView = rootView;
    this.btnIgnore = btnIgnore;
    this.btnUpdateNow = btnUpdateNow;
    this.cbNotRemindAgain = cbNotRemindAgain;
    this.rvDeviceUpdate = rvDeviceUpdate;
    this.tvSelect = tvSelect;
    this.tvTitle = tvTitle;
    this.viewDividing = viewDividing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceUpdatePromptBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root is left detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceUpdatePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater derives the root's layout
    // params from it and still returns the root itself; attaching is left to addView below.
    View root = inflater.inflate(R.layout.dialog_device_update_prompt, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceUpdatePromptBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break skips the constructor and lands on the error path. For example, if btn_update_now is
    // absent, btn_ignore is found, id ends as R.id.btn_update_now, and the message names that id.
    missingId: {
      id = R.id.btn_ignore;
      Button btnIgnore = rootView.findViewById(id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_update_now;
      Button btnUpdateNow = rootView.findViewById(id);
      if (btnUpdateNow == null) {
        break missingId;
      }

      id = R.id.cb_not_remind_again;
      CheckBox cbNotRemindAgain = rootView.findViewById(id);
      if (cbNotRemindAgain == null) {
        break missingId;
      }

      id = R.id.rv_device_update;
      RecyclerView rvDeviceUpdate = rootView.findViewById(id);
      if (rvDeviceUpdate == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_dividing;
      View viewDividing = rootView.findViewById(id);
      if (viewDividing == null) {
        break missingId;
      }

      return new DialogDeviceUpdatePromptBinding((ConstraintLayout) rootView, btnIgnore,
          btnUpdateNow, cbNotRemindAgain, rvDeviceUpdate, tvSelect, tvTitle, viewDividing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
