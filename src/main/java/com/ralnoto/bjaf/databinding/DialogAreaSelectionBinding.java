/*
 * Wraps the dialog_area_selection layout so callers reach its views as typed fields instead of
 * repeating lookups. Both inflate methods end in bind, which looks up four required children by ID
 * in a fixed order and passes them, with the root cast to LinearLayout, to the private
 * constructor. If any child is absent, binding stops with a NullPointerException naming that
 * resource, so a returned binding has every field set.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/*
 * A class used to access variables and views in the dialog_area_selection layout file. 
 * A reference to the root view(The LinearLayout in this example) will be retained to facilitate caller access. 
 */
public final class DialogAreaSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegionback;

  @NonNull
  public final ImageView ivBackToLoginActivity;

  @NonNull
  public final LinearLayout llRegionlist;

  @NonNull
  public final ListView lvRegion;

  private DialogAreaSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRegionback, @NonNull ImageView ivBackToLoginActivity,
      @NonNull LinearLayout llRegionlist, @NonNull ListView lvRegion) {
    this.rootView = rootView;
    this.btnRegionback = btnRegionback;
    this.ivBackToLoginActivity = ivBackToLoginActivity;
    this.llRegionlist = llRegionlist;
    this.lvRegion = lvRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAreaSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: a null parent and false mean the root gets no parent layout
    // params and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAreaSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params; attaching happens in the
    // next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_area_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAreaSelectionBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required view that is missing.
    int id;
    // Each step writes its ID before the lookup, so a break leaves id at the first view not found;
    // if btn_regionback is found but ivBackToLoginActivity is not, id is
    // R.id.ivBackToLoginActivity and lv_region is never looked up.
    missingId: {
      id = R.id.btn_regionback;
      Button btnRegionback = rootView.findViewById(id);
      if (btnRegionback == null) {
        break missingId;
      }

      id = R.id.ivBackToLoginActivity;
      ImageView ivBackToLoginActivity = rootView.findViewById(id);
      if (ivBackToLoginActivity == null) {
        break missingId;
      }

      id = R.id.ll_regionlist;
      LinearLayout llRegionlist = rootView.findViewById(id);
      if (llRegionlist == null) {
        break missingId;
      }

      id = R.id.lv_region;
      ListView lvRegion = rootView.findViewById(id);
      if (lvRegion == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new DialogAreaSelectionBinding((LinearLayout) rootView, btnRegionback,
          ivBackToLoginActivity, llRegionlist, lvRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
