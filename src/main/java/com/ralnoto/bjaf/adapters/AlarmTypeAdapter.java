/*
 * Shows AlarmSettingAdapter.AlarmInfo items as a list of alarm types, each with its icon and name
 * and with a check mark shown only for open items. An open item's name is also set selected.
 * Tapping a row passes the item and its current position to a listener that may be set or replaced
 * at any time. The adapter never changes the items itself.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.databinding.ItemAlarmTypeBinding;

import java.util.ArrayList;

public class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.AlarmViewHolder> {

    /**
     * Held by reference to the caller's list; also read at click time to look up the tapped item.
     */
    ArrayList<AlarmSettingAdapter.AlarmInfo> mData;

    /**
     * Optional; set through setOnClickListener after construction.
     */
    OnClickListener mOnClickListener;

    public AlarmTypeAdapter(ArrayList<AlarmSettingAdapter.AlarmInfo> data) {
        mData = data;
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAlarmTypeBinding binding =
                ItemAlarmTypeBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
        return new AlarmViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {

        AlarmSettingAdapter.AlarmInfo info = mData.get(position);

        // Icon and name ids are passed straight to the views, with no zero check as in
        // AlarmSettingAdapter.
        holder.binding.ivAlarmIcon.setImageResource(info.getAlarmIconId());
        holder.binding.tvAlarmType.setText(info.getAlarmName());

        boolean isOpen = info.isSwitchOpen();

        holder.binding.ivAlarmOpen.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        // The selected state of the name follows the open state, like the check mark above.
        holder.binding.tvAlarmType.setSelected(isOpen);


        holder.itemView.setOnClickListener(v -> {
            // Position is read at click time. Clicks at NO_POSITION (-1) are ignored before the
            // list lookup.
            int thisPosition = holder.getAdapterPosition();
            if (thisPosition == RecyclerView.NO_POSITION) {
                return;
            }
            AlarmSettingAdapter.AlarmInfo thisInfo = mData.get(thisPosition);
            // The listener field is read at click time, so a listener set after binding still
            // receives taps.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(thisInfo, thisPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    static class AlarmViewHolder extends RecyclerView.ViewHolder {

        ItemAlarmTypeBinding binding;

        public AlarmViewHolder(ItemAlarmTypeBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public interface OnClickListener {
        void onClick(AlarmSettingAdapter.AlarmInfo info, int position);
    }
}
