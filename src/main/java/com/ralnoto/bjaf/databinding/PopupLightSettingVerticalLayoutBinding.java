/*
 * Holds direct references to the views of the vertical light-setting popup layout, a LinearLayout
 * root with one ImageView and three TextViews. Both inflate overloads end in bind, which looks
 * each child up by id once and either returns an instance with every field filled or throws, so no
 * field is ever null afterwards. bind can also be called on a view tree the caller already holds,
 * provided its root is a LinearLayout.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class PopupLightSettingVerticalLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPopupLightSettingIcon;

  @NonNull
  public final TextView tvPopupLightSettingText1;

  @NonNull
  public final TextView tvPopupLightSettingText2;

  @NonNull
  public final TextView tvPopupLightSettingText3;

  /**
   * Private, so bind is the only path that creates an instance.
   */
  private PopupLightSettingVerticalLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPopupLightSettingIcon, @NonNull TextView tvPopupLightSettingText1,
      @NonNull TextView tvPopupLightSettingText2, @NonNull TextView tvPopupLightSettingText3) {
    this.rootView = rootView;
    this.ivPopupLightSettingIcon = ivPopupLightSettingIcon;
    this.tvPopupLightSettingText1 = tvPopupLightSettingText1;
    this.tvPopupLightSettingText2 = tvPopupLightSettingText2;
    this.tvPopupLightSettingText3 = tvPopupLightSettingText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLightSettingVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLightSettingVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_light_setting_vertical_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLightSettingVerticalLayoutBinding bind(@NonNull View rootView) {
    // The first required view that is not found ends the lookup and is reported by its id.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that failed;
    // if only text2 is absent, the message ends with the resource name of
    // tv_popup_light_setting_text2.
    missingId: {
      id = R.id.iv_popup_light_setting_icon;
      ImageView ivPopupLightSettingIcon = (ImageView) rootView.findViewById(id);
      if (ivPopupLightSettingIcon == null) {
        break missingId;
      }

      id = R.id.tv_popup_light_setting_text1;
      TextView tvPopupLightSettingText1 = (TextView) rootView.findViewById(id);
      if (tvPopupLightSettingText1 == null) {
        break missingId;
      }

      id = R.id.tv_popup_light_setting_text2;
      TextView tvPopupLightSettingText2 = (TextView) rootView.findViewById(id);
      if (tvPopupLightSettingText2 == null) {
        break missingId;
      }

      id = R.id.tv_popup_light_setting_text3;
      TextView tvPopupLightSettingText3 = (TextView) rootView.findViewById(id);
      if (tvPopupLightSettingText3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new PopupLightSettingVerticalLayoutBinding((LinearLayout) rootView,
          ivPopupLightSettingIcon, tvPopupLightSettingText1, tvPopupLightSettingText2,
          tvPopupLightSettingText3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
