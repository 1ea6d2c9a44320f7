/*
 * Binds the web screen layout's top bar, progress bar and web view to typed fields. inflate builds
 * R.layout.activity_common_web and calls bind, which checks the three IDs in order and throws a
 * NullPointerException naming the first one that is absent. The layout root must be a LinearLayout
 * for the cast in bind to succeed.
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

public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included top bar, created from the view with ID common_top_bar rather
   * than the raw view.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ProgressBar pbLoadingProgress;

  @NonNull
  public final WebView wbCommonWeb;

  private ActivityCommonWebBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ProgressBar pbLoadingProgress,
      @NonNull WebView wbCommonWeb) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.pbLoadingProgress = pbLoadingProgress;
    this.wbCommonWeb = wbCommonWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind; attaching is done
    // by hand below, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run top bar, then progress bar, then web view; if pb_loading_progress is missing,
      // id holds R.id.pb_loading_progress at the break, and the message names it.
      id = R.id.common_top_bar;
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.pb_loading_progress;
      ProgressBar pbLoadingProgress = rootView.findViewById(id);
      if (pbLoadingProgress == null) {
        break missingId;
      }

      id = R.id.wb_common_web;
      WebView wbCommonWeb = rootView.findViewById(id);
      if (wbCommonWeb == null) {
        break missingId;
      }

      return new ActivityCommonWebBinding((LinearLayout) rootView, binding_commonTopBar,
          pbLoadingProgress, wbCommonWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
