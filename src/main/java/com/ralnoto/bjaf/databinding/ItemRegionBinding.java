/*
 * Inflates or wraps the item_region layout and exposes its views as final fields. bind resolves
 * iv_selection, tv_region_title and view_buttom in that order, and reuses the root
 * ConstraintLayout as clRegionItem. The first absent ID aborts with a NullPointerException naming
 * it.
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

public final class ItemRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRegionItem;

  @NonNull
  public final ImageView ivSelection;

  @NonNull
  public final TextView tvRegionTitle;

  /**
   * Held as a plain View, so any view type carrying the view_buttom ID satisfies the lookup.
   */
  @NonNull
  public final View viewButtom;

  private ItemRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRegionItem, @NonNull ImageView ivSelection,
      @NonNull TextView tvRegionTitle, @NonNull View viewButtom) {
    this.rootView = rootView;
    this.clRegionItem = clRegionItem;
    this.ivSelection = ivSelection;
    this.tvRegionTitle = tvRegionTitle;
    this.viewButtom = viewButtom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so parent must be
   * non-null in that case. Either way, bind receives the root.
   */
  @NonNull
  public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the exception code below, with id
    // still holding the ID that failed. Passing all three checks returns from inside the block.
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

      id = R.id.view_buttom;
      View viewButtom = rootView.findViewById(id);
      if (viewButtom == null) {
        break missingId;
      }

      return new ItemRegionBinding((ConstraintLayout) rootView, clRegionItem, ivSelection,
          tvRegionTitle, viewButtom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
