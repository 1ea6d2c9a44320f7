/*
 * Binds the item_playback_list layout, whose root LinearLayout doubles as llAll, plus a text view
 * and a line view found by id. inflate forwards the inflated root to bind, which returns the
 * wrapper or throws a NullPointerException naming the first missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemPlaybackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewCatalogButtomLine;

  private ItemPlaybackListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAll,
      @NonNull TextView tvName, @NonNull View viewCatalogButtomLine) {
    this.rootView = rootView;
    this.llAll = llAll;
    this.tvName = tvName;
    this.viewCatalogButtomLine = viewCatalogButtomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaybackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_playback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // llAll is the root itself, not a lookup. A root that is not a LinearLayout throws
      // ClassCastException here, before id is first assigned. The first possible break follows the
      // tv_name lookup, so id is always set when the message is built.
      LinearLayout llAll = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // If tv_name was found but this view is absent, the message names view_catalog_buttom_line.
      id = R.id.view_catalog_buttom_line;
      View viewCatalogButtomLine = rootView.findViewById(id);
      if (viewCatalogButtomLine == null) {
        break missingId;
      }

      // llAll and the private root are the same object, so getRoot() == llAll.
      return new ItemPlaybackListBinding((LinearLayout) rootView, llAll, tvName,
          viewCatalogButtomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
