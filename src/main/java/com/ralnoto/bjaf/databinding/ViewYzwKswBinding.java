/*
 * Binds the view_yzw_ksw layout, a LinearLayout root, to twelve typed children. These include
 * buttons, a CheckBox, arrow images, nested layouts, a RecyclerView and a plain View. inflate
 * creates and optionally attaches the root, then delegates to bind. bind resolves the children in
 * a fixed order and builds the binding only when all twelve are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ViewYzwKswBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and bind searches beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnKswSet;

  @NonNull
  public final Button btnKswShow;

  /**
   * Typed as CheckBox, so the view under cb_ksw must be a CheckBox or subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CheckBox cbKsw;

  @NonNull
  public final ConstraintLayout clYzwKswSelectLayout;

  @NonNull
  public final ImageView ivKswArrow;

  @NonNull
  public final ImageView ivYzwArrow;

  @NonNull
  public final LinearLayout llKswLayout;

  @NonNull
  public final LinearLayout llYzwLayout;

  /**
   * Only found and held here; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerNormalPlayerVerticalYzw;

  @NonNull
  public final TextView tvYdgz;

  @NonNull
  public final TextView tvYzw;

  /**
   * Typed as plain View, so any view class under view_line_yzw_ksw is accepted and this lookup can
   * only fail by being absent.
   */
  @NonNull
  public final View viewLineYzwKsw;

  /**
   * Private, so every instance comes from bind with all twelve references non-null.
   */
  private ViewYzwKswBinding(@NonNull LinearLayout rootView, @NonNull Button btnKswSet,
      @NonNull Button btnKswShow, @NonNull CheckBox cbKsw,
      @NonNull ConstraintLayout clYzwKswSelectLayout, @NonNull ImageView ivKswArrow,
      @NonNull ImageView ivYzwArrow, @NonNull LinearLayout llKswLayout,
      @NonNull LinearLayout llYzwLayout, @NonNull RecyclerView recyclerNormalPlayerVerticalYzw,
      @NonNull TextView tvYdgz, @NonNull TextView tvYzw, @NonNull View viewLineYzwKsw) {
    this.rootView = rootView;
    this.btnKswSet = btnKswSet;
    this.btnKswShow = btnKswShow;
    this.cbKsw = cbKsw;
    this.clYzwKswSelectLayout = clYzwKswSelectLayout;
    this.ivKswArrow = ivKswArrow;
    this.ivYzwArrow = ivYzwArrow;
    this.llKswLayout = llKswLayout;
    this.llYzwLayout = llYzwLayout;
    this.recyclerNormalPlayerVerticalYzw = recyclerNormalPlayerVerticalYzw;
    this.tvYdgz = tvYdgz;
    this.tvYzw = tvYzw;
    this.viewLineYzwKsw = viewLineYzwKsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYzwKswBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYzwKswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the new root; the manual addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_yzw_ksw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewYzwKswBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The order is alphabetical by id, and only the first absent view is reported. If both cb_ksw
    // and tv_yzw are missing, the message names cb_ksw.
    missingId: {
      id = R.id.btn_ksw_set;
      // findViewById also searches descendants, so the buttons can sit inside nested layouts such
      // as ll_ksw_layout.
      Button btnKswSet = rootView.findViewById(id);
      if (btnKswSet == null) {
        break missingId;
      }

      id = R.id.btn_ksw_show;
      Button btnKswShow = rootView.findViewById(id);
      if (btnKswShow == null) {
        break missingId;
      }

      id = R.id.cb_ksw;
      CheckBox cbKsw = rootView.findViewById(id);
      if (cbKsw == null) {
        break missingId;
      }

      id = R.id.cl_yzw_ksw_select_layout;
      ConstraintLayout clYzwKswSelectLayout = rootView.findViewById(id);
      if (clYzwKswSelectLayout == null) {
        break missingId;
      }

      id = R.id.iv_ksw_arrow;
      ImageView ivKswArrow = rootView.findViewById(id);
      if (ivKswArrow == null) {
        break missingId;
      }

      id = R.id.iv_yzw_arrow;
      ImageView ivYzwArrow = rootView.findViewById(id);
      if (ivYzwArrow == null) {
        break missingId;
      }

      id = R.id.ll_ksw_layout;
      LinearLayout llKswLayout = rootView.findViewById(id);
      if (llKswLayout == null) {
        break missingId;
      }

      id = R.id.ll_yzw_layout;
      LinearLayout llYzwLayout = rootView.findViewById(id);
      if (llYzwLayout == null) {
        break missingId;
      }

      id = R.id.recycler_normal_player_vertical_yzw;
      RecyclerView recyclerNormalPlayerVerticalYzw = rootView.findViewById(id);
      if (recyclerNormalPlayerVerticalYzw == null) {
        break missingId;
      }

      id = R.id.tv_ydgz;
      TextView tvYdgz = rootView.findViewById(id);
      if (tvYdgz == null) {
        break missingId;
      }

      id = R.id.tv_yzw;
      TextView tvYzw = rootView.findViewById(id);
      if (tvYzw == null) {
        break missingId;
      }

      id = R.id.view_line_yzw_ksw;
      // Checked last, so a missing divider is reported only when every other child was found.
      View viewLineYzwKsw = rootView.findViewById(id);
      if (viewLineYzwKsw == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all lookups; a different root type throws
      // ClassCastException here.
      return new ViewYzwKswBinding((LinearLayout) rootView, btnKswSet, btnKswShow, cbKsw,
          clYzwKswSelectLayout, ivKswArrow, ivYzwArrow, llKswLayout, llYzwLayout,
          recyclerNormalPlayerVerticalYzw, tvYdgz, tvYzw, viewLineYzwKsw);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
