/*
 * Binds a layout with three text views, tv_device_name, tv_flow and tv_recharge, under a
 * ConstraintLayout root. The inflate overloads load R.layout.item_4g_flow and pass the result to
 * bind. bind finds those three views in that order and throws for the first one not found.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class Item4gFlowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFlow;

  @NonNull
  public final TextView tvRecharge;

  private Item4gFlowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDeviceName,
      @NonNull TextView tvFlow, @NonNull TextView tvRecharge) {
    this.rootView = rootView;
    this.tvDeviceName = tvDeviceName;
    this.tvFlow = tvFlow;
    this.tvRecharge = tvRecharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item4gFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item4gFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_4g_flow, parent, false);
    // A true flag assumes a non-null parent; the add happens here rather than in the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item4gFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If tv_flow is missing, id holds R.id.tv_flow at the break, so the message names it even if
    // tv_recharge is missing too.
    missingId: {
      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_flow;
      TextView tvFlow = rootView.findViewById(id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      return new Item4gFlowBinding((ConstraintLayout) rootView, tvDeviceName, tvFlow, tvRecharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
