/*
 * Binds the activity_web_payment_layout layout, whose LinearLayout root must contain a ProgressBar
 * and a WebView. inflate builds the tree and passes it to bind. bind checks that both views exist
 * and otherwise throws a NullPointerException naming the missing ID.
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

public final class ActivityWebPaymentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbWebPayment;

  @NonNull
  public final WebView webViewWebPayment;

  /**
   * Reachable only from bind, so both fields are always non-null once an instance exists.
   */
  private ActivityWebPaymentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbWebPayment, @NonNull WebView webViewWebPayment) {
    this.rootView = rootView;
    this.pbWebPayment = pbWebPayment;
    this.webViewWebPayment = webViewWebPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually after inflating with false keeps the returned view as the new root, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.activity_web_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPaymentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The ProgressBar is checked first. If both views are absent, only the ProgressBar's ID is
    // reported.
    missingId: {
      id = R.id.pb_web_payment;
      ProgressBar pbWebPayment = rootView.findViewById(id);
      if (pbWebPayment == null) {
        break missingId;
      }

      id = R.id.web_view_web_payment;
      WebView webViewWebPayment = rootView.findViewById(id);
      if (webViewWebPayment == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws a ClassCastException.
      return new ActivityWebPaymentLayoutBinding((LinearLayout) rootView, pbWebPayment,
          webViewWebPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
