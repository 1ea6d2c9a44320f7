/*
 * Binds a two-option dialog in which each option is a RelativeLayout holding an ImageView and a
 * TextView, one set for Celsius and one for Fahrenheit, with a dividing view between them. inflate
 * produces the tree and passes it to bind. bind checks all seven children before constructing, so
 * no field of a returned binding is null.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Binding class for dialog_temperature_unit.xml.
 */
public final class DialogTemperatureUnitBinding implements ViewBinding {
  /**
   * Private root reference exposed only through getRoot, typed by bind's cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCelsius;

  @NonNull
  public final ImageView ivFahrenheit;

  @NonNull
  public final RelativeLayout rlCelsius;

  @NonNull
  public final RelativeLayout rlFahrenheit;

  @NonNull
  public final TextView tvCelsius;

  @NonNull
  public final TextView tvFahrenheit;

  @NonNull
  public final View viewDividing;

  private DialogTemperatureUnitBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCelsius,
      @NonNull ImageView ivFahrenheit, @NonNull RelativeLayout rlCelsius,
      @NonNull RelativeLayout rlFahrenheit, @NonNull TextView tvCelsius,
      @NonNull TextView tvFahrenheit, @NonNull View viewDividing) {
    this.rootView = rootView;
    this.ivCelsius = ivCelsius;
    this.ivFahrenheit = ivFahrenheit;
    this.rlCelsius = rlCelsius;
    this.rlFahrenheit = rlFahrenheit;
    this.tvCelsius = tvCelsius;
    this.tvFahrenheit = tvFahrenheit;
    this.viewDividing = viewDividing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemperatureUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemperatureUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the inflated layout root.
    // Attaching is a separate addView, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_temperature_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemperatureUnitBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id gets reported when several are missing. With both icons and
    // rl_celsius present but rl_fahrenheit absent, the fourth check breaks with id on
    // rl_fahrenheit, even if tv_celsius is also missing.
    missingId: {
      id = R.id.iv_celsius;
      ImageView ivCelsius = rootView.findViewById(id);
      if (ivCelsius == null) {
        break missingId;
      }

      id = R.id.iv_fahrenheit;
      ImageView ivFahrenheit = rootView.findViewById(id);
      if (ivFahrenheit == null) {
        break missingId;
      }

      id = R.id.rl_celsius;
      RelativeLayout rlCelsius = rootView.findViewById(id);
      if (rlCelsius == null) {
        break missingId;
      }

      id = R.id.rl_fahrenheit;
      RelativeLayout rlFahrenheit = rootView.findViewById(id);
      if (rlFahrenheit == null) {
        break missingId;
      }

      id = R.id.tv_celsius;
      TextView tvCelsius = rootView.findViewById(id);
      if (tvCelsius == null) {
        break missingId;
      }

      id = R.id.tv_fahrenheit;
      TextView tvFahrenheit = rootView.findViewById(id);
      if (tvFahrenheit == null) {
        break missingId;
      }

      id = R.id.view_dividing;
      View viewDividing = rootView.findViewById(id);
      if (viewDividing == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; otherwise this throws after every lookup has
      // succeeded.
      return new DialogTemperatureUnitBinding((LinearLayout) rootView, ivCelsius, ivFahrenheit,
          rlCelsius, rlFahrenheit, tvCelsius, tvFahrenheit, viewDividing);
    }
    // Only reachable through a break; the exception names the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
