/*
 * Binds the vertical time-ruler item. inflate creates the layout, and bind finds riv_ruler_item
 * under the RelativeLayout root and returns both wrapped. If the child is absent, bind throws a
 * NullPointerException naming the id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.rulerview.RulerItemView;

public final class ItemPlaybackTimerulerVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RulerItemView rivRulerItem;

  private ItemPlaybackTimerulerVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull RulerItemView rivRulerItem) {
    this.rootView = rootView;
    this.rivRulerItem = rivRulerItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaybackTimerulerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackTimerulerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's own root as the result; a non-null parent only lends
    // it layout params until it is attached below.
    View root = inflater.inflate(R.layout.item_playback_timeruler_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackTimerulerVerticalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.riv_ruler_item;
      // The id matches the horizontal ruler layout's, but here the view is assigned to
      // RulerItemView. A view of another class under this id throws ClassCastException rather than
      // taking the break.
      RulerItemView rivRulerItem = rootView.findViewById(id);
      if (rivRulerItem == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ItemPlaybackTimerulerVerticalBinding((RelativeLayout) rootView, rivRulerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
