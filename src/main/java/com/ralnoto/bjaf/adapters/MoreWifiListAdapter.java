/*
 * Binds a list of WifiInfo entries to RecyclerView rows, each showing the SSID with a signal icon
 * and passing taps to a WifiItemClickListener as that SSID. The icon comes from one of two
 * families, open or locked, picked by the flags value, and within a family from five signal bands.
 * ViewHolder finds the three row views once, so each bind only sets content.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.sdk.setting.WifiInfo;

import java.util.ArrayList;

/**
 * 底部滑动 wifi 列表的适配器
 */

public class MoreWifiListAdapter extends RecyclerView.Adapter<MoreWifiListAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to load the signal drawables.
     */
    private Context mContext;
    /**
     * The constructor replaces this initial list with its argument, which may be null;
     * getItemCount then reports no rows.
     */
    private ArrayList<WifiInfo> mStringArrayList = new ArrayList<>();
    private WifiItemClickListener mListener;

    /**
     * 定义 item 点击事件回调处理
     */
    public interface WifiItemClickListener {
        /**
         * Receives the SSID of the tapped row.
         */
        void onItemClick(String ssid);
    }

    public MoreWifiListAdapter(Context context, ArrayList<WifiInfo> stringArrayList, WifiItemClickListener listener) {
        mContext = context;
        mStringArrayList = stringArrayList;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, with attachToRoot false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.more_wifi_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mStringArrayList != null) {
            WifiInfo info = mStringArrayList.get(position);
            String nameMessage = info.getSsid();
            holder.mTextView.setText(nameMessage);
            // A new listener is set on every bind and captures this position's info, so a recycled
            // row reports its current SSID, not that of an earlier entry.
            holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(info.getSsid());
                }
            });
            //未加密
            if(info.getFlags()==0){
                // Bands are tested from the strongest threshold down, so the first match wins: a
                // level of -60 fails >= -55 but passes >= -70 and gets icon 3, and -101 fails all
                // four tests and reaches the last branch.
                if(info.getSignalLevel()>=-55)
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi4));
                else if(info.getSignalLevel()>=-70)
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi3));
                else if(info.getSignalLevel()>=-85)
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi2));
                else if(info.getSignalLevel()>=-100)
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi1));
                else
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifi5));
            }else{
                //已加密
                if(info.getSignalLevel()>=-55)
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifilock4));
                else if(info.getSignalLevel()>=-70)
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifilock3));
                else if(info.getSignalLevel()>=-85)
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifilock2));
                else if(info.getSignalLevel()>=-100)
                    holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_adddevice_icon_wifilock1));
                else
                    holder.mImageView.setImageResource(R.drawable.devicelist_adddevice_icon_wifi5);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mStringArrayList == null ? 0 : mStringArrayList.size();
    }

    /**
     * Static so it holds no reference to the adapter; the IDs point into more_wifi_list_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;
        RelativeLayout mItemLayout;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_bottom_sheet_wifi_list_item_name);
            mImageView=(ImageView) view.findViewById(R.id.iv_bottom_sheet_wifi_list_item_signal);
            mItemLayout = (RelativeLayout) view.findViewById(R.id.relative_bottom_sheet_wifi_list_item_layout);
        }
    }
}
