/*
 * Holds typed references to the dialog_cloud_storage_renew_list views: a RecyclerView for the list
 * and three TextViews for title, cancel and confirm. Either inflate method builds the tree and
 * hands the root to bind, which looks up the four children in turn. The first missing child ends
 * binding with a NullPointerException carrying its resource name. The LinearLayout root is kept
 * and returned by getRoot.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/*
 * A class used to access variables and views in the dialog_cloud_storage_renew_list layout file. 
 * A reference to the root view(The LinearLayout in this example) will be retained to facilitate caller access. 
 */
public final class DialogCloudStorageRenewListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is bound; adapter and layout manager are left for the caller to
   * set.
   */
  @NonNull
  public final RecyclerView rvCloudStorageRenewList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogCloudStorageRenewListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCloudStorageRenewList, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvCloudStorageRenewList = rvCloudStorageRenewList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudStorageRenewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a standalone root that nothing has attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudStorageRenewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added to parent only when attachToParent is true, and in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_cloud_storage_renew_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudStorageRenewListBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required view that is missing.
    int id;
    // A break from this labeled block skips the constructor and falls through to the throw, with
    // id naming the failed lookup; for example a layout lacking tv_confirm fails after
    // rv_cloud_storage_renew_list and tv_cancel were found.
    missingId: {
      id = R.id.rv_cloud_storage_renew_list;
      RecyclerView rvCloudStorageRenewList = rootView.findViewById(id);
      if (rvCloudStorageRenewList == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four children were found; the root is cast to LinearLayout and throws
      // ClassCastException if it is another type.
      return new DialogCloudStorageRenewListBinding((LinearLayout) rootView,
          rvCloudStorageRenewList, tvCancel, tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
