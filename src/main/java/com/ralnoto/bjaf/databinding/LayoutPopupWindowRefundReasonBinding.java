/*
 * Binds the refund-reason popup, a LinearLayout holding three reason TextViews and two plain View
 * separators. Both inflate overloads create the tree and delegate to bind, which fetches the five
 * children by ID in declaration order and passes them with the cast root to the private
 * constructor. If any lookup returns null, binding stops there and a NullPointerException naming
 * that ID is thrown, so no partially filled instance exists.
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

public final class LayoutPopupWindowRefundReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRefundReasonBuyWrong;

  @NonNull
  public final TextView tvRefundReasonNotAvailable;

  @NonNull
  public final TextView tvRefundReasonOther;

  /**
   * Typed only as View, so any widget class under view_line_1 satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private LayoutPopupWindowRefundReasonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRefundReasonBuyWrong, @NonNull TextView tvRefundReasonNotAvailable,
      @NonNull TextView tvRefundReasonOther, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.tvRefundReasonBuyWrong = tvRefundReasonBuyWrong;
    this.tvRefundReasonNotAvailable = tvRefundReasonNotAvailable;
    this.tvRefundReasonOther = tvRefundReasonOther;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowRefundReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupWindowRefundReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout's own root, which bind then needs
    // as its starting point.
    View root = inflater.inflate(R.layout.layout_popup_window_refund_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowRefundReasonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_refund_reason_buy_wrong;
      TextView tvRefundReasonBuyWrong = rootView.findViewById(id);
      if (tvRefundReasonBuyWrong == null) {
        break missingId;
      }

      id = R.id.tv_refund_reason_not_available;
      TextView tvRefundReasonNotAvailable = rootView.findViewById(id);
      if (tvRefundReasonNotAvailable == null) {
        break missingId;
      }

      id = R.id.tv_refund_reason_other;
      TextView tvRefundReasonOther = rootView.findViewById(id);
      if (tvRefundReasonOther == null) {
        break missingId;
      }

      // The separators are checked after all three TextViews, so a missing separator is reported
      // only when the text views are present.
      id = R.id.view_line_1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the last step; the lookups alone do not confirm the root
      // type.
      return new LayoutPopupWindowRefundReasonBinding((LinearLayout) rootView,
          tvRefundReasonBuyWrong, tvRefundReasonNotAvailable, tvRefundReasonOther, viewLine1,
          viewLine2);
    }
    // Only reached through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
