/*
 * Lists one level of a cloud recording catalog, whose entries are devices, channels or dates.
 * Tapping an entry hands it to a listener, so the caller can load the next level. Each row's label
 * depends on the entry's type code. For device rows, the name is looked up in the local device
 * database through DeviceManager. The skip-channel flag, set from outside with setIsSkipChannel,
 * makes channel rows show their date instead. The flag is read on each bind, so it only affects
 * rows bound after it changes.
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
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.List;

public class UCloudRecCatalogAdapter extends RecyclerView.Adapter<UCloudRecCatalogAdapter.RecDeviceListViewHolder>{

    private Context mContext;

    private List<UCloudRecCatalogJsonParse.DataBean> mDatas;

    /**
     * Type codes compared with each entry's getType(); any other value matches no case and leaves
     * the row label as it was from its previous bind.
     */
    private final int CATALOG_DEVICE_LIST = 2;
    private final int CATALOG_DATE = 3;
    private final int CATALOG_CHANNEL = 4;

    private OnClickNextCatalogListener mListener;

    //是否跳过通道直接进入录像日期
    private boolean mIsSkipChannel = false;

    public UCloudRecCatalogAdapter(Context context, List<UCloudRecCatalogJsonParse.DataBean> datas, OnClickNextCatalogListener listener) {
        mContext = context;
        mDatas = datas;
        mListener = listener;
    }

    @Override
    public RecDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_list, parent, false);
        return new RecDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecDeviceListViewHolder holder, final  int position) {
        if (mDatas.size() > 0) {
            switch (mDatas.get(position).getType()) {
                case CATALOG_DEVICE_LIST:
                    DeviceInfo deviceInfo = DeviceManager.getInstance()
                            .getDeviceFromDBByDevID(mDatas.get(position).getDevice_id());
                    // A device missing from the local database is shown by its numeric ID alone.
                    if (deviceInfo == null) {
                        holder.mTvName.setText(String.valueOf(mDatas.get(position).getDevice_id()));
                    } else {
                        // Name and ID are combined only when the name is non-empty and differs
                        // from the ID text, e.g. name "Door" with ID 1024 gives "Door 1024", while
                        // a name of "1024" gives just "1024".
                        if (deviceInfo.getStrName() != null && deviceInfo.getStrName().length() != 0
                                && !deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))) {
                            holder.mTvName.setText(deviceInfo.getStrName() + " " + deviceInfo.getnDevID());
                        } else {
                            holder.mTvName.setText(String.valueOf(deviceInfo.getnDevID()));
                        }
                    }
                    break ;
                case CATALOG_CHANNEL:
                    // With skip channel on, entries of the channel type are labelled by their date
                    // rather than by the channel string.
                    if (isIsSkipChannel()) {
                        holder.mTvName.setText(mDatas.get(position).getDate());
                    } else {
                        holder.mTvName.setText(mContext.getResources().getString(R.string.str_ucloud_rec_channel_catalog, mDatas.get(position).getChannel()));
                    }
                    break ;
                case CATALOG_DATE:
                    holder.mTvName.setText(mDatas.get(position).getDate());
                    break ;
            }

            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Hands over the whole entry bound at this position; the listener decides
                        // what to load next from it.
                        mListener.nextCatalog(mDatas.get(position));
                    }
                }
            });

            // The last row hides its separator line; every other row restores it, because a
            // recycled holder may carry either state.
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
        TextView mTvName;
        View viewLine;

        RecDeviceListViewHolder(View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_catalog_buttom_line);
            mLlItem = itemView.findViewById(R.id.ll_all);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * 点击录像目录监听时
     */
    public interface OnClickNextCatalogListener {
        void nextCatalog(UCloudRecCatalogJsonParse.DataBean data);
    }

    /**
     * Read on each bind of a channel-type row, so changing it only affects rows bound afterwards.
     */
    public boolean isIsSkipChannel() {
        return mIsSkipChannel;
    }

    public void setIsSkipChannel(boolean mIsSkipChannel) {
        this.mIsSkipChannel = mIsSkipChannel;
    }

}
