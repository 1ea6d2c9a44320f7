/*
 * Binds the layout R.layout.activity_common_questions and exposes a nested top-bar binding, a
 * ProgressBar and a WebView alongside the LinearLayout root. inflate loads the layout and defers
 * to bind. bind resolves the three children by ID in declared order and throws
 * NullPointerException naming the first one that is missing.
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

public final class ActivityCommonQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final ProgressBar pbCommonQuestions;

  @NonNull
  public final WebView webViewCommonQuestions;

  private ActivityCommonQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar, @NonNull ProgressBar pbCommonQuestions,
      @NonNull WebView webViewCommonQuestions) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.pbCommonQuestions = pbCommonQuestions;
    this.webViewCommonQuestions = webViewCommonQuestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonQuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_bar;
      // Looked up as a plain View because it is handed to CommonTopBarBinding.bind rather than
      // stored directly. A missing top bar stops binding before that call is reached.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.pb_common_questions;
      ProgressBar pbCommonQuestions = rootView.findViewById(id);
      if (pbCommonQuestions == null) {
        break missingId;
      }

      id = R.id.web_view_common_questions;
      // Assigning to WebView casts the found view, so a view with this ID but another type throws
      // ClassCastException instead of giving the missing-view message.
      WebView webViewCommonQuestions = rootView.findViewById(id);
      if (webViewCommonQuestions == null) {
        break missingId;
      }

      return new ActivityCommonQuestionsBinding((LinearLayout) rootView, binding_commonTopBar,
          pbCommonQuestions, webViewCommonQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
