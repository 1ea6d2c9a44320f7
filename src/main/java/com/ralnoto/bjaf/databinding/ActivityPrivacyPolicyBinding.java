/*
 * Binds the activity_privacy_policy layout: an included top bar, a ProgressBar and a WebView under
 * a LinearLayout root. inflate builds the tree and hands it to bind. bind checks the three IDs in
 * order, wraps the top bar in CommonTopBarBinding, and returns an instance only when all three are
 * present; otherwise it throws.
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

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view with ID common_top_bar.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ProgressBar pbPrivacyPolicy;

  @NonNull
  public final WebView webPrivacyPolicy;

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ProgressBar pbPrivacyPolicy,
      @NonNull WebView webPrivacyPolicy) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.pbPrivacyPolicy = pbPrivacyPolicy;
    this.webPrivacyPolicy = webPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; any attaching is done by the explicit addView that follows,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id set to that ID.
    missingId: {
      View commonTopBar;
      id = R.id.common_top_bar;
      commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is created only once the include is known to exist.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.pb_privacy_policy;
      ProgressBar pbPrivacyPolicy = rootView.findViewById(id);
      if (pbPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.web_privacy_policy;
      WebView webPrivacyPolicy = rootView.findViewById(id);
      if (webPrivacyPolicy == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, binding_commonTopBar,
          pbPrivacyPolicy, webPrivacyPolicy);
    }
    // If web_privacy_policy is missing, the message ends in id/web_privacy_policy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
