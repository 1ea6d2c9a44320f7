/*
 * Shows a list of purchasable cloud plans, one row per DataBean, each with its duration, capacity,
 * price and a pay button. onBindViewHolder fills a recycled row from the item at its position. The
 * duration text depends on the package type, and the price layout depends on whether the plan is
 * discounted and whether balance payment is supported. Tapping pay sends the item's product id and
 * a count of 1 to the PaymentListener given at construction. The list, currency type and balance
 * flag are all set in the constructor and read again on every bind.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.UCloudMallPlanInfoJsonParse;

import java.util.List;

public class UCloudPlanTypeAdapter extends RecyclerView.Adapter<UCloudPlanTypeAdapter.PackageTypeViewHolder>{

    /**
     * Held as passed to the constructor; getItemCount treats null as an empty list, so rows are
     * only bound while this list holds items.
     */
    private List<UCloudMallPlanInfoJsonParse.DataBean> mDatas;
    private Context mContext;
    /**
     * Passed as the first format argument of every price string, ahead of the amounts.
     */
    private String mCurrencyType;
    // 1 : 日
    private static final int DAY = 1;
    // 2 : 月
    private static final int MOUNTH = 2;
    // 3 : 年
    private static final int YEAR = 3;

    // 是否支持余额付款
    private boolean mIsSupportBalance = false;

    /**
     * May be null, in which case the pay button does nothing when tapped.
     */
    private PaymentListener mPaymentListener;

    public UCloudPlanTypeAdapter(Context context, List<UCloudMallPlanInfoJsonParse.DataBean> mDatas, String currencyType
            , boolean isSupportBalance, PaymentListener paymentListener) {
        mContext = context;
        this.mDatas = mDatas;
        mCurrencyType = currencyType;
        mIsSupportBalance = isSupportBalance;
        mPaymentListener = paymentListener;
    }

    @Override
    public PackageTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_package_type_layout, parent, false);
        return new PackageTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageTypeViewHolder holder, final int position) {
        // A package type outside 1 to 3 matches no case, so the duration view keeps whatever text
        // the recycled holder showed last.
        switch (mDatas.get(position).getPackage_type()) {
            case DAY:
                holder.mTvPackageDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_duration_day
                        , mDatas.get(position).getPackage_valid_time()));
                break ;
            case MOUNTH:
                holder.mTvPackageDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_duration_mounth
                        , mDatas.get(position).getPackage_valid_time()));
                break ;
            case YEAR:
                holder.mTvPackageDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_duration_year
                        , mDatas.get(position).getPackage_valid_time()));
                break ;
        }
        
        // 设置容量大小
        String disk = mDatas.get(position).getDisk() + mDatas.get(position).getUnit();
        holder.mTvPackageCapacity.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_capacity, disk));

        // 价格展示 和 原价展示
        if (mDatas.get(position).getOriginal_price().equals(mDatas.get(position).getProduct_price())
                && mDatas.get(position).getOriginal_v_price().equals(mDatas.get(position).getOriginal_v_price())) {
            // A holder recycled from a discounted row still has these views visible, so they must
            // be hidden again here.
            if (holder.mTvPackageOriginalPrice.getVisibility() == View.VISIBLE) {
                holder.mTvPackageOriginalPrice.setVisibility(View.GONE);
                holder.tvPromotionPrice.setVisibility(View.GONE);
            }

            if (mIsSupportBalance) {
                holder.mTvPackagePrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price
                        , mCurrencyType, mDatas.get(position).getProduct_price(), mDatas.get(position).getV_price()));
            } else {
                holder.mTvPackagePrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price_not_support_balance
                        , mCurrencyType, mDatas.get(position).getProduct_price()));
            }
        } else {
            // The paint is set on every discounted bind because the same holder may be reused for
            // any row.
            holder.mTvPackageOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTvPackageOriginalPrice.getPaint().setAntiAlias(true);

            if (mIsSupportBalance) {
                holder.mTvPackagePrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price
                        , mCurrencyType, mDatas.get(position).getProduct_price(), mDatas.get(position).getV_price()));
                // The original price uses the same format as the selling price, so both lines
                // carry the currency and, with balance support, the V price.
                holder.mTvPackageOriginalPrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price
                        , mCurrencyType, mDatas.get(position).getOriginal_price(), mDatas.get(position).getOriginal_v_price()));
            } else {
                holder.mTvPackagePrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price_not_support_balance
                        , mCurrencyType, mDatas.get(position).getProduct_price()));
                holder.mTvPackageOriginalPrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price_not_support_balance
                        , mCurrencyType, mDatas.get(position).getOriginal_price()));
            }

            // Shows the original price and promotion label again if an earlier bind of this
            // holder, for a non-discounted row, had hidden them.
            if (holder.mTvPackageOriginalPrice.getVisibility() == View.GONE) {
                holder.mTvPackageOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvPromotionPrice.setVisibility(View.VISIBLE);
            }
        }

        // 底部的横线设置
        if (position >= mDatas.size() - 1) {
            holder.mViewDivider.setVisibility(View.INVISIBLE);
        } else if (holder.mViewDivider.getVisibility() == View.INVISIBLE || holder.mViewDivider.getVisibility() == View.GONE) {
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }

        // 支付按钮的点击事件
        holder.mTvPackagePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPaymentListener != null) {
                    // The position is fixed when the row is bound; the product id is read from the
                    // list at click time and is always bought with a count of 1.
                    mPaymentListener.purchase(mDatas.get(position).getProduct_id(), 1);
                }
            }
        });

        //设置是否展示“热门”标签
        if (mDatas.get(position).getHot() == UCloudMallPlanInfoJsonParse.DataBean.HAVE_HOT ){
            holder.ivHot.setVisibility(View.VISIBLE);
        }else {
            holder.ivHot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every later
     * bind.
     */
    static class PackageTypeViewHolder extends RecyclerView.ViewHolder {

        TextView mTvPackageDuration;
        TextView mTvPackageCapacity;
        TextView mTvPackagePrice;
        TextView mTvPackageOriginalPrice;
        TextView mTvPackagePay;
        View mViewDivider;
        TextView tvPromotionPrice;
        ImageView ivHot;

        PackageTypeViewHolder(View itemView) {
            super(itemView);
            mTvPackageDuration = itemView.findViewById(R.id.tv_ucloud_package_type_duration);
            mTvPackageCapacity = itemView.findViewById(R.id.tv_ucloud_package_type_capacity);
            mTvPackagePrice = itemView.findViewById(R.id.tv_ucloud_package_type_price);
            mTvPackageOriginalPrice = itemView.findViewById(R.id.tv_ucloud_package_type_original_price);
            mTvPackagePay = itemView.findViewById(R.id.tv_ucloud_package_type_pay);
            mViewDivider = itemView.findViewById(R.id.view_buttom_divider);
            tvPromotionPrice = itemView.findViewById(R.id.tv_promotion_price);
            ivHot = itemView.findViewById(R.id.iv_hot);
        }

    }

    /**
     * 购买监听
     */
    public interface PaymentListener {
        /**
         * Receives the product id and a quantity; this adapter always passes 1 as the quantity.
         */
        void purchase(int productId, int count);
    }

}
