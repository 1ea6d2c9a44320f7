/*
 * Shows time-template entries as text rows, each with an icon drawn above its name taken from the
 * entry. A divider shows under every row except the last. Tapping a name passes the row index and
 * its entry to the ClickListener given at construction.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.TimeBacktrackingDetail;

import java.util.List;

public class PresetTimeTemplateAdapter extends RecyclerView.Adapter<PresetTimeTemplateAdapter.ViewHolder> {

    private static final String TAG = "PresetTimeTemplateAdapter";
    private List<TimeBacktrackingDetail> mDataList = null;
    private ClickListener mClickListener = null;

    public PresetTimeTemplateAdapter(List<TimeBacktrackingDetail> dataList, ClickListener clickListener) {
        mDataList = dataList;
        mClickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset_time_template, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int finalPosition) {
        // When the index is out of range or the entry is null, binding returns early and a
        // recycled holder keeps its previous text, icon and handler.
        if (mDataList != null && 0 <= finalPosition && finalPosition < mDataList.size()) {
            TimeBacktrackingDetail detail = mDataList.get(finalPosition);
            if (detail == null) {
                return;
            }
            // The second argument is the top drawable, so the icon sits above the template name.
            holder.tvTemplateName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, detail.getTemplateAdapterIconResId(), 0, 0);
            holder.tvTemplateName.setText(detail.getTemplateName());
            // With three entries, positions 0 and 1 show the divider and position 2 hides it.
            if (finalPosition != mDataList.size() - 1) {
                holder.viewItemDecoration.setVisibility(View.VISIBLE);
            } else {
                holder.viewItemDecoration.setVisibility(View.GONE);
            }
            holder.tvTemplateName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time, so its bounds are checked
                    // again against the list as it is at tap time.
                    if (mClickListener != null && mDataList != null) {
                        if (finalPosition >= 0 && finalPosition < mDataList.size()) {
                            mClickListener.onItemClicked(finalPosition, mDataList.get(finalPosition));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTemplateName;
        View viewItemDecoration;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTemplateName = itemView.findViewById(R.id.tv_template_name);
            viewItemDecoration = itemView.findViewById(R.id.view_item_decoration);
        }
    }

    public interface ClickListener {
        void onItemClicked(int index, TimeBacktrackingDetail detail);
    }

}
