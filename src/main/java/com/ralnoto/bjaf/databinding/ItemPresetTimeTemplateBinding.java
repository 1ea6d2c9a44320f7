/*
 * Binds the preset time template item: a LinearLayout root with a text view and a decoration view.
 * inflate creates the layout and passes its root to bind. bind finds both children by id and
 * returns the wrapper, or throws a NullPointerException naming the first missing id.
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

public final class ItemPresetTimeTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTemplateName;

  @NonNull
  public final View viewItemDecoration;

  /**
   * Only bind calls this, and only after each view has been found, so no field is null.
   */
  private ItemPresetTimeTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTemplateName, @NonNull View viewItemDecoration) {
    this.rootView = rootView;
    this.tvTemplateName = tvTemplateName;
    this.viewItemDecoration = viewItemDecoration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetTimeTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetTimeTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_preset_time_template, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetTimeTemplateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.tv_template_name;
      TextView tvTemplateName = rootView.findViewById(id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // Checked after tv_template_name, so when both views are absent the message names
      // tv_template_name.
      id = R.id.view_item_decoration;
      View viewItemDecoration = rootView.findViewById(id);
      if (viewItemDecoration == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemPresetTimeTemplateBinding((LinearLayout) rootView, tvTemplateName,
          viewItemDecoration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
