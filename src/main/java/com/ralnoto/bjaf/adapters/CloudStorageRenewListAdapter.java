/*
 * Shows renewal packages as a single-choice list with the price, validity period and an optional
 * struck-through original price. selectList runs parallel to the data list with one flag per row,
 * and the first row is selected at construction. Tapping a row clears every flag, sets the tapped
 * one, tells the listener and redraws all rows, so only one select icon shows.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.CloudServiceMallListJsonParse;

import java.util.ArrayList;
import java.util.List;

public class CloudStorageRenewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CloudServiceMallListJsonParse.DataBean> data;//记录数据
    /**
     * Built once in the constructor with the length the data had then, so it matches the data only
     * while that length stays the same.
     */
    private ArrayList<Boolean> selectList;//记录选中状态
    private OnClickListener onClickListener;
    private Context context;

    public CloudStorageRenewListAdapter(Context context, List<CloudServiceMallListJsonParse.DataBean> data, OnClickListener onClickListener) {
        // A null list returns early and leaves context, listener and selectList null. getItemCount
        // then reports zero, so no row is bound.
        if (data == null) return;
        this.context = context;
        this.onClickListener = onClickListener;
        this.data = data;
        selectList = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {//有多少个list就建立多少个选中状态
            selectList.add(false);
        }
        if (selectList.size() > 0) {
            selectList.set(0, true);//初始化默认选中第一条
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_storage_renew_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        CloudServiceMallListJsonParse.DataBean bean = data.get(position);
        // The currency and price are joined with no separator.
        h.tvPrice.setText(bean.getCurrency_type() + bean.getProduct_price());
        // The validity number is followed by its unit, e.g. a valid time of 30 with type 1 gives
        // 30 plus the days string.
        h.tvTime.setText(bean.getPackage_valid_time() + setTime(bean.getPackage_type(), context));

        // The prices are compared as exact strings. Equal prices hide the original and promotion
        // views; otherwise the original price is shown with its currency.
        if (bean.getOriginal_price().equals(bean.getProduct_price())) {
            h.tvOriginalPrice.setVisibility(View.GONE);
            h.tvPromotionPrice.setVisibility(View.GONE);
        } else {
            h.tvOriginalPrice.setVisibility(View.VISIBLE);
            h.tvPromotionPrice.setVisibility(View.VISIBLE);
            h.tvOriginalPrice.setText(bean.getCurrency_type()+bean.getOriginal_price());
        }
        // The icon follows the flag for this position, so every row reflects the selection after
        // each notifyDataSetChanged.
        if (selectList.get(position)) {
            h.ivSelect.setImageResource(R.drawable.common_btn_select);
        } else {
            h.ivSelect.setImageResource(R.drawable.common_btn_unselect);
        }
        h.llAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(position);
            }
        });
    }

    /**
     * 根据类型显示日、月、年
     *
     * @param type 1：日 2：月 3：年
     * @return 对应的单位文字，未知类型返回类型数字
     */
    private String setTime(int type, Context context) {
        switch (type) {
            case 1:
                return context.getString(R.string.str_days);
            case 2:
                return context.getString(R.string.month_2);
            case 3:
                return context.getString(R.string.str_year);
            default:
                // Unknown type codes fall back to the number itself, e.g. type 4 yields 4.
                return String.valueOf(type);
        }
    }

    /**
     * 选中方法
     *
     * @param position 选中位置
     */
    private void onSelect(int position) {
        //通过循环全部变成未选中状态
        for (int i = 0; i < selectList.size(); i++) {
            // Clearing every flag first keeps at most one row selected.
            selectList.set(i, false);
        }
        selectList.set(position, true);//设置选中
        if (onClickListener != null) {
            onClickListener.onSelect(position);
        }
        // Rebinds every row, since both the old and the new selection need their icons changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSelect;
        TextView tvTime, tvOriginalPrice, tvPrice, tvPromotionPrice;
        LinearLayout llAllLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPromotionPrice = itemView.findViewById(R.id.tv_promotion_price);
            llAllLayout = itemView.findViewById(R.id.ll_all_layout);
            // Strike-through is set once per holder, so the original price always renders crossed
            // out.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * 回调
     */
    public interface OnClickListener {
        void onSelect(int position);
    }
}
