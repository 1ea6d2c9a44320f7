/*
 * Lists devices, each with a select CheckBox, backed by DeviceUpdatePromptAdapterInfo items whose
 * select flag this adapter writes itself. A user tick updates the item at the holder's current
 * position and notifies IViewClickListener with VIEW_TYPE_SELECT. selectAll sets every item's flag
 * and rebinds all rows. The holder reads the adapter's data and listener fields directly, so a
 * listener set later through setListener also applies to rows that already exist.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.DeviceUpdatePromptAdapterInfo;

import java.util.List;

public class DeviceUpdatePromptAdapter extends RecyclerView.Adapter<DeviceUpdatePromptAdapter.UpdatePromptViewHolder> {

    private Context context;
    private List<DeviceUpdatePromptAdapterInfo> data;
    private IViewClickListener mViewClickListener;

    public DeviceUpdatePromptAdapter(List<DeviceUpdatePromptAdapterInfo> data) {
        this.data = data;
    }

    public void setListener(IViewClickListener mViewClickListener) {
        this.mViewClickListener = mViewClickListener;
    }

    /**
     * Sets the flag on every item first, then calls notifyDataSetChanged so that onBindViewHolder
     * re-applies each CheckBox from the updated items.
     */
    public void selectAll(boolean isSelect) {
        for (DeviceUpdatePromptAdapterInfo info : data) {
            info.setSelect(isSelect);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UpdatePromptViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_update_prompt, viewGroup, false);
        return new UpdatePromptViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull UpdatePromptViewHolder holder, int position) {
        // A position outside the list returns without touching the row.
        if (position < 0 || position >= data.size()) {
            return;
        }
        DeviceUpdatePromptAdapterInfo info = data.get(position);
        // When the name is null or empty, the device ID is shown instead, turned into text by
        // concatenating it with an empty string.
        holder.tvDeviceName.setText(TextUtils.isEmpty(info.getDeviceName()) ? "" + info.getDeviceID() : info.getDeviceName());
        holder.cbSelect.setChecked(info.isSelect());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    static class UpdatePromptViewHolder extends RecyclerView.ViewHolder {

        TextView tvDeviceName;
        CheckBox cbSelect;

        public UpdatePromptViewHolder(@NonNull View itemView, DeviceUpdatePromptAdapter adapter) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            cbSelect = itemView.findViewById(R.id.cb_not_remind_again);
            // The listener is attached once, when the holder is created, not on every bind. It
            // therefore finds its item by the holder's current adapter position each time it
            // fires.
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition can be NO_POSITION (-1) while layout is pending, in which
                    // case the change is skipped here.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Writing the tick back into the item keeps later rebinds and selectAll
                    // consistent with what the user chose.
                    adapter.data.get(position).setSelect(isChecked);
                    if (adapter.mViewClickListener != null) {
                        adapter.mViewClickListener.onViewClick(IViewClickListener.VIEW_TYPE_SELECT, isChecked);
                    }
                }
            });
        }
    }


    /**
     * VIEW_TYPE_SELECT tells the receiver what kind of event it is. isSelect carries the
     * CheckBox's new state.
     */
    public interface IViewClickListener {
        int VIEW_TYPE_SELECT = 1;

        void onViewClick(int viewType, boolean isSelect);
    }
}
