/*
 * Shows devices found by a search, one row per map. Each row is labelled with the device address
 * and has a config button that reports the row's position to the listener set through
 * OnClickListener(...). The label comes from the toString() of the device_address value. The
 * position is captured when the row is bound.
 */
package com.ralnoto.bjaf.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.textview.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Device433AlarmSearchListAdapter extends RecyclerView.Adapter<Device433AlarmSearchListAdapter.ViewHolder>{

    private static final String KEY_ALAMR_ADDRESS = "device_address"; //报警设备地址

    private static final int OPEN_SWITCH = 1;                  // 打开开关
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_CHECK = "item_check";

    private Context mContext; // 调用该Adapter的窗口实例
    private ArrayList<HashMap<String, Object>> mArrayList = new ArrayList<>();

    /**
     * The list is held by reference. A null list gives zero rows.
     */
    public Device433AlarmSearchListAdapter(Context context, ArrayList<HashMap<String, Object>> mLists) {
        this.mContext = context;
        this.mArrayList = mLists;
    }

    public Device433AlarmSearchListAdapter.OnClickListener mListener;

    /**
     * Setter for mListener, named after the interface it accepts.
     */
    public void OnClickListener(Device433AlarmSearchListAdapter.OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Device433AlarmSearchListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_433_device_succeefully, parent, false);
        return new Device433AlarmSearchListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Device433AlarmSearchListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        HashMap<String, Object> map = mArrayList.get(position);
            if (map != null) {
                // Every non-null map must contain a device_address value, because its toString()
                // is called directly. Any object type works: Integer 1234 is shown as "1234".
                holder.mItemID.setText(map.get(KEY_ALAMR_ADDRESS).toString());

                // Only the config button reacts to taps, not the whole row. A tap does nothing
                // while no listener is set.
                holder.mItemConfig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnClickListener(position);
                        }
                    }
                });

            }

    }

    @Override
    public int getItemCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mItemID;
        RoundTextView mItemConfig;

        /**
         * Caches the address label and the RoundTextView config button from
         * item_search_433_device_succeefully.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemID = itemView.findViewById(R.id.txt_433_alarm_device_id);
            mItemConfig = itemView.findViewById(R.id.txt_433_alarm_config);
        }
    }

    /**
     * Callback that receives the adapter position of the row whose config button was tapped.
     */
    public interface OnClickListener {
        public void OnClickListener(int position);
    }
}
