/*
 * Wraps the dialog_ucloud_rec_file_share layout, exposing its root LinearLayout, two nested
 * LinearLayouts and a TextView as final fields. inflate produces the tree and passes its root to
 * bind. bind looks up the three children in a fixed order and throws on the first one missing, so
 * an instance always holds all four views.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogUcloudRecFileShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llWechatFriends;

  @NonNull
  public final TextView tvCancel;

  private DialogUcloudRecFileShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCopyLink, @NonNull LinearLayout llWechatFriends,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llCopyLink = llCopyLink;
    this.llWechatFriends = llWechatFriends;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUcloudRecFileShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUcloudRecFileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the return value. When attachToParent
    // is true, addView then appends it as the parent's last child.
    View root = inflater.inflate(R.layout.dialog_ucloud_rec_file_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUcloudRecFileShareBinding bind(@NonNull View rootView) {
    // id records the last lookup, so a break can report which view was absent.
    int id;
    missingId: {
      id = R.id.ll_copy_link;
      LinearLayout llCopyLink = rootView.findViewById(id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.ll_wechat_friends;
      LinearLayout llWechatFriends = rootView.findViewById(id);
      if (llWechatFriends == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // llCopyLink and llWechatFriends share the LinearLayout type, so swapping them here would
      // compile yet put each view in the other's field.
      return new DialogUcloudRecFileShareBinding((LinearLayout) rootView, llCopyLink,
          llWechatFriends, tvCancel);
    }
    // Example: if only tv_cancel is missing, the two earlier lookups succeed and the message
    // carries the tv_cancel resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
