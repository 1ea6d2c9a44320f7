/*
 * Binds the activity_ad_web layout, a LinearLayout root holding an included top bar, a ProgressBar
 * and a WebView, into one object with a field per view. inflate builds the view tree and hands it
 * to bind. bind resolves each id and either returns the filled binding or throws, naming the first
 * view it could not find.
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

public final class ActivityAdWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ProgressBar pbAdWeb;

  @NonNull
  public final WebView webViewAd;

  private ActivityAdWebBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ProgressBar pbAdWeb,
      @NonNull WebView webViewAd) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.pbAdWeb = pbAdWeb;
    this.webViewAd = webViewAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added with addView only when
    // the flag is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_ad_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdWebBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    // Checks run top bar, then progress bar, then web view. If pb_ad_web is missing, the exception
    // names it and web_view_ad is never looked up.
    missingId: {
      View commonTopBar;
      id = R.id.common_top_bar;
      commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The included top bar is wrapped in its own binding as soon as it is found, before the
      // remaining lookups run.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.pb_ad_web;
      ProgressBar pbAdWeb = rootView.findViewById(id);
      if (pbAdWeb == null) {
        break missingId;
      }

      id = R.id.web_view_ad;
      WebView webViewAd = rootView.findViewById(id);
      if (webViewAd == null) {
        break missingId;
      }

      return new ActivityAdWebBinding((LinearLayout) rootView, binding_commonTopBar, pbAdWeb,
          webViewAd);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads as a
    // layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
