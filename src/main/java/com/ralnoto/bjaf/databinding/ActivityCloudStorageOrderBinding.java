/*
 * Holds typed references to the views of the activity_cloud_storage_order layout, so callers can
 * reach them without doing their own lookups. A caller either inflates the layout through one of
 * the inflate methods, which both end in bind, or hands an existing root view straight to bind.
 * bind looks up each required id under the root in a fixed order and wraps the two included
 * layouts in their own binding objects. It then passes everything to the private constructor. The
 * first id not found aborts the whole binding with a NullPointerException naming that id, and
 * every reference is final and assigned once.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Implements ViewBinding and narrows that interface's getRoot to return a LinearLayout.
 */
public final class ActivityCloudStorageOrderBinding implements ViewBinding {
   /**
    * Kept private and reached through getRoot. bind casts the root it is given to LinearLayout, so
    * the layout's top-level element must be one.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Button btnServiceOrderCommitOrder;

   /**
    * A nested binding for the included top-bar layout, not a view; that layout's own views are
    * reached through this object.
    */
   @NonNull
   public final CommonTopBarBinding commonTopBar;

   @NonNull
   public final ImageView ivServiceOrderAddCount;

   @NonNull
   public final ImageView ivServiceOrderCheckAlipay;

   @NonNull
   public final ImageView ivServiceOrderCheckWechatpay;

   @NonNull
   public final ImageView ivServiceOrderIcAlipay;

   @NonNull
   public final ImageView ivServiceOrderIcWechat;

   @NonNull
   public final ImageView ivServiceOrderReduceCount;

   @NonNull
   public final LinearLayout llPlanInfoLayout;

   /**
    * Another nested binding, built the same way as commonTopBar from the included layout's root
    * view.
    */
   @NonNull
   public final CommonLoadingFailureLayoutBinding loadingFailureLayout;

   @NonNull
   public final LinearLayout rlPlanOrderLayout;

   @NonNull
   public final RelativeLayout rlServiceOrderAlipay;

   @NonNull
   public final RelativeLayout rlServiceOrderWechatpay;

   @NonNull
   public final ScrollView svPlanInfoLayout;

   @NonNull
   public final TextView tvCloudOrderClause;

   @NonNull
   public final TextView tvCurrencyType2;

   @NonNull
   public final TextView tvInfoCurrencyType;

   @NonNull
   public final TextView tvOriginalPrice;

   @NonNull
   public final TextView tvPlanEffectDate;

   @NonNull
   public final TextView tvPlanExplain1;

   @NonNull
   public final TextView tvPlanExplain2;

   @NonNull
   public final TextView tvPlanExplain3;

   @NonNull
   public final TextView tvPlanExplain4;

   @NonNull
   public final TextView tvPlanExplain5;

   @NonNull
   public final TextView tvPlanOrderForDeviceId;

   @NonNull
   public final TextView tvServiceOrderPriceV;

   @NonNull
   public final TextView txtServiceOrderCount;

   @NonNull
   public final TextView txtServiceOrderName;

   @NonNull
   public final TextView txtServiceOrderTopInfo;

   @NonNull
   public final TextView txtServiceOrderYuan;

   /**
    * Declared as a plain View because bind only needs to find it and requires no particular widget
    * class.
    */
   @NonNull
   public final View viewLine;

   @NonNull
   public final View viewLine4;

