/*
 * Shows the points of a cruise route in order, each with a thumbnail, a title, a delete button and
 * a point icon that is hidden after the last item. Only the delete button reports clicks, tagged
 * VIEW_TYPE_DELETE together with the position and item. The adapter does not remove anything
 * itself, so the listener has to change the list and notify the adapter.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.AutoCruiseRouteAdapterInfo;

import java.util.List;

/**
 * 自动巡航界面线路列表
 */
public class AutoCruiseRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Captured from the parent each time a holder is created.
     */
    private Context mContext;
    private List<AutoCruiseRouteAdapterInfo> mDataList = null;
    private IClickListener mClickListener;

    public AutoCruiseRouteAdapter(List<AutoCruiseRouteAdapterInfo> list) {
        this.mDataList = list;
    }

    public void setClickListener(IClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Set before inflating, so it holds the context of the most recently created holder.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_auto_cruise_route_info, parent, false);
        return new AutoCruiseRouteViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= 0 && position < mDataList.size()) {
            AutoCruiseRouteAdapterInfo info = mDataList.get(position);
            AutoCruiseRouteViewHolder viewHolder = (AutoCruiseRouteViewHolder) holder;
            viewHolder.tvPtzxID.setText(info.getTitle());
            // A default icon is set when there is no bitmap, so recycled rows don't keep an old
            // thumbnail.
            if(info.getBitmap() != null) {
                viewHolder.ivPtzx.setImageBitmap(info.getBitmap());
            } else {
                viewHolder.ivPtzx.setImageResource(R.drawable.crusing_icon_defaultimg);
            }
            // Only the last row hides its point icon; with three items, positions 0 and 1 show it
            // and position 2 does not. GONE also frees the icon's space.
            viewHolder.ivPoint.setVisibility(position == mDataList.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 列表Item持有者
     */
    static class AutoCruiseRouteViewHolder extends RecyclerView.ViewHolder {

        /**
         * 缩略图
         */
        private ImageView ivPtzx;
        /**
         * 点位置
         */
        private TextView tvPtzxID;
        /**
         * 删除
         */
        private ImageView ivDelete;
        /**
         * 点
         */
        private ImageView ivPoint;

        public AutoCruiseRouteViewHolder(@NonNull View itemView, AutoCruiseRouteAdapter adapter) {
            super(itemView);

            ivPtzx = itemView.findViewById(R.id.iv_auto_cruise_route_info);
            tvPtzxID = itemView.findViewById(R.id.tv_auto_cruise_route_title);
            ivDelete = itemView.findViewById(R.id.iv_auto_cruise_route_delete);
            ivPoint = itemView.findViewById(R.id.iv_auto_cruise_route_point);

            // Only the delete icon is wired for clicks; taps on the thumbnail or title are not
            // reported.
            ivDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The current adapter position is used so that the click matches the row's
                    // place after earlier deletions; -1 fails the range check.
                    int position = getAdapterPosition();
                    if (adapter.mClickListener != null && adapter.mDataList != null
                            && position >= 0 && position < adapter.mDataList.size()) {
                        adapter.mClickListener.onClick(IClickListener.VIEW_TYPE_DELETE, position, adapter.mDataList.get(position));
                    }
                }
            });
        }
    }

    public interface IClickListener {
        /**
         * The one type this adapter reports; it is separate from the identically valued constants
         * in the other adapters.
         */
        int VIEW_TYPE_DELETE = 1;

        void onClick(int viewType, int position, AutoCruiseRouteAdapterInfo autoCruiseRouteAdapterInfo);
    }
}
