/*
 * Wraps the dialog_ucloud_in_development layout, exposing its root LinearLayout and a single
 * Button. inflate creates the tree and passes it to bind, which requires that Button to be
 * present.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogUcloudInDevelopmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so the view with ID tv_yes must be a Button or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button tvYes;

  private DialogUcloudInDevelopmentBinding(@NonNull LinearLayout rootView, @NonNull Button tvYes) {
    this.rootView = rootView;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUcloudInDevelopmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUcloudInDevelopmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Attaching, when requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ucloud_in_development, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUcloudInDevelopmentBinding bind(@NonNull View rootView) {
    // With a single lookup, the missing-view check throws inline instead of jumping to a shared
    // error path.
    int id = R.id.tv_yes;
    Button tvYes = rootView.findViewById(id);
    if (tvYes == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogUcloudInDevelopmentBinding((LinearLayout) rootView, tvYes);
  }
}
