/*
 * Binds the view_qrcode layout to typed fields. inflate builds the hierarchy, attaches it to a
 * parent if asked, and passes the root to bind. bind looks up each required child by id and then
 * either builds the binding or throws, naming the first id it could not find. The root must be a
 * RelativeLayout, and it is exposed twice: through getRoot and through the rootView field.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ViewQrcodeBinding implements ViewBinding {
  /**
   * Holds the same object as the public rootView field; getRoot returns this one.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvScan;

  private ViewQrcodeBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView ivQrcode,
      @NonNull LinearLayout layoutText, @NonNull RelativeLayout rootView,
      @NonNull TextView tvAttention, @NonNull TextView tvScan) {
    this.rootView_ = rootView_;
    this.ivQrcode = ivQrcode;
    this.layoutText = layoutText;
    this.rootView = rootView;
    this.tvAttention = tvAttention;
    this.tvScan = tvScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the new root rather than the parent,
    // while parent still supplies layout params; attaching then happens by hand below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still holding the id that failed. For example, if iv_qrcode
    // is found but layout_text is not, the message names layout_text.
    missingId: {
      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.layout_text;
      LinearLayout layoutText = rootView.findViewById(id);
      if (layoutText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, before tv_attention and
      // tv_scan are looked up.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.tv_attention;
      TextView tvAttention = rootView.findViewById(id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = rootView.findViewById(id);
      if (tvScan == null) {
        break missingId;
      }

      return new ViewQrcodeBinding((RelativeLayout) rootView, ivQrcode, layoutText, rootView1,
          tvAttention, tvScan);
    }
    // getResourceName turns the int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
