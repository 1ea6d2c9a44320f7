/*
 * Binds the dialog_move_device layout to typed fields for its close, move and share icons, its
 * labels and several LinearLayout rows. Inflating goes through inflate, and both overloads end in
 * bind. bind resolves every child before the private constructor runs, so each field in a returned
 * binding is non-null. One field, llAll, is not looked up at all and is the root itself.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogMoveDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llMove;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvShare;

  private DialogMoveDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivMove, @NonNull ImageView ivShare, @NonNull LinearLayout llAll,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llMove, @NonNull LinearLayout llShare,
      @NonNull TextView tvMove, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMove = ivMove;
    this.ivShare = ivShare;
    this.llAll = llAll;
    this.llDelete = llDelete;
    this.llMove = llMove;
    this.llShare = llShare;
    this.tvMove = tvMove;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is left detached and its layout parameters are not
    // adapted to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoveDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, then adds the root by hand. A
    // null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_move_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoveDeviceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block sends control past the return to the code that turns id into a
    // readable name.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_move;
      ImageView ivMove = rootView.findViewById(id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      // llAll is the root view cast to LinearLayout, not a lookup, so it can never be reported
      // missing. It is the same object that getRoot returns.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_move;
      LinearLayout llMove = rootView.findViewById(id);
      if (llMove == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_move;
      TextView tvMove = rootView.findViewById(id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so llAll and rootView always refer to one
      // object.
      return new DialogMoveDeviceBinding((LinearLayout) rootView, ivClose, ivMove, ivShare, llAll,
          llDelete, llMove, llShare, tvMove, tvShare);
    }
    // id still holds the first lookup that returned null, for example R.id.iv_move if only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
