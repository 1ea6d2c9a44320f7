/*
 * Exposes the two TextViews of the dialog_network_config layout through final fields on a binding
 * whose root is a LinearLayout. Inflation goes through inflate into bind, which returns a binding
 * only when both ids are found.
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

public final class DialogNetworkConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommunicate;

  @NonNull
  public final TextView tvNetworkConfig;

  private DialogNetworkConfigBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCommunicate, @NonNull TextView tvNetworkConfig) {
    this.rootView = rootView;
    this.tvCommunicate = tvCommunicate;
    this.tvNetworkConfig = tvNetworkConfig;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the caller places getRoot() wherever the dialog needs
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; the attaching happens in the addView step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_network_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkConfigBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // tv_communicate is checked first, so it is the one reported when both TextViews are absent.
    missingId: {
      id = R.id.tv_communicate;
      TextView tvCommunicate = rootView.findViewById(id);
      if (tvCommunicate == null) {
        break missingId;
      }

      id = R.id.tv_network_config;
      TextView tvNetworkConfig = rootView.findViewById(id);
      if (tvNetworkConfig == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogNetworkConfigBinding((LinearLayout) rootView, tvCommunicate,
          tvNetworkConfig);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
