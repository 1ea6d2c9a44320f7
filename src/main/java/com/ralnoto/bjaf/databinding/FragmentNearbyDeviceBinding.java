/*
 * Binds the fragment_nearby_device layout to typed fields. The top bar is wrapped in its own
 * CommonTopBarBinding, while the remaining seven children are stored as found; three of them are
 * widget types from com.ralnoto.bjaf.widgets. Inflation and binding follow the same path as the
 * other binding classes here: inflate builds the tree, and bind looks up each ID in order,
 * throwing a NullPointerException that names the first ID not found.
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
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class FragmentNearbyDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object for the top bar rather than the raw view; it is built from the view
   * found under common_top_bar.
   */
  @NonNull
  public final CommonTopBarBinding commonTopBar;

  @NonNull
  public final LinearLayout recyclerEmptySupportEmptyView;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final LinearLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutNearbyDevice;

  @NonNull
  public final TextView tvNoDevice;

  @NonNull
  public final TextView tvTitle;

  private FragmentNearbyDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarBinding commonTopBar,
      @NonNull LinearLayout recyclerEmptySupportEmptyView,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull LinearLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutNearbyDevice,
      @NonNull TextView tvNoDevice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutNearbyDevice = swipeToLoadLayoutNearbyDevice;
    this.tvNoDevice = tvNoDevice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called without a
   * check.
   */
  @NonNull
  public static FragmentNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nearby_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_bar;
      // Looked up as a plain View because only CommonTopBarBinding.bind needs it; the null check
      // comes first, so that bind is never handed null.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested bind has already happened even when a
      // later view turns out to be missing and the outer bind throws.
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.recycler_empty_support_empty_view;
      LinearLayout recyclerEmptySupportEmptyView = rootView.findViewById(id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_recycler_view;
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = rootView.findViewById(id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      AlarmPicHeaderView swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      LinearLayout swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout_nearby_device;
      // The typed local causes a ClassCastException if the view with this ID is of another class;
      // only absence goes through the missing-ID path.
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutNearbyDevice = rootView.findViewById(id);
      if (swipeToLoadLayoutNearbyDevice == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      TextView tvNoDevice = rootView.findViewById(id);
      if (tvNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's root element to be a LinearLayout.
      return new FragmentNearbyDeviceBinding((LinearLayout) rootView, binding_commonTopBar,
          recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView, swipeRefreshHeader,
          swipeTarget, swipeToLoadLayoutNearbyDevice, tvNoDevice, tvTitle);
    }
    // id still holds the failed lookup's ID here, for example R.id.tv_title when only that last
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
