/*
 * Lists device groups by name for picking one and marks the group whose ID matches the ID passed
 * in with a tick and selected text. The selection is fixed when the adapter is built. A tap hands
 * the row's group ID to IClickListener and leaves the marked row as it is. Null lists, stale
 * positions and null entries are skipped.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;

import java.util.List;

public class GroupMangerListAdapter extends RecyclerView.Adapter<GroupMangerListAdapter.GroupMangerViewHolder> {
    private List<DeviceGroupInfo> mDataList;
    /**
     * ID of the group to mark; only the constructor sets it.
     */
    private int mSelectedGroupID;
    private IClickListener mClickListener;

    public interface IClickListener {
        /**
         * Receives the group ID, not the list position.
         */
        void onClick(int groupID);
    }

    public GroupMangerListAdapter(List<DeviceGroupInfo> dataList, int selectedGroupID, IClickListener clickListener) {
        mDataList = dataList;
        mSelectedGroupID = selectedGroupID;
        mClickListener = clickListener;
    }

    @NonNull
    @Override
    public GroupMangerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_manager_list, viewGroup, false);
        return new GroupMangerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMangerViewHolder holder, int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }

        final DeviceGroupInfo groupInfo = mDataList.get(position);
        // A null group entry is skipped, leaving the holder's earlier views and listener in place.
        if (groupInfo == null) {
            return;
        }

        holder.tvGroupName.setText(groupInfo.getGroupName());

        // Compares IDs, so duplicate IDs in the list would mark every matching row.
        if (groupInfo.getGroupId() == mSelectedGroupID) {
            holder.tvGroupName.setSelected(true);
            holder.ivTick.setVisibility(View.VISIBLE);
        } else {
            holder.tvGroupName.setSelected(false);
            // GONE removes the tick's space for unmarked rows; the selected flag on the name is
            // reset here too because holders are recycled.
            holder.ivTick.setVisibility(View.GONE);
        }

        holder.llItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // Uses groupInfo captured at bind, so the ID comes from that group object even
                    // if the list changes afterward.
                    mClickListener.onClick(groupInfo.getGroupId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    static class GroupMangerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItemLayout;
        private TextView tvGroupName;
        private ImageView ivTick;

        public GroupMangerViewHolder(@NonNull View itemView) {
            super(itemView);
            llItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_layout);
            tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_name);
            ivTick = (ImageView) itemView.findViewById(R.id.iv_tick);
        }
    }
}
