/*
 * Inflates or wraps the tab_bottom_bar_view layout and holds typed references to its two image
 * views and three text views. bind checks the children in field order, iv_red_pot through
 * tv_tab_text, and only builds the holder once every one is found; otherwise it throws naming the
 * first id it could not find.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class TabBottomBarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRedPot;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvTabText;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private TabBottomBarViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRedPot,
      @NonNull ImageView ivTabIcon, @NonNull TextView tvMark, @NonNull TextView tvNew,
      @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.ivRedPot = ivRedPot;
    this.ivTabIcon = ivTabIcon;
    this.tvMark = tvMark;
    this.tvNew = tvNew;
    this.tvTabText = tvTabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBottomBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBottomBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated anew on each call, so each binding owns a separate view tree and
    // nothing is shared between calls.
    View root = inflater.inflate(R.layout.tab_bottom_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBottomBarViewBinding bind(@NonNull View rootView) {
    int id;
    // For example, if tv_new is absent the first three lookups succeed, id is left as the tv_new
    // id, and the break jumps to the throw below.
    missingId: {
      id = R.id.iv_red_pot;
      ImageView ivRedPot = rootView.findViewById(id);
      if (ivRedPot == null) {
        break missingId;
      }

      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = rootView.findViewById(id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = rootView.findViewById(id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      TextView tvTabText = rootView.findViewById(id);
      if (tvTabText == null) {
        break missingId;
      }

      return new TabBottomBarViewBinding((ConstraintLayout) rootView, ivRedPot, ivTabIcon, tvMark,
          tvNew, tvTabText);
    }
    // Thrown as a NullPointerException instead of returning null, so callers never receive a
    // partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
