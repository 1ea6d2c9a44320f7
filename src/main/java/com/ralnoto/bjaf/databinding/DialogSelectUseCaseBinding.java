/*
 * Gives typed access to the views of the dialog_select_use_case layout. These are two Buttons, two
 * ConstraintLayouts, two ImageViews, four TextViews and two plain View fields, under a
 * LinearLayout root. Either inflate overload inflates the layout and forwards its root to bind;
 * bind can also be applied to a tree inflated elsewhere. bind resolves the twelve child views by
 * id in declaration order. It returns an instance only when all are present, so a held instance
 * has no null fields. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogSelectUseCaseBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogBaseCancel;

  @NonNull
  public final Button btnDialogBaseConfirm;

  @NonNull
  public final ConstraintLayout clLanConnect;

  @NonNull
  public final ConstraintLayout clWanConnect;

  @NonNull
  public final ImageView ivLanConnectSelect;

  @NonNull
  public final ImageView ivWanConnectSelect;

  @NonNull
  public final TextView tvDialogBaseContent;

  @NonNull
  public final TextView tvDialogBaseTitle;

  @NonNull
  public final TextView tvLanConnect;

  @NonNull
  public final TextView tvWanConnect;

  /**
   * Typed as plain View, so any view class with this id passes its lookup; the same holds for
   * viewSplitDialogBaseVertical.
   */
  @NonNull
  public final View viewSplitDialogBaseHorizontal;

  @NonNull
  public final View viewSplitDialogBaseVertical;

  /**
   * Only bind constructs instances, after each of the twelve views was found.
   */
  private DialogSelectUseCaseBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
      @NonNull ConstraintLayout clLanConnect, @NonNull ConstraintLayout clWanConnect,
      @NonNull ImageView ivLanConnectSelect, @NonNull ImageView ivWanConnectSelect,
      @NonNull TextView tvDialogBaseContent, @NonNull TextView tvDialogBaseTitle,
      @NonNull TextView tvLanConnect, @NonNull TextView tvWanConnect,
      @NonNull View viewSplitDialogBaseHorizontal, @NonNull View viewSplitDialogBaseVertical) {
    this.rootView = rootView;
    this.btnDialogBaseCancel = btnDialogBaseCancel;
    this.btnDialogBaseConfirm = btnDialogBaseConfirm;
    this.clLanConnect = clLanConnect;
    this.clWanConnect = clWanConnect;
    this.ivLanConnectSelect = ivLanConnectSelect;
    this.ivWanConnectSelect = ivWanConnectSelect;
    this.tvDialogBaseContent = tvDialogBaseContent;
    this.tvDialogBaseTitle = tvDialogBaseTitle;
    this.tvLanConnect = tvLanConnect;
    this.tvWanConnect = tvWanConnect;
    this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
    this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectUseCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectUseCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built against it. Inflation
    // never attaches, because inflate would then return the parent instead of this layout's root.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_select_use_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectUseCaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out here to the exception below; the constructor is reached only
    // after all twelve views were found.
    missingId: {
      id = R.id.btn_dialog_base_cancel;
      // Besides being null, a lookup can fail on type. If the view with this id is not a Button,
      // the assignment throws ClassCastException, and the missing-view message below is never
      // built. The same applies to the other typed lookups.
      Button btnDialogBaseCancel = rootView.findViewById(id);
      if (btnDialogBaseCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_base_confirm;
      Button btnDialogBaseConfirm = rootView.findViewById(id);
      if (btnDialogBaseConfirm == null) {
        break missingId;
      }

      id = R.id.cl_lan_connect;
      ConstraintLayout clLanConnect = rootView.findViewById(id);
      if (clLanConnect == null) {
        break missingId;
      }

      id = R.id.cl_wan_connect;
      ConstraintLayout clWanConnect = rootView.findViewById(id);
      if (clWanConnect == null) {
        break missingId;
      }

      id = R.id.iv_lan_connect_select;
      ImageView ivLanConnectSelect = rootView.findViewById(id);
      if (ivLanConnectSelect == null) {
        break missingId;
      }

      id = R.id.iv_wan_connect_select;
      ImageView ivWanConnectSelect = rootView.findViewById(id);
      if (ivWanConnectSelect == null) {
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

      id = R.id.tv_lan_connect;
      TextView tvLanConnect = rootView.findViewById(id);
      if (tvLanConnect == null) {
        break missingId;
      }

      id = R.id.tv_wan_connect;
      TextView tvWanConnect = rootView.findViewById(id);
      if (tvWanConnect == null) {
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

      // Runs only when every lookup succeeded. The cast requires the root to be a LinearLayout, or
      // it throws ClassCastException.
      return new DialogSelectUseCaseBinding((LinearLayout) rootView, btnDialogBaseCancel,
          btnDialogBaseConfirm, clLanConnect, clWanConnect, ivLanConnectSelect, ivWanConnectSelect,
          tvDialogBaseContent, tvDialogBaseTitle, tvLanConnect, tvWanConnect,
          viewSplitDialogBaseHorizontal, viewSplitDialogBaseVertical);
    }
    // Names only the first absent view. For example, if cl_wan_connect is missing, the three
    // lookups before it succeed and id holds R.id.cl_wan_connect. The message then ends with
    // com.ralnoto.bjaf:id/cl_wan_connect, even if views after it are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
