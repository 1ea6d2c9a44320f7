/*
 * Shows the alarm time beans from a device shadow as rows. Each row has "start-end" text, a
 * CheckBox that mirrors isEnable(), and a delete icon. Tick changes and delete taps are passed,
 * with the row position, to the two listeners registered through setOnClickChangeListener. The
 * adapter never changes the beans itself, so callers update the list and then notify the adapter.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.DeviceShadowInfo;

import java.util.ArrayList;

/**
 * Description 自定义报警推送的时间列表
 */
public class DeviceShadowCustomTimeListAdapter extends RecyclerView.Adapter<DeviceShadowCustomTimeListAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty initial list with the caller's list. A null list shows
     * zero rows through getItemCount.
     */
    private ArrayList<DeviceShadowInfo.AlarmProperty.SpecsBean.AlarmTimeBean> mCustomTimeList = new ArrayList<>();
    public OnCheckedChangeListener mCheckListener;
    public OnClickListener mListener;
    private Context mContext;

    /**
     * Both listeners must be set for rows bound afterwards to forward events. Rows already bound
     * keep the handlers they had.
     */
    public void setOnClickChangeListener(OnClickListener mListener, OnCheckedChangeListener mCheckListener){
        this.mListener = mListener;
        this.mCheckListener = mCheckListener;
    }

    public DeviceShadowCustomTimeListAdapter(Context mContext, ArrayList<DeviceShadowInfo.AlarmProperty.SpecsBean.AlarmTimeBean> customTimeList) {
        this.mContext = mContext;
        this.mCustomTimeList = customTimeList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        CheckBox mCbOpenCustomTime;
        ImageView mIvDelete;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.txt_alarm_time);
            mCbOpenCustomTime = (CheckBox) view.findViewById(R.id.cb_open_custom_time);
            mIvDelete = (ImageView) view.findViewById(R.id.iv_delete_custom_time);
        }
    }

    public interface OnClickListener {
        void OnClickListener(int position);
    }

    public interface OnCheckedChangeListener {
        void OnCheckedChangeListener(int position, boolean isChecked);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_time_setting_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceShadowCustomTimeListAdapter.ViewHolder holder, int position) {
        DeviceShadowInfo.AlarmProperty.SpecsBean.AlarmTimeBean alarmTimeBean = mCustomTimeList.get(position);
        // The text joins the results of getStart() and getEnd() with a hyphen by string
        // concatenation, so whatever those getters return is turned into text unchanged.
        holder.mTextView.setText(alarmTimeBean.getStart() + "-" + alarmTimeBean.getEnd());
        // The old listener is removed before setting the tick, so re-binding a recycled row does
        // not report a change for a different position.
        holder.mCbOpenCustomTime.setOnCheckedChangeListener(null);
        if (alarmTimeBean.isEnable()){
            holder.mCbOpenCustomTime.setChecked(true);
        }else {
            holder.mCbOpenCustomTime.setChecked(false);
        }

        //单击事件
        if (mListener != null && mCheckListener != null) {
            holder.mCbOpenCustomTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reports the position captured at bind time rather than one looked up at tap
                    // time.
                    mCheckListener.OnCheckedChangeListener(position, isChecked);
                }
            });

            holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnClickListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCustomTimeList == null ? 0 : mCustomTimeList.size();
    }
}
