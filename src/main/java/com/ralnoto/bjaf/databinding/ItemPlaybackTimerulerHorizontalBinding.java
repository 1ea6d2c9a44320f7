/*
 * Binds the horizontal time-ruler item. inflate creates the layout, and bind finds riv_ruler_item
 * under the RelativeLayout root and wraps both. If the child is absent, bind throws a
 * NullPointerException with the id's resource name.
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
import com.ralnoto.bjaf.ui.rulerview.RulerItemViewHorizontal;

public final class ItemPlaybackTimerulerHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RulerItemViewHorizontal rivRulerItem;

  private ItemPlaybackTimerulerHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull RulerItemViewHorizontal rivRulerItem) {
    this.rootView = rootView;
    this.rivRulerItem = rivRulerItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaybackTimerulerHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaybackTimerulerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, while a non-null parent still
    // provides its layout params; attaching happens below.
    View root = inflater.inflate(R.layout.item_playback_timeruler_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaybackTimerulerHorizontalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The vertical ruler binding uses the same riv_ruler_item id. Here the found view must be a
      // RulerItemViewHorizontal, or the implicit cast from findViewById throws ClassCastException
      // instead of breaking out.
      id = R.id.riv_ruler_item;
      RulerItemViewHorizontal rivRulerItem = rootView.findViewById(id);
      if (rivRulerItem == null) {
        break missingId;
      }

      return new ItemPlaybackTimerulerHorizontalBinding((RelativeLayout) rootView, rivRulerItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
