/*
 * Holds the views of one language row from item_language_list: a tick image and a language name,
 * on a RelativeLayout root. inflate builds the tree and calls bind, which looks up the two
 * children by id and returns them with the root in a holder with final fields.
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

public final class ItemLanguageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTick;

  /**
   * This is the same object as the root: bind fills it by casting rootView, not by an id lookup,
   * so no missing-view check covers it.
   */
  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final TextView tvLanguage;

  private ItemLanguageListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTick,
      @NonNull RelativeLayout rlAll, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.ivTick = ivTick;
    this.rlAll = rlAll;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.iv_tick;
      ImageView ivTick = rootView.findViewById(id);
      if (ivTick == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so id is still set to iv_tick here. A root that is
      // not a RelativeLayout throws ClassCastException at this point, after iv_tick was found.
      RelativeLayout rlAll = (RelativeLayout) rootView;

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new ItemLanguageListBinding((RelativeLayout) rootView, ivTick, rlAll, tvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
