/*
 * Binds the fragment_renew layout, whose root is a LinearLayout, to five typed fields: a
 * ConstraintLayout, an ImageView, a ProgressBar, a TextView and a web view. inflate builds the
 * view tree and defers to bind, which finds every field by ID under the root and throws naming the
 * first one absent. Otherwise bind returns a binding whose getRoot is the root it received.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.LollipopFixedWebView;

public final class FragmentRenewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final LollipopFixedWebView webView;

  /**
   * Called only from bind with views already checked for null; arguments are stored as given.
   */
  private FragmentRenewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNetworkErrorLayout, @NonNull ImageView ivNetworkError,
      @NonNull ProgressBar progressBar, @NonNull TextView tvNetworkError,
      @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.ivNetworkError = ivNetworkError;
    this.progressBar = progressBar;
    this.tvNetworkError = tvNetworkError;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return the parent, not this
    // layout's root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_renew, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = rootView.findViewById(id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = rootView.findViewById(id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The view under web_view must be a LollipopFixedWebView; the assignment casts the generic
      // findViewById result and throws ClassCastException otherwise.
      LollipopFixedWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentRenewBinding((LinearLayout) rootView, clNetworkErrorLayout, ivNetworkError,
          progressBar, tvNetworkError, webView);
    }
    // With progress_bar absent but cl_network_error_layout and iv_network_error present, id is
    // R.id.progress_bar here and the message ends in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
