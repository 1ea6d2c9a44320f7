/*
 * Lists alarm devices from maps of mixed values. Each row shows the device name, or its address
 * when the name is empty, plus an on/off dot for its alarm switch. Values are turned into strings
 * by concatenation with "", so a missing key becomes the text "null" rather than an empty string.
 * Tapping the row layout sends its position to the listener registered through
 * OnClickListener(...). Only the enable, name and address keys are read during binding.
 */
package com.ralnoto.bjaf.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Device433AlarmListAdapter extends RecyclerView.Adapter<Device433AlarmListAdapter.ViewHolder> {

    /**
     * Keys of each device map. Binding reads only KEY_ALAMR_ENABLE, KEY_ALAMR_NAME and
     * KEY_ALAMR_ADDRESS.
     */
    private static final String KEY_ALAMR_DEVICE_NUM = "device_num";  //报警设备编号
    private static final String KEY_ALAMR_NAME = "alarm_name";        //报警设备名称
    private static final String KEY_ALAMR_ENABLE = "alarm_enable";    //报警开关
    private static final String KEY_ALAMR_TYPE = "alarm_type";        //报警类型
    private static final String KEY_ALAMR_LEVEL = "alarm_level";      //报警等级
    private static final String KEY_ALAMR_PRESET_NUM = "alarm_presetNum";  //报警预置点号
    private static final String KEY_ALAMR_PTZXID = "alarm_ptzxID";         //报警PTZ模块ID
    private static final String KEY_ALAMR_PRESET_PERMISSION = "alarm_presetPermission"; //报警云台权限
    private static final String KEY_ALAMR_ADDRESS = "device_address"; //报警设备地址
    private static final int OPEN_SWITCH = 1;                  // 打开开关

    private Context mContext; // 调用该Adapter的窗口实例
    private ArrayList<HashMap<String, Object>> mArrayList = new ArrayList<>();

    /**
     * The list is held by reference. A null list gives zero rows.
     */
    public Device433AlarmListAdapter(Context context, ArrayList<HashMap<String, Object>> mLists) {
        this.mContext = context;
        this.mArrayList = mLists;
    }

    public Device433AlarmListAdapter.OnClickListener mListener;

    /**
     * Setter for mListener, named after the interface it accepts.
     */
    public void OnClickListener(Device433AlarmListAdapter.OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Device433AlarmListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_433_alarm_device_list, parent, false);
        return new Device433AlarmListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Device433AlarmListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Logs the whole list under the tag 433_test each time a row is bound.
        Log.i("433_test","adapter mArrayList = " + mArrayList.toString());
        HashMap<String, Object> map = mArrayList.get(position);
        if (map != null) {

            // Concatenation turns any value into text. For example, Integer 1 gives "1" and a
            // missing key gives "null".
            String alarmSwitch          = "" + map.get(KEY_ALAMR_ENABLE);
            String alarmName            = "" + map.get(KEY_ALAMR_NAME);
            String alarmAddress         = "" + map.get(KEY_ALAMR_ADDRESS);


            Log.i("433_test","alarmSwitch = " + map.get(KEY_ALAMR_ENABLE) + " Address = " + map.get(KEY_ALAMR_ADDRESS));

            // The address is used only when the name is exactly "". A missing name shows as the
            // text "null", because the concatenation above never turns a null into "".
            if (!alarmName.equals("")) {
                holder.mTxtDevName.setText(alarmName);
            } else {
                holder.mTxtDevName.setText(alarmAddress);
            }

            // Only the text "1" counts as on. Integer 1 and String "1" both show
            // devicelist_set_alarmset_on, while Boolean true reads as "true" and shows the off
            // dot.
            if (alarmSwitch.equals("1")) {
                holder.mIvDot.setImageResource(R.drawable.devicelist_set_alarmset_on);
            } else {
                holder.mIvDot.setImageResource(R.drawable.devicelist_set_alarmset_off);
            }

        }

        // The listener is attached even when the map is null. It reports the position captured at
        // bind time.
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtDevName;
        ImageView mIvDot;
        RelativeLayout mItemLayout;

        /**
         * Caches the name text, the switch dot and the clickable root layout of
         * item_433_alarm_device_list.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtDevName = itemView.findViewById(R.id.txt_dev_name);
            mIvDot      = itemView.findViewById(R.id.alarm_open_dot);
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_433_device_item_layout);
        }
    }

    /**
     * Callback that receives the adapter position of the tapped row.
     */
    public interface OnClickListener {
        public void OnClickListener(int position);
    }
}
