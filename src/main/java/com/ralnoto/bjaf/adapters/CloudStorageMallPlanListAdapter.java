/*
 * Binds a list of cloud storage plans, as parsed beans, into rows that show a name, a feature
 * description, the price, an optional struck-through original price and a hot badge. The caller
 * supplies the list and a click listener at construction. The adapter keeps the list by reference,
 * so changes to it show only after the caller notifies the adapter. Tapping a row's root view
 * reports the row's bound position to the listener, and the last row hides its bottom divider.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.CloudServiceMallListJsonParse;

import java.util.List;

public class CloudStorageMallPlanListAdapter extends RecyclerView.Adapter<CloudStorageMallPlanListAdapter.ViewHolder> {
    /**
     * Values of the brain and notice fields that mean a service is included (20) or not (10).
     * Together the two fields pick one of four description strings in onBindViewHolder.
     */
    private final int SERVICE_HAS_THE_SERVICE = 20;
    private final int SERVICE_HAS_NOT_THE_SERVICE = 10;

    private Context mContext = null;
    /**
     * Read by index on every bind and for the count; a null list gives zero rows.
     */
    private List<CloudServiceMallListJsonParse.DataBean> mData = null;
    private OnProductItemClickListener mListener = null;

    public CloudStorageMallPlanListAdapter(Context context, List<CloudServiceMallListJsonParse.DataBean> data, OnProductItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_service_mall_package, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null entry returns before any view is set, so a recycled holder keeps the texts and
        // visibilities from its previous row.
        final CloudServiceMallListJsonParse.DataBean bean = mData.get(position);
        if (bean == null) {
            return;
        }
        // The product name must be non-null because it is trimmed, and a trailing space is
        // appended to the shown name.
        holder.mTvPackageName.setText(bean.getProduct_name().trim() + " ");
        final String productPrice = bean.getProduct_price();

        int brain = bean.getBrain();
        int notice = bean.getNotice();
        // Each brain/notice pair picks a string: 20/20 gives info1, 10/20 gives info2, 20/10 gives
        // info3 and 10/10 gives info4. Any other value, such as 0, matches no branch and leaves
        // the detail text from the previous bind.
        if (brain == SERVICE_HAS_THE_SERVICE && notice == SERVICE_HAS_THE_SERVICE) {
            holder.mTvPackageDetail.setText(mContext.getResources().getString(R.string.str_cloud_package_order_info1));
        } else if (brain == SERVICE_HAS_NOT_THE_SERVICE && notice == SERVICE_HAS_THE_SERVICE) {
            holder.mTvPackageDetail.setText(mContext.getResources().getString(R.string.str_cloud_package_order_info2));
        } else if (brain == SERVICE_HAS_THE_SERVICE && notice == SERVICE_HAS_NOT_THE_SERVICE) {
            holder.mTvPackageDetail.setText(mContext.getResources().getString(R.string.str_cloud_package_order_info3));
        } else if (brain == SERVICE_HAS_NOT_THE_SERVICE && notice == SERVICE_HAS_NOT_THE_SERVICE) {
            holder.mTvPackageDetail.setText(mContext.getResources().getString(R.string.str_cloud_package_order_info4));
        }
        holder.mTvCurrencyType.setText(bean.getCurrency_type().trim());
        holder.mTvPackagePrice.setText(productPrice);
        // The main price is always shown and the alternate price view always hidden, which resets
        // whatever a recycled holder showed.
        holder.mTvPackagePrice.setVisibility(View.VISIBLE);
        holder.mTvPackagePriceV.setVisibility(View.GONE);
        // 原价
        if (bean.getOriginal_price().equals(productPrice)) {
            holder.tvCurrencyType2.setVisibility(View.GONE);
            holder.tvPromotionPrice.setVisibility(View.GONE);
            holder.tvOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.tvCurrencyType2.setText(bean.getCurrency_type().trim());
            holder.tvOriginalPrice.setText(bean.getOriginal_price());
            holder.tvCurrencyType2.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvPromotionPrice.setVisibility(View.VISIBLE);
        }
        // Uses the same 20 code as SERVICE_HAS_THE_SERVICE: only 20 shows the hot badge, and any
        // other value hides it.
        if (bean.getHot() == 20) {
            holder.ivHot.setVisibility(View.VISIBLE);
        } else {
            holder.ivHot.setVisibility(View.GONE);
        }
        // The listener is read at click time, so it may be null. The reported position is the one
        // captured when this row was bound.
        holder.mClPackageRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onProductItemClick(position);
                }
            }
        });
        // Only the last row hides its divider. Other rows restore it, because a holder reused from
        // the last row would still have it gone.
        if (position == mData.size()-1) {
            holder.viewLineButtom.setVisibility(View.GONE);
        } else {
            if (holder.viewLineButtom.getVisibility() != View.VISIBLE) {
                holder.viewLineButtom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null?mData.size():0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvPackageName = null;
        TextView mTvPackageDetail = null;
        TextView mTvCurrencyType = null;
        TextView mTvPackagePrice = null;
        TextView mTvPackagePriceV = null;
        ConstraintLayout mClPackageRootView = null;
        ImageView ivHot;
        TextView tvPromotionPrice;
        TextView tvOriginalPrice;
        TextView tvCurrencyType2;
        View viewLineButtom;

        ViewHolder(View itemView) {
            super(itemView);
            ivHot = itemView.findViewById(R.id.iv_hot);
            tvPromotionPrice = itemView.findViewById(R.id.tv_promotion_price);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            tvCurrencyType2 = itemView.findViewById(R.id.tv_currency_type2);
            mTvPackageName = itemView.findViewById(R.id.tv_package_name);
            mTvPackageDetail = itemView.findViewById(R.id.tv_package_detail);
            mTvCurrencyType = itemView.findViewById(R.id.tv_currency_type);
            mTvPackagePrice = itemView.findViewById(R.id.tv_package_price);
            mTvPackagePriceV = itemView.findViewById(R.id.tv_package_price_v);
            mClPackageRootView = itemView.findViewById(R.id.cl_package_root_view);
            viewLineButtom = itemView.findViewById(R.id.view_line_buttom);
            // 设置中划线
            tvCurrencyType2.setPaintFlags(tvCurrencyType2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * item条目点击Listener
     */
    public interface OnProductItemClickListener {
        /**
         * Receives the adapter position of the tapped row; the caller maps it back to its own
         * list.
         */
        void onProductItemClick(int position);
    }
}
