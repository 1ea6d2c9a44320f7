/*
 * Binds the dialog_common_bottom layout, which has more views than the other dialogs here: an
 * icon, cancel and confirm texts, four content texts, a title and a plain View. inflate builds the
 * view tree from that resource and passes it to bind. bind checks all nine IDs one after another
 * and builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first absent view, so no field of a returned binding is null.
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

/*
 * A class used to access variables and views in the dialog_common_bottom layout file. 
 * A reference to the root view(The LinearLayout in this example) will be retained to facilitate caller access. 
 */
public final class DialogCommonBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContentNoTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any widget type with the view_temp ID satisfies the lookup.
   */
  @NonNull
  public final View viewTemp;

  private DialogCommonBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopIcon,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvContent2, @NonNull TextView tvContent3,
      @NonNull TextView tvContentNoTitle, @NonNull TextView tvTitle, @NonNull View viewTemp) {
    this.rootView = rootView;
    this.ivTopIcon = ivTopIcon;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContentNoTitle = tvContentNoTitle;
    this.tvTitle = tvTitle;
    this.viewTemp = viewTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is detached and lacks
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater choose layout params for it; attaching is deferred, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_common_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBottomBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required view that is missing.
    int id;
    // Nine checks run in field order and stop at the first null; if tv_content3 is absent, six
    // views have already been found, id is R.id.tv_content3, and tv_content_no_title, tv_title and
    // view_temp are skipped.
    missingId: {
      id = R.id.iv_top_icon;
      ImageView ivTopIcon = rootView.findViewById(id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content3;
      TextView tvContent3 = rootView.findViewById(id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_content_no_title;
      TextView tvContentNoTitle = rootView.findViewById(id);
      if (tvContentNoTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View viewTemp = rootView.findViewById(id);
      if (viewTemp == null) {
        break missingId;
      }

      // All nine views were found; the root cast throws ClassCastException unless the root is a
      // LinearLayout.
      return new DialogCommonBottomBinding((LinearLayout) rootView, ivTopIcon, tvCancel, tvConfirm,
          tvContent, tvContent2, tvContent3, tvContentNoTitle, tvTitle, viewTemp);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
