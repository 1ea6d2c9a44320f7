/*
 * Lists device groups with an icon, name and device count. The built-in default and share groups
 * get fixed icons, a hidden arrow and taps that do nothing. Other groups pick an icon from their
 * icon type, and a tap reports the position to OnClickItemListener. Row data comes from the
 * caller's list, which getDataList hands to BaseAdapter.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ItemGroupListBinding;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;

import java.util.ArrayList;

public class GroupListAdapter  extends BaseAdapter<ItemGroupListBinding> {
    public interface OnClickItemListener {
        void onClickItem(int position);
    }

    private Context mContext;
    private OnClickItemListener onSelectItemListener = null;
    /**
     * The caller's list is used directly; getDataList passes it to BaseAdapter to supply the rows.
     */
    private ArrayList<DeviceGroupInfo> data = null;


    public GroupListAdapter(Context context, ArrayList<DeviceGroupInfo> data, OnClickItemListener onSelectItemListener) {
        this.mContext = context;
        this.data = data;
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    protected ArrayList getDataList() {
        return data;
    }

    @Override
    protected ItemGroupListBinding getViewBinding(ViewGroup viewGroup) {
        return ItemGroupListBinding.inflate(LayoutInflater.from(viewGroup.getContext()),viewGroup,false);
    }

    @Override
    protected void onSuperBindViewHolder(RecyclerView.ViewHolder holder, ItemGroupListBinding binding, final int position) {
        // Binding is skipped when the list is empty, so a holder bound then keeps its old
        // contents.
        if (data.size() > 0) {
            binding.tvGroupName.setText(data.get(position).getGroupName());

            // Group ID decides the icon before icon type is looked at, so the default and share
            // groups ignore their icon type.
            if (data.get(position).getGroupId() == DeviceGroupInfo.GROUP_ID_DEFAULT) {
                binding.ivGroupIcon.setImageResource(R.drawable.group_icon_all);
            } else if (data.get(position).getGroupId() == DeviceGroupInfo.GROUP_ID_SHARE) {
                binding.ivGroupIcon.setImageResource(R.drawable.group_icon_share);
            } else {
                int res = R.drawable.group_icon_other;
                // Uses the same codes 1 to 4 as GroupIconListAdapter's icons; any other type,
                // including the custom code 5, keeps the other icon.
                switch (data.get(position).getIconType()) {
                    case 1:
                        res = R.drawable.group_icon_family;
                        break;

                    case 2:
                        res = R.drawable.group_icon_oldman;
                        break;

                    case 3:
                        res = R.drawable.group_icon_baby;
                        break;

                    case 4:
                        res = R.drawable.group_icon_shop;
                        break;

                    default:
                        break;
                }
                binding.ivGroupIcon.setImageResource(res);
            }

            // INVISIBLE rather than GONE keeps the arrow's space, so names line up across rows.
            if (data.get(position).getGroupId() == DeviceGroupInfo.GROUP_ID_SHARE || data.get(position).getGroupId() == DeviceGroupInfo.GROUP_ID_DEFAULT) {
                binding.ivNext.setVisibility(View.INVISIBLE);
            } else {
                binding.ivNext.setVisibility(View.VISIBLE);
            }

            binding.llItemAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same ID test as for the arrow, so rows without an arrow never reach the
                    // listener.
                    if (data.get(position).getGroupId() != DeviceGroupInfo.GROUP_ID_SHARE && data.get(position).getGroupId() != DeviceGroupInfo.GROUP_ID_DEFAULT) {
                        if (onSelectItemListener != null) {
                            // Reports the adapter position, not the group ID; the caller looks the
                            // group up in its own list.
                            onSelectItemListener.onClickItem(position);
                        }
                    }
                }
            });

            // Shows the size of the group's device list, for example "3" for three devices.
            binding.tvDeviceAmount.setText(String.valueOf(data.get(position).getDeviceList().size()));
        }
    }
}
