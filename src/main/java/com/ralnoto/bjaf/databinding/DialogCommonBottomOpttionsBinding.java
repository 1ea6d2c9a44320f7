/*
 * Binds the dialog_common_bottom_opttions layout, a LinearLayout root holding a RecyclerView for
 * options and a title TextView. inflate creates the tree and calls bind, which looks up the two
 * children and builds the binding only when both exist. A missing child raises a
 * NullPointerException naming its resource.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/*
 * A class used to access variables and views in the dialog_common_bottom_opttions layout file. 
 * A reference to the root view(The LinearLayout in this example) will be retained to facilitate caller access. 
 */
public final class DialogCommonBottomOpttionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOptionsList;

  @NonNull
  public final TextView tvTitle;

  private DialogCommonBottomOpttionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOptionsList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvOptionsList = rvOptionsList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBottomOpttionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, for a root the caller adds somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBottomOpttionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; addView runs below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_bottom_opttions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBottomOpttionsBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required view that is missing.
    int id;
    // rv_options_list is checked first, so a layout missing both children reports rv_options_list
    // and never looks for tv_title.
    missingId: {
      id = R.id.rv_options_list;
      RecyclerView rvOptionsList = rootView.findViewById(id);
      if (rvOptionsList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type fails the cast before construction.
      return new DialogCommonBottomOpttionsBinding((LinearLayout) rootView, rvOptionsList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
