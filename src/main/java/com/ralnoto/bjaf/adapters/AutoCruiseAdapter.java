/*
 * Lists auto-cruise entries as title rows and reports a tap on a row's root layout to an optional
 * listener, along with the position and the item. Each holder keeps a reference to the adapter, so
 * its click handler reads the listener and the list when the tap happens. This lets
 * setClickListener be called before or after holders are created.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.AutoCruiseAdapterInfo;

import java.util.List;

/**
 * 自动巡航列表Adapter
 */
public class AutoCruiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held by reference; the caller changes it and notifies the adapter.
     */
    private List<AutoCruiseAdapterInfo> mDataList = null;
    private IClickListener mClickListener;

    public AutoCruiseAdapter(List<AutoCruiseAdapterInfo> list) {
        this.mDataList = list;
    }

    /**
     * The listener is read on each click, so it can be set or replaced at any time.
     */
    public void setClickListener(IClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_cruise, parent, false);
        // The adapter is passed in so the holder can reach mClickListener and mDataList.
        return new AutoCruiseViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions are skipped, leaving the holder's previous title.
        if (position >= 0 && position < mDataList.size()) {
            AutoCruiseAdapterInfo info = mDataList.get(position);
            AutoCruiseViewHolder viewHolder = (AutoCruiseViewHolder) holder;
            viewHolder.tvTitle.setText(info.getTitle());

        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * 列表Item持有者
     */
    static class AutoCruiseViewHolder extends RecyclerView.ViewHolder {

        /**
         * 子项根节点
         */
        private RelativeLayout rlItemRoot;
        /**
         * 标题
         */
        private TextView tvTitle;

        public AutoCruiseViewHolder(@NonNull View itemView, AutoCruiseAdapter adapter) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_auto_cruise_title);
            rlItemRoot = itemView.findViewById(R.id.rl_item_root);

            rlItemRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while the item is removed or layout is
                    // pending; the range check then drops the click.
                    int position = getAdapterPosition();
                    if (adapter.mClickListener != null && adapter.mDataList != null
                            && position >= 0 && position < adapter.mDataList.size()) {
                        adapter.mClickListener.onClick(IClickListener.VIEW_TYPE_ITEM, position, adapter.mDataList.get(position));
                    }
                }
            });
        }
    }

    public interface IClickListener {
        /**
         * This is the only view type this adapter ever reports.
         */
        int VIEW_TYPE_ITEM = 1;

        void onClick(int viewType, int position, AutoCruiseAdapterInfo autoCruiseAdapterInfo);
    }
}
