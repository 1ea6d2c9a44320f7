/*
 * Gives typed access to the item_cloud_service_mall_package layout, whose ConstraintLayout root is
 * also exposed as clPackageRootView. inflate builds the tree and passes the root to bind. bind
 * looks up thirteen children in a fixed order; the first absent one stops the scan and is named in
 * a NullPointerException. Only if all are found does bind pass them positionally to the private
 * constructor, whose many same-typed parameters make argument order matter.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ItemCloudServiceMallPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Identical to rootView. bind assigns it from the cast root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout clPackageRootView;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final LinearLayout llPackagePrice;

  @NonNull
  public final TextView tvCurrencyType;

  /**
   * A separate view from tvCurrencyType, found under its own id tv_currency_type2.
   */
  @NonNull
  public final TextView tvCurrencyType2;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPackageDetail;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPackagePrice;

  /**
   * Distinct from tvPackagePrice; each is resolved from its own id, tv_package_price_v and
   * tv_package_price.
   */
  @NonNull
  public final TextView tvPackagePriceV;

  @NonNull
  public final TextView tvPromotionPrice;

  @NonNull
  public final TextView tvSubscribe;

  /**
   * Plain View, so bind only checks that view_line_buttom exists, not its widget type.
   */
  @NonNull
  public final View viewLineButtom;

  /**
   * Nine TextView parameters sit next to each other here. Swapping two arguments in bind still
   * compiles but wires the wrong views to the fields, so keep the order matched.
   */
  private ItemCloudServiceMallPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPackageRootView, @NonNull ImageView ivHot,
      @NonNull LinearLayout llMainLayout, @NonNull LinearLayout llPackagePrice,
      @NonNull TextView tvCurrencyType, @NonNull TextView tvCurrencyType2,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPackageDetail,
      @NonNull TextView tvPackageName, @NonNull TextView tvPackagePrice,
      @NonNull TextView tvPackagePriceV, @NonNull TextView tvPromotionPrice,
      @NonNull TextView tvSubscribe, @NonNull View viewLineButtom) {
    this.rootView = rootView;
    this.clPackageRootView = clPackageRootView;
    this.ivHot = ivHot;
    this.llMainLayout = llMainLayout;
    this.llPackagePrice = llPackagePrice;
    this.tvCurrencyType = tvCurrencyType;
    this.tvCurrencyType2 = tvCurrencyType2;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPackageDetail = tvPackageDetail;
    this.tvPackageName = tvPackageName;
    this.tvPackagePrice = tvPackagePrice;
    this.tvPackagePriceV = tvPackagePriceV;
    this.tvPromotionPrice = tvPromotionPrice;
    this.tvSubscribe = tvSubscribe;
    this.viewLineButtom = viewLineButtom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudServiceMallPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root that has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudServiceMallPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attachToParent is true, the addView below attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cloud_service_mall_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudServiceMallPackageBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any child lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException first.
      ConstraintLayout clPackageRootView = (ConstraintLayout) rootView;

      // Lookups follow this order through view_line_buttom. If iv_hot and tv_subscribe are both
      // absent, only iv_hot is reported because the block exits at the first null.
      id = R.id.iv_hot;
      ImageView ivHot = rootView.findViewById(id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.ll_main_layout;
      // LinearLayout-typed, as is llPackagePrice below; a view of another type under either id
      // throws ClassCastException at the assignment.
      LinearLayout llMainLayout = rootView.findViewById(id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_package_price;
      LinearLayout llPackagePrice = rootView.findViewById(id);
      if (llPackagePrice == null) {
        break missingId;
      }

      id = R.id.tv_currency_type;
      TextView tvCurrencyType = rootView.findViewById(id);
      if (tvCurrencyType == null) {
        break missingId;
      }

      id = R.id.tv_currency_type2;
      TextView tvCurrencyType2 = rootView.findViewById(id);
      if (tvCurrencyType2 == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_package_detail;
      TextView tvPackageDetail = rootView.findViewById(id);
      if (tvPackageDetail == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = rootView.findViewById(id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_package_price;
      TextView tvPackagePrice = rootView.findViewById(id);
      if (tvPackagePrice == null) {
        break missingId;
      }

      id = R.id.tv_package_price_v;
      TextView tvPackagePriceV = rootView.findViewById(id);
      if (tvPackagePriceV == null) {
        break missingId;
      }

      id = R.id.tv_promotion_price;
      TextView tvPromotionPrice = rootView.findViewById(id);
      if (tvPromotionPrice == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = rootView.findViewById(id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.view_line_buttom;
      View viewLineButtom = rootView.findViewById(id);
      if (viewLineButtom == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly: root, then clPackageRootView
      // (the same object), then the thirteen looked-up views in lookup order.
      return new ItemCloudServiceMallPackageBinding((ConstraintLayout) rootView, clPackageRootView,
          ivHot, llMainLayout, llPackagePrice, tvCurrencyType, tvCurrencyType2, tvOriginalPrice,
          tvPackageDetail, tvPackageName, tvPackagePrice, tvPackagePriceV, tvPromotionPrice,
          tvSubscribe, viewLineButtom);
    }
    // id holds the last id tried, which is the missing one. getResourceName turns it into a
    // package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