   /**
    * Private, so instances come only from bind, which has already null-checked every argument. The
    * constructor itself only stores them and does no checks.
    */
   private ActivityCloudStorageOrderBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button btnServiceOrderCommitOrder,
      @NonNull CommonTopBarBinding commonTopBar,
      @NonNull ImageView ivServiceOrderAddCount,
      @NonNull ImageView ivServiceOrderCheckAlipay,
      @NonNull ImageView ivServiceOrderCheckWechatpay,
      @NonNull ImageView ivServiceOrderIcAlipay,
      @NonNull ImageView ivServiceOrderIcWechat,
      @NonNull ImageView ivServiceOrderReduceCount,
      @NonNull LinearLayout llPlanInfoLayout,
      @NonNull CommonLoadingFailureLayoutBinding loadingFailureLayout,
      @NonNull LinearLayout rlPlanOrderLayout,
      @NonNull RelativeLayout rlServiceOrderAlipay,
      @NonNull RelativeLayout rlServiceOrderWechatpay,
      @NonNull ScrollView svPlanInfoLayout,
      @NonNull TextView tvCloudOrderClause,
      @NonNull TextView tvCurrencyType2,
      @NonNull TextView tvInfoCurrencyType,
      @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPlanEffectDate,
      @NonNull TextView tvPlanExplain1,
      @NonNull TextView tvPlanExplain2,
      @NonNull TextView tvPlanExplain3,
      @NonNull TextView tvPlanExplain4,
      @NonNull TextView tvPlanExplain5,
      @NonNull TextView tvPlanOrderForDeviceId,
      @NonNull TextView tvServiceOrderPriceV,
      @NonNull TextView txtServiceOrderCount,
      @NonNull TextView txtServiceOrderName,
      @NonNull TextView txtServiceOrderTopInfo,
      @NonNull TextView txtServiceOrderYuan,
      @NonNull View viewLine,
      @NonNull View viewLine4
  ) {
    this.rootView = rootView;
    this.btnServiceOrderCommitOrder = btnServiceOrderCommitOrder;
    this.commonTopBar = commonTopBar;
    this.ivServiceOrderAddCount = ivServiceOrderAddCount;
    this.ivServiceOrderCheckAlipay = ivServiceOrderCheckAlipay;
    this.ivServiceOrderCheckWechatpay = ivServiceOrderCheckWechatpay;
    this.ivServiceOrderIcAlipay = ivServiceOrderIcAlipay;
    this.ivServiceOrderIcWechat = ivServiceOrderIcWechat;
    this.ivServiceOrderReduceCount = ivServiceOrderReduceCount;
    this.llPlanInfoLayout = llPlanInfoLayout;
    this.loadingFailureLayout = loadingFailureLayout;
    this.rlPlanOrderLayout = rlPlanOrderLayout;
    this.rlServiceOrderAlipay = rlServiceOrderAlipay;
    this.rlServiceOrderWechatpay = rlServiceOrderWechatpay;
    this.svPlanInfoLayout = svPlanInfoLayout;
    this.tvCloudOrderClause = tvCloudOrderClause;
    this.tvCurrencyType2 = tvCurrencyType2;
    this.tvInfoCurrencyType = tvInfoCurrencyType;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPlanEffectDate = tvPlanEffectDate;
    this.tvPlanExplain1 = tvPlanExplain1;
    this.tvPlanExplain2 = tvPlanExplain2;
    this.tvPlanExplain3 = tvPlanExplain3;
    this.tvPlanExplain4 = tvPlanExplain4;
    this.tvPlanExplain5 = tvPlanExplain5;
    this.tvPlanOrderForDeviceId = tvPlanOrderForDeviceId;
    this.tvServiceOrderPriceV = tvServiceOrderPriceV;
    this.txtServiceOrderCount = txtServiceOrderCount;
    this.txtServiceOrderName = txtServiceOrderName;
    this.txtServiceOrderTopInfo = txtServiceOrderTopInfo;
    this.txtServiceOrderYuan = txtServiceOrderYuan;
    this.viewLine = viewLine;
    this.viewLine4 = viewLine4;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, so callers need no cast to use it as a
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater builds no
   * LayoutParams for the root, so whoever adds it to a container supplies them.
   */
  @NonNull
  public static ActivityCloudStorageOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The null parent allowed by the annotation
   * is only valid together with false.
   */
  @NonNull
  public static ActivityCloudStorageOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attachToParent is true. The parent is still given so the
    // inflater can build LayoutParams from it. Attaching is done by hand below so that root stays
    // the inflated layout itself; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_cloud_storage_order, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null, which is how a true flag without a parent
      // fails.
      parent.addView(root);
    }
    // Binding runs after attaching. If a required view is missing, bind throws, but the inflated
    // tree has already been added to the parent.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree. The tree must contain every id listed below, and
   * it fails on the first one absent, in the order checked.
   */
  @NonNull
  public static ActivityCloudStorageOrderBinding bind(@NonNull View rootView) {
    // Looks up every required view; on the first one missing, leaves the block with its id.
    int id;
    // id is written before each lookup so that, after a break, it still holds the id that failed.
    // The block's only normal exit is the return, so falling out of it always means a view was
    // missing.
    missingId: {
      id = R.id.btn_service_order_commit_order;
      // findViewById searches the root itself and its descendants. Assigning the result to a typed
      // local casts it, so a view of the wrong class throws ClassCastException here instead of
      // being reported as missing.
      Button btnServiceOrderCommitOrder = rootView.findViewById(id);
      if (btnServiceOrderCommitOrder == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View and then handed to the included layout's own bind. That call
      // checks the included layout's views and can throw for one of them before the remaining
      // lookups here run.
      View commonTopBar = rootView.findViewById(id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

      id = R.id.iv_service_order_add_count;
      ImageView ivServiceOrderAddCount = rootView.findViewById(id);
      if (ivServiceOrderAddCount == null) {
        break missingId;
      }

      id = R.id.iv_service_order_check_alipay;
      ImageView ivServiceOrderCheckAlipay = rootView.findViewById(id);
      if (ivServiceOrderCheckAlipay == null) {
        break missingId;
      }

      id = R.id.iv_service_order_check_wechatpay;
      ImageView ivServiceOrderCheckWechatpay = rootView.findViewById(id);
      if (ivServiceOrderCheckWechatpay == null) {
        break missingId;
      }

      id = R.id.iv_service_order_ic_alipay;
      ImageView ivServiceOrderIcAlipay = rootView.findViewById(id);
      if (ivServiceOrderIcAlipay == null) {
        break missingId;
      }

      id = R.id.iv_service_order_ic_wechat;
      ImageView ivServiceOrderIcWechat = rootView.findViewById(id);
      if (ivServiceOrderIcWechat == null) {
        break missingId;
      }

      id = R.id.iv_service_order_reduce_count;
      ImageView ivServiceOrderReduceCount = rootView.findViewById(id);
      if (ivServiceOrderReduceCount == null) {
        break missingId;
      }

      id = R.id.ll_plan_info_layout;
      LinearLayout llPlanInfoLayout = rootView.findViewById(id);
      if (llPlanInfoLayout == null) {
        break missingId;
      }

      id = R.id.loading_failure_layout;
      View loadingFailureLayout = rootView.findViewById(id);
      if (loadingFailureLayout == null) {
        break missingId;
      }
      // Same pattern as the top bar: the included root is wrapped in its own binding, which may
      // throw for views inside it.
      CommonLoadingFailureLayoutBinding binding_loadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(loadingFailureLayout);

      id = R.id.rl_plan_order_layout;
      LinearLayout rlPlanOrderLayout = rootView.findViewById(id);
      if (rlPlanOrderLayout == null) {
        break missingId;
      }

      id = R.id.rl_service_order_alipay;
      RelativeLayout rlServiceOrderAlipay = rootView.findViewById(id);
      if (rlServiceOrderAlipay == null) {
        break missingId;
      }

      id = R.id.rl_service_order_wechatpay;
      RelativeLayout rlServiceOrderWechatpay = rootView.findViewById(id);
      if (rlServiceOrderWechatpay == null) {
        break missingId;
      }

      id = R.id.sv_plan_info_layout;
      ScrollView svPlanInfoLayout = rootView.findViewById(id);
      if (svPlanInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_cloud_order_clause;
      TextView tvCloudOrderClause = rootView.findViewById(id);
      if (tvCloudOrderClause == null) {
        break missingId;
      }

      id = R.id.tv_currency_type2;
      TextView tvCurrencyType2 = rootView.findViewById(id);
      if (tvCurrencyType2 == null) {
        break missingId;
      }

      id = R.id.tv_info_currency_type;
      TextView tvInfoCurrencyType = rootView.findViewById(id);
      if (tvInfoCurrencyType == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_plan_effect_date;
      TextView tvPlanEffectDate = rootView.findViewById(id);
      if (tvPlanEffectDate == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain1;
      TextView tvPlanExplain1 = rootView.findViewById(id);
      if (tvPlanExplain1 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain2;
      TextView tvPlanExplain2 = rootView.findViewById(id);
      if (tvPlanExplain2 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain3;
      TextView tvPlanExplain3 = rootView.findViewById(id);
      if (tvPlanExplain3 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain4;
      TextView tvPlanExplain4 = rootView.findViewById(id);
      if (tvPlanExplain4 == null) {
        break missingId;
      }

      id = R.id.tv_plan_explain5;
      TextView tvPlanExplain5 = rootView.findViewById(id);
      if (tvPlanExplain5 == null) {
        break missingId;
      }

      id = R.id.tv_plan_order_for_device_id;
      TextView tvPlanOrderForDeviceId = rootView.findViewById(id);
      if (tvPlanOrderForDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_service_order_price_v;
      TextView tvServiceOrderPriceV = rootView.findViewById(id);
      if (tvServiceOrderPriceV == null) {
        break missingId;
      }

      id = R.id.txt_service_order_count;
      TextView txtServiceOrderCount = rootView.findViewById(id);
      if (txtServiceOrderCount == null) {
        break missingId;
      }

      id = R.id.txt_service_order_name;
      TextView txtServiceOrderName = rootView.findViewById(id);
      if (txtServiceOrderName == null) {
        break missingId;
      }

      id = R.id.txt_service_order_top_info;
      TextView txtServiceOrderTopInfo = rootView.findViewById(id);
      if (txtServiceOrderTopInfo == null) {
        break missingId;
      }

      id = R.id.txt_service_order_yuan;
      TextView txtServiceOrderYuan = rootView.findViewById(id);
      if (txtServiceOrderYuan == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. If tv_plan_explain2 and view_line were both
      // absent, the exception names tv_plan_explain2, because it is checked first and the break
      // skips the rest.
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line4;
      View viewLine4 = rootView.findViewById(id);
      if (viewLine4 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView to LinearLayout is not
      // covered by any lookup above and throws ClassCastException for any other root type.
      return new ActivityCloudStorageOrderBinding((LinearLayout) rootView,
          btnServiceOrderCommitOrder, binding_commonTopBar, ivServiceOrderAddCount,
          ivServiceOrderCheckAlipay, ivServiceOrderCheckWechatpay, ivServiceOrderIcAlipay,
          ivServiceOrderIcWechat, ivServiceOrderReduceCount, llPlanInfoLayout,
          binding_loadingFailureLayout, rlPlanOrderLayout, rlServiceOrderAlipay,
          rlServiceOrderWechatpay, svPlanInfoLayout, tvCloudOrderClause, tvCurrencyType2,
          tvInfoCurrencyType, tvOriginalPrice, tvPlanEffectDate, tvPlanExplain1, tvPlanExplain2,
          tvPlanExplain3, tvPlanExplain4, tvPlanExplain5, tvPlanOrderForDeviceId,
          tvServiceOrderPriceV, txtServiceOrderCount, txtServiceOrderName, txtServiceOrderTopInfo,
          txtServiceOrderYuan, viewLine, viewLine4);
    }
    // Turns the numeric id back into its full resource name in package:type/entry form. For
    // example, a missing view_line4 yields a name ending in id/view_line4, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing rather than returning null, so callers never receive a
    // partly filled binding whose fields could be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
