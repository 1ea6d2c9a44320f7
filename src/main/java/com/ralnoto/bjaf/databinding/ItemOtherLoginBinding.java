/*
 * Binds the login option item layout, which has one child. inflate creates the layout and passes
 * its root to bind, which looks up tv_other_way_login. bind returns a wrapper holding that view
 * and the RelativeLayout root, or throws a NullPointerException naming the id when the view is
 * absent.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemOtherLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvOtherWayLogin;

  private ItemOtherLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvOtherWayLogin) {
    this.rootView = rootView;
    this.tvOtherWayLogin = tvOtherWayLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_other_login, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.tv_other_way_login;
      TextView tvOtherWayLogin = rootView.findViewById(id);
      if (tvOtherWayLogin == null) {
        break missingId;
      }

      // Requires the root itself to be a RelativeLayout; any other root class throws
      // ClassCastException here.
      return new ItemOtherLoginBinding((RelativeLayout) rootView, tvOtherWayLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
