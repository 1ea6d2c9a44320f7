/*
 * Renders a list of named options, each with a selected or unselected check icon, from string maps
 * keyed by item_name and item_check. Each row reads one map by position. An option counts as
 * checked only when its item_check value is exactly "1". A click callback can be stored through
 * OnClickListener(...) and kept in mListener.
 */
package com.ralnoto.bjaf.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Device433AlarmDeviceSettingAdapter extends RecyclerView.Adapter<Device433AlarmDeviceSettingAdapter.ViewHolder> {
    private static final int OPEN_SWITCH = 1;                  // 打开开关
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_CHECK = "item_check";

    private Context mContext; // 调用该Adapter的窗口实例
    private ArrayList<HashMap<String, String>> mArrayList = new ArrayList<>();

    /**
     * The given list replaces the field's initial empty list and is held by reference. A null list
     * gives zero rows through getItemCount.
     */
    public Device433AlarmDeviceSettingAdapter(Context context, ArrayList<HashMap<String, String>> mLists) {
        this.mContext = context;
        this.mArrayList = mLists;
    }

    public OnClickListener mListener;

    /**
     * Setter for mListener, named after the interface it accepts.
     */
    public void OnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_433_alarm_about_dev_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        HashMap<String, String> map = mArrayList.get(position);
        // A null map skips binding, so the recycled row keeps what it showed in its previous use.
        if (map != null) {

            String alarmName            = map.get(ITEM_NAME);
            String alarmCheck           = map.get(ITEM_CHECK);

            holder.mItemName.setText(alarmName);
            // Only the exact text "1" gives common_btn_select. For example, "0" or "true" both
            // give common_btn_unselect.
            if (alarmCheck.equals("1")) {
                holder.mItemCheck.setImageResource(R.drawable.common_btn_select);
            } else {
                holder.mItemCheck.setImageResource(R.drawable.common_btn_unselect);
            }


        }
    }

    @Override
    public int getItemCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mItemName;
        ImageView mItemCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemName   = itemView.findViewById(R.id.txt_433_alarm_setting_item);
            mItemCheck  = itemView.findViewById(R.id.iv_433_alarm_setting_check);
        }
    }

    /**
     * Callback that receives the adapter position of a row.
     */
    public interface OnClickListener {
        public void OnClickListener(int position);
    }
}
