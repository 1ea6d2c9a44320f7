/*
 * Binds the dialog_device_update_result layout, a LinearLayout root holding an icon and three text
 * views, to typed fields. Either inflate overload produces the root and hands it to bind, which
 * also accepts a root inflated by other means. bind checks the four ids in field order and throws
 * on the first it cannot find, so a returned binding never holds a null field.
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

public final class DialogDeviceUpdateResultBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUpdateIcon;

  @NonNull
  public final TextView tvIKnow;

  @NonNull
  public final TextView tvUpdatePrompt;

  @NonNull
  public final TextView tvUpdateTitle;

  private DialogDeviceUpdateResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUpdateIcon, @NonNull TextView tvIKnow,
      @NonNull TextView tvUpdatePrompt, @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.ivUpdateIcon = ivUpdateIcon;
    this.tvIKnow = tvIKnow;
    this.tvUpdatePrompt = tvUpdatePrompt;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceUpdateResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached and its layout params come from
    // no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceUpdateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to resolve the root's layout params. Attaching waits
    // for addView, so the method returns the root, not the parent.
    View root = inflater.inflate(R.layout.dialog_device_update_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceUpdateResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to the view just searched. With tv_i_know absent,
    // iv_update_icon is found and the message names tv_i_know.
    missingId: {
      id = R.id.iv_update_icon;
      ImageView ivUpdateIcon = rootView.findViewById(id);
      if (ivUpdateIcon == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = rootView.findViewById(id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = R.id.tv_update_prompt;
      TextView tvUpdatePrompt = rootView.findViewById(id);
      if (tvUpdatePrompt == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = rootView.findViewById(id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails with ClassCastException
      // even after every view was found.
      return new DialogDeviceUpdateResultBinding((LinearLayout) rootView, ivUpdateIcon, tvIKnow,
          tvUpdatePrompt, tvUpdateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
