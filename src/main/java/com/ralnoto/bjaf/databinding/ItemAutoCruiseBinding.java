/*
 * Binds the item_auto_cruise layout, whose root is a RelativeLayout, to final fields for an
 * ImageView and a TextView. bind looks up those two views by id. It reuses the root itself as
 * rlItemRoot instead of searching for it, so rlItemRoot and getRoot return the same object.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemAutoCruiseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAutoCruiseGo;

  /**
   * Always the root view itself, set from the cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout rlItemRoot;

  @NonNull
  public final TextView tvAutoCruiseTitle;

  private ItemAutoCruiseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAutoCruiseGo, @NonNull RelativeLayout rlItemRoot,
      @NonNull TextView tvAutoCruiseTitle) {
    this.rootView = rootView;
    this.ivAutoCruiseGo = ivAutoCruiseGo;
    this.rlItemRoot = rlItemRoot;
    this.tvAutoCruiseTitle = tvAutoCruiseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoCruiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoCruiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachment happens below.
    View root = inflater.inflate(R.layout.item_auto_cruise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoCruiseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_auto_cruise_go;
      ImageView ivAutoCruiseGo = rootView.findViewById(id);
      if (ivAutoCruiseGo == null) {
        break missingId;
      }

      // No lookup here: the item root is the layout root, so it is only cast, and id keeps its
      // previous value.
      RelativeLayout rlItemRoot = (RelativeLayout) rootView;

      id = R.id.tv_auto_cruise_title;
      TextView tvAutoCruiseTitle = rootView.findViewById(id);
      if (tvAutoCruiseTitle == null) {
        break missingId;
      }

      return new ItemAutoCruiseBinding((RelativeLayout) rootView, ivAutoCruiseGo, rlItemRoot,
          tvAutoCruiseTitle);
    }
    // Reached only after a break; id then holds iv_auto_cruise_go or tv_auto_cruise_title, the two
    // ids this method searches for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
