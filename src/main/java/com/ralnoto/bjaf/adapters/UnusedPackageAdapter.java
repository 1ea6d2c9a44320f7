/*
 * Lists unused time packages and marks each one by how close its end time is. Packages that end
 * within seven days of now, or have already ended, show a red "expiring soon" label. Later ones
 * show their end date in gray. Tapping a row reports its position and bean through ClickListener.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.TimePackageListJsonParse.DataBean;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class UnusedPackageAdapter extends RecyclerView.Adapter<UnusedPackageAdapter.ViewHolder> {

    private List<DataBean> mDataList = null;

    private ClickListener mClickListener = null;

    public interface ClickListener {
        void onItemClick(int position,DataBean dataBean);
    }
    public UnusedPackageAdapter(List<DataBean> mDataList,ClickListener listener) {
        this.mDataList = mDataList;
        this.mClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvExpirationTime;
        View itemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvExpirationTime = itemView.findViewById(R.id.tv_expiration_time);
        }
    }

    @Override
    public UnusedPackageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unused_package, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null list, an out-of-range position or a null bean leaves the holder unbound.
        if (mDataList== null||position < 0||position >= mDataList.size()) {
            return;
        }
        final int finalPosition = position;
        DataBean dataBean = mDataList.get(position);
        if (dataBean == null) return;
        // end_time is compared in seconds against the current time in seconds, using 7*24*3600 =
        // 604800 seconds as the window. With now at 1,000,000, an end of 1,500,000 gives 895,200
        // <= 1,000,000, so the row shows "expiring soon". An end of 1,700,000 gives 1,095,200, so
        // the row shows the date.
        if (dataBean.getEnd_time() - 7*24*3600 <= (System.currentTimeMillis() / 1000)){
            holder.tvExpirationTime.setText(R.string.expiring_soon);
            holder.tvExpirationTime.setTextColor(holder.tvExpirationTime.getContext().getResources().getColor(R.color.ColorRed));
        }else {
            // The end date is formatted with DatetimeUtils.getUcloudDate, as in the renew list,
            // and inserted into ucloud_overdue_time.
            String date = DatetimeUtils.getUcloudDate(dataBean.getEnd_time());
            holder.tvExpirationTime.setText(holder.tvExpirationTime.getContext().getString(R.string.ucloud_overdue_time,date));
            holder.tvExpirationTime.setTextColor(holder.tvExpirationTime.getContext().getResources().getColor(R.color.ColorGrayHeavy));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds are checked again at tap time because the list may have shrunk since
                // this row was bound.
                if (mClickListener != null && mDataList != null && finalPosition < mDataList.size()) {
                    mClickListener.onItemClick(finalPosition,mDataList.get(finalPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size():0;
    }
}
