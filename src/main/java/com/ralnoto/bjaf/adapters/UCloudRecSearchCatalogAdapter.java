/*
 * Shows one level of a cloud-recording catalog as a tappable list. The caller picks the level with
 * the catalog type it passes in: device, date or channel. Each row's text comes from a DataBean,
 * and a tap hands that bean to OnClickNextCatalogListener so the caller can load the next level.
 * The device level looks up names through DeviceManager, and every row draws a bottom divider
 * except the last.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse.DataBean;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.List;

public class UCloudRecSearchCatalogAdapter extends RecyclerView.Adapter<UCloudRecSearchCatalogAdapter.RecDeviceListViewHolder> {
    /**
     * These are the catalog types the caller passes as catalogType. A value other than these three
     * sets no row text, but the tap is still wired.
     */
    private static final int CATALOG_DEVICE_LIST = 0x01;
    private static final int CATALOG_DATE = 0x02;
    private static final int CATALOG_CHANNEL = 0x03;

    private Context mContext = null;
    private int mCatalogType;
    private List<DataBean> mDatas = null;
    private OnClickNextCatalogListener mListener = null;

    /**
     * Called with the bean of the tapped row. The adapter itself never moves to another level.
     */
    public interface OnClickNextCatalogListener {
        void nextCatalog(DataBean bean);
    }

    public UCloudRecSearchCatalogAdapter(Context mContext, List<DataBean> mDatas, int catalogType, OnClickNextCatalogListener listener) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mListener = listener;
        this.mCatalogType = catalogType;
    }

    @NonNull
    @Override
    public RecDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_list, parent, false);
        return new RecDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecDeviceListViewHolder holder, final int position) {
        if (mDatas.size() > 0) {
            switch (mCatalogType) {
                case CATALOG_DEVICE_LIST:
                    // A device missing from the local database shows its raw device ID. A known
                    // device shows the ID alone when its name is null, empty or equal to the ID,
                    // and otherwise shows "name ID". For example, name "Porch" with ID 1234 shows
                    // "Porch 1234".
                    DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDatas.get(position).getDevice_id());
                    if (deviceInfo == null) {
                        holder.mTvName.setText(String.valueOf(mDatas.get(position).getDevice_id()));
                    } else {
                        holder.mTvName.setText((deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0 || deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID())))
                                ? String.valueOf(deviceInfo.getnDevID())
                                : (deviceInfo.getStrName() + " " + deviceInfo.getnDevID()));
                    }
                    break;
                case CATALOG_DATE:
                    holder.mTvName.setText(mDatas.get(position).getDate());
                    break;
                case CATALOG_CHANNEL:
                    // The channel value is formatted into a string resource rather than shown
                    // bare.
                    holder.mTvName.setText(mContext.getResources().getString(R.string.str_ucloud_rec_channel_catalog, mDatas.get(position).getChannel()));
                    break;
            }
            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is passed only when a listener is set and
                    // CanClickUtil.isCanClick(500) allows the tap.
                    if (mListener != null && CanClickUtil.isCanClick(500)) {
                        // position is the value captured at bind time, and the bean is read from
                        // the list again when the tap happens.
                        mListener.nextCatalog(mDatas.get(position));
                    }
                }
            });
            // Holders are recycled, so the divider is set both ways on every bind. It is hidden on
            // the last row with INVISIBLE, which keeps its space, and shown on every other row.
            if (position >= mDatas.size() - 1) {
                if (holder.viewLine.getVisibility() == View.VISIBLE) {
                    holder.viewLine.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.viewLine.getVisibility() != View.VISIBLE) {
                    holder.viewLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class RecDeviceListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlItem;
        View viewLine;
        TextView mTvName;

        RecDeviceListViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_catalog_buttom_line);
            mLlItem = itemView.findViewById(R.id.ll_all);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
