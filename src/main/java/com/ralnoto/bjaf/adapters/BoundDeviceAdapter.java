/*
 * Lists devices bound to the cloud service, each with a name or ID line and an expiry line built
 * from its package data. ItemInfo carries the device ID, nickname and package bean for one row. A
 * row tap passes the row's position and its ItemInfo to the ClickListener given at construction.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.TimePackageListJsonParse;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class BoundDeviceAdapter extends RecyclerView.Adapter<BoundDeviceAdapter.ViewHolder> {
    private List<ItemInfo> mDataList = null;
    private ClickListener mClickListener = null;

    public BoundDeviceAdapter(List<ItemInfo> data, ClickListener listener) {
        this.mDataList = data;
        this.mClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bound_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Guards against a null list and an out-of-range position, so a bad position leaves the
        // row unbound instead of throwing.
        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            ItemInfo info = mDataList.get(position);
            // Without a nickname, the ID takes the name slot and the ID line is cleared. With one,
            // both show. For example, nickname "Door" with ID 42 shows "Door" and "ID: 42", while
            // no nickname shows "ID: 42" and an empty second line.
            if (info.nickName == null || info.getNickName().length() == 0) {
                holder.tvDevName.setText("ID: " + info.getDid());
                holder.tvDevID.setText("");
            } else {
                holder.tvDevName.setText(info.getNickName());
                holder.tvDevID.setText("ID: " + info.getDid());
            }
            TimePackageListJsonParse.DataBean dataBean = info.getDataBean();
            if (dataBean != null) {
                // end_time and the current time are compared in seconds, and 7 * 24 * 3600 is
                // 604800. For example, end_time 1000000 minus 604800 gives 395200, so at 400000
                // seconds the row reads as expiring soon. Packages that have already expired also
                // pass this test.
                if ((dataBean.getEnd_time() - 7 * 24 * 3600) <= (System.currentTimeMillis() / 1000)) { // 到期前一周
                    holder.tvExpirationTime.setText(R.string.expiring_soon);
                    holder.tvExpirationTime.setTextColor(holder.tvExpirationTime.getContext().getResources().getColor(R.color.ColorRed));
                } else {
                    // Packages further than a week from expiry show the formatted end date in the
                    // gray color instead of the red warning.
                    holder.tvExpirationTime.setText(holder.tvExpirationTime.getContext().getString(R.string.ucloud_overdue_time, DatetimeUtils.getUcloudDate(dataBean.getEnd_time())));
                    holder.tvExpirationTime.setTextColor(holder.tvExpirationTime.getContext().getResources().getColor(R.color.ColorGrayHeavy));
                }
            } else {
                // Cleared so that a recycled holder does not show an expiry date from another
                // device.
                holder.tvExpirationTime.setText("");
            }

            // The click handler re-checks the index against the current list size, because the
            // list may shrink after this row was bound and before the tap.
            final int finalPosition = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null && mDataList != null && finalPosition < mDataList.size()) {
                        mClickListener.onItemClick(finalPosition, mDataList.get(finalPosition));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDevName;
        TextView tvDevID;
        TextView tvExpirationTime;
        TextView tvState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDevName = itemView.findViewById(R.id.tv_device_nickname);
            tvDevID = itemView.findViewById(R.id.tv_device_id);
            tvExpirationTime = itemView.findViewById(R.id.tv_expiration_time);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * Plain data holder for one row; every field can be left unset, and a null dataBean gives an
     * empty expiry line.
     */
    public static class ItemInfo {
        private int did;
        private String nickName;
        private TimePackageListJsonParse.DataBean dataBean;

        public ItemInfo() {

        }

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public TimePackageListJsonParse.DataBean getDataBean() {
            return dataBean;
        }

        public void setDataBean(TimePackageListJsonParse.DataBean dataBean) {
            this.dataBean = dataBean;
        }
    }

    public interface ClickListener {
        void onItemClick(int postion, ItemInfo itemInfo);
    }
}
