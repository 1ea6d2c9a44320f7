/*
 * Gives typed access to the two views of the activity_cloud_service_web layout, a ProgressBar and
 * a WebView, under a LinearLayout root. inflate() builds the layout and hands its root to bind(),
 * which finds both children by ID, throws a NullPointerException naming the first absent one, and
 * otherwise calls the private constructor.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityCloudServiceWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbCloudServiceWeb;

  @NonNull
  public final WebView webViewCloudService;

  private ActivityCloudServiceWebBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbCloudServiceWeb, @NonNull WebView webViewCloudService) {
    this.rootView = rootView;
    this.pbCloudServiceWeb = pbCloudServiceWeb;
    this.webViewCloudService = webViewCloudService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudServiceWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudServiceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the layout root is returned instead of parent, which bind()
    // needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_cloud_service_web, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudServiceWebBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported below.
    int id;
    missingId: {
      // Checked first, so if both views are missing the error names pb_cloud_service_web.
      id = R.id.pb_cloud_service_web;
      ProgressBar pbCloudServiceWeb = (ProgressBar) rootView.findViewById(id);
      if (pbCloudServiceWeb == null) {
        break missingId;
      }

      id = R.id.web_view_cloud_service;
      WebView webViewCloudService = (WebView) rootView.findViewById(id);
      if (webViewCloudService == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCloudServiceWebBinding((LinearLayout) rootView, pbCloudServiceWeb,
          webViewCloudService);
    }
    // id holds the ID that failed, turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
