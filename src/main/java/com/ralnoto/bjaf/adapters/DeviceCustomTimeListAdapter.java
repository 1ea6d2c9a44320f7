/*
 * Shows a list of strings as rows, each with a time text, a CheckBox and a delete icon. The tick
 * state of the first three rows comes from three int flags given at creation, where 1 means
 * ticked. Tick changes and delete taps are forwarded with the bound position, but only when both
 * listener interfaces are set. Listeners can be supplied through setOnClickChangeListener or
 * through the method named like the class.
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

import java.util.ArrayList;

/**
 * Description 自定义报警推送的时间列表
 */
public class DeviceCustomTimeListAdapter extends RecyclerView.Adapter<DeviceCustomTimeListAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty initial list with its argument, which may be null.
     * getItemCount treats null as zero rows.
     */
    private ArrayList<String> mStringArrayList = new ArrayList<String>();
    /**
     * mCbOpen1, mCbOpen2 and mCbOpen3 hold the switch values for rows 0, 1 and 2. A value of 1
     * means ticked and any other value means unticked.
     */
    private int mCbOpen1;
    private int mCbOpen2;
    private int mCbOpen3;
    public OnCheckedChangeListener mCheckListener;
    public OnClickListener mListener;
    private Context mContext;

    public DeviceCustomTimeListAdapter(Context context, ArrayList<String> stringArrayList,
                                       int cbOpen1, int cbOpen2, int cbOpen3) {
        mContext = context;
        mStringArrayList = stringArrayList;
        mCbOpen1 = cbOpen1;
        mCbOpen2 = cbOpen2;
        mCbOpen3 = cbOpen3;
    }

    /**
     * Both listeners must be non-null before rows are bound, because onBindViewHolder wires the
     * row events only when both are present.
     */
    public void setOnClickChangeListener(OnClickListener mListener, OnCheckedChangeListener mCheckListener){
        this.mListener = mListener;
        this.mCheckListener = mCheckListener;
    }

    /**
     * This is an ordinary void method, not a constructor. It overwrites every field of an existing
     * instance, listeners included. It does not notify the adapter, so rows already on screen keep
     * their old text and ticks until they are bound again.
     */
    public void DeviceCustomTimeListAdapter(Context mContext, ArrayList<String> mStringArrayList,
                                       int mCbOpen1, int mCbOpen2, int mCbOpen3,
                                       OnClickListener mListener,
                                       OnCheckedChangeListener mCheckListener) {
        this.mContext = mContext;
        this.mStringArrayList = mStringArrayList;
        this.mCbOpen1 = mCbOpen1;
        this.mCbOpen2 = mCbOpen2;
        this.mCbOpen3 = mCbOpen3;
        this.mListener = mListener;
        this.mCheckListener = mCheckListener;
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
        // Inflates with the stored context rather than the parent's, so the constructor's context
        // decides the inflater used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_time_setting_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceCustomTimeListAdapter.ViewHolder holder,
                                 int position) {
        holder.mTextView.setText(mStringArrayList.get(position));
        // Clearing the listener first keeps setChecked on a recycled row from firing the listener
        // left over from its previous position.
        holder.mCbOpenCustomTime.setOnCheckedChangeListener(null);
        // Only the iteration where i equals position does anything, so the result matches a direct
        // check of position. For example, position 1 with mCbOpen2 == 1 is ticked, and with
        // mCbOpen2 == 0 it is unticked.
        for (int i = 0; i < mStringArrayList.size(); i++) {
            if (i == position && position == 0) {
                if (mCbOpen1 == 1) {
                    holder.mCbOpenCustomTime.setChecked(true);
                } else {
                    holder.mCbOpenCustomTime.setChecked(false);
                }
            } else if (i == position && position == 1) {
                if (mCbOpen2 == 1) {
                    holder.mCbOpenCustomTime.setChecked(true);
                } else {
                    holder.mCbOpenCustomTime.setChecked(false);
                }
            } else if (i == position && position == 2) {
                if (mCbOpen3 == 1) {
                    holder.mCbOpenCustomTime.setChecked(true);
                } else {
                    holder.mCbOpenCustomTime.setChecked(false);
                }
            }
        }

        //单击事件
        if (mListener != null && mCheckListener != null) {
            holder.mCbOpenCustomTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is the bind parameter captured here, so the callback gets the index
                    // this row had at bind time.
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
        return mStringArrayList == null ? 0 : mStringArrayList.size();
    }
}
