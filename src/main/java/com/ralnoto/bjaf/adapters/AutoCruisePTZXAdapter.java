/*
 * Shows cruise positions as image tiles, each labelled with a localized prefix and a one-based
 * number, and reports a tap on a tile's image. The prefix is loaded from resources when holders
 * are created, which happens before any bind. Items without a bitmap show a default icon, and
 * click handling reads the listener and list from the adapter at tap time.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.AutoCruisePTZXAdapterInfo;

import java.util.List;

/**
 * 自动巡航点位置信息列表
 */
public class AutoCruisePTZXAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AutoCruisePTZXAdapterInfo> mDataList = null;
    private IClickListener mClickListener;
    /**
     * The label prefix starts empty and is filled from the string resource in onCreateViewHolder.
     */
    private String mStrPtzx = "";

    public AutoCruisePTZXAdapter(List<AutoCruisePTZXAdapterInfo> list) {
        this.mDataList = list;
    }

    public void setClickListener(IClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The prefix is loaded again for each new holder, so it follows the context of the current
        // parent.
        mStrPtzx = parent.getContext().getString(R.string.str_position);
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_auto_cruise_ptzx, parent, false);
        return new AutoCruisePTZXViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= 0 && position < mDataList.size()) {
            AutoCruisePTZXAdapterInfo info = mDataList.get(position);
            AutoCruisePTZXViewHolder viewHolder = (AutoCruisePTZXViewHolder) holder;
            // A default icon is set when there is no bitmap, because a recycled image view would
            // otherwise keep the previous tile's picture.
            if(info.getBitmap() != null) {
                viewHolder.ivPtzx.setImageBitmap(info.getBitmap());
            } else {
                viewHolder.ivPtzx.setImageResource(R.drawable.crusing_icon_defaultimg);
            }
            // IDs are zero-based but shown one-based; the parentheses make the addition numeric
            // before the string join, so ID 0 shows as prefix + "1" rather than prefix + "01".
            viewHolder.tvPtzx.setText(mStrPtzx + (info.getPtzxID() + 1));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 列表Item持有者
     */
    static class AutoCruisePTZXViewHolder extends RecyclerView.ViewHolder {

        /**
         * 图片
         */
        private ImageView ivPtzx;
        /**
         * 点位置
         */
        private TextView tvPtzx;

        public AutoCruisePTZXViewHolder(@NonNull View itemView, AutoCruisePTZXAdapter adapter) {
            super(itemView);

            ivPtzx = itemView.findViewById(R.id.iv_preset);
            tvPtzx = itemView.findViewById(R.id.tv_preset);

            // Only the image reacts to taps, not the label.
            ivPtzx.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // -1 during removal or a pending layout fails the range check, so no click is
                    // reported.
                    int position = getAdapterPosition();
                    if (adapter.mClickListener != null && adapter.mDataList != null
                            && position >= 0 && position < adapter.mDataList.size()) {
                        adapter.mClickListener.onClick(IClickListener.VIEW_TYPE_ITEM, position, adapter.mDataList.get(position));
                    }
                }
            });
        }
    }

    /**
     * Callback for tile taps; the one type it sends is VIEW_TYPE_ITEM.
     */
    public interface IClickListener {
        int VIEW_TYPE_ITEM = 1;

        void onClick(int viewType, int position, AutoCruisePTZXAdapterInfo autoCruisePTZXAdapterInfo);
    }
}
