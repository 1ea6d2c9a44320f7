/*
 * Binds the item_region_account layout to typed fields. inflate builds the tree and hands it to
 * bind, which looks up an ImageView, a TextView and a plain View by ID and stores them with the
 * root. The root ConstraintLayout doubles as clRegionItem. A missing ID stops bind with a
 * NullPointerException carrying that ID's resource name.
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

public final class ItemRegionAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of the root: bind casts rootView into this field, so a root that is not a
   * ConstraintLayout fails with ClassCastException before any lookup.
   */
  @NonNull
  public final ConstraintLayout clRegionItem;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvRegionTitle;

  @NonNull
  public final View viewBottom;

  private ItemRegionAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRegionItem, @NonNull ImageView ivSelection,
      @NonNull TextView tvRegionTitle, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.clRegionItem = clRegionItem;
    this.ivSelection = ivSelection;
    this.tvRegionTitle = tvRegionTitle;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without a parent's layout params and is left
   * unattached.
   */
  @NonNull
  public static ItemRegionAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_region_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout clRegionItem = (ConstraintLayout) rootView;

      id = R.id.iv_selection;
      ImageView ivSelection = rootView.findViewById(id);
      if (ivSelection == null) {
        break missingId;
      }

      id = R.id.tv_region_title;
      TextView tvRegionTitle = rootView.findViewById(id);
      if (tvRegionTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      return new ItemRegionAccountBinding((ConstraintLayout) rootView, clRegionItem, ivSelection,
          tvRegionTitle, viewBottom);
    }
    // Reached only through a break. getResourceName renders the stored numeric ID in its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
