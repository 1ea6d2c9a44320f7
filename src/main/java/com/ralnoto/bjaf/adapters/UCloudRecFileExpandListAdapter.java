/*
 * Shows recorded files grouped under title headers in an expandable list, where each group's
 * single child row is a grid of that group's files. The group list and the per-group file lists
 * are held by reference, and the grid click handler edits the status of those shared file objects
 * in place before calling notifyDataSetChanged. Item clicks move through select states: a
 * default-state file is handed to the UCloudRecFileInterface listener for playback handling, while
 * edit-state and selected-state taps change selection across every group. Header binding and long
 * clicks are also reported to the same listener.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.entities.UCloudRecGroupInfo;
import com.ralnoto.bjaf.widgets.CustomGridView;

import java.util.List;

public class UCloudRecFileExpandListAdapter extends BaseExpandableListAdapter
{
    /**
     * Passed to every nested grid adapter; view inflation uses the parent's context instead.
     */
    private Context mContext;
    private List<UCloudRecGroupInfo> mUCloudRecGroupList;
    /**
     * Outer index matches the index in mUCloudRecGroupList; each inner list holds the files shown
     * in that group's grid.
     */
    private List<List<UCloudRecFileInfo>> mUCloudRecItemList;
    private UCloudRecFileInterface mRecFileListener;

    public UCloudRecFileExpandListAdapter(Context context, List<UCloudRecGroupInfo> uCloudRecGroupInfos, List<List<UCloudRecFileInfo>> uCloudRecItemInfos, UCloudRecFileInterface recFileInterface)
    {
        mContext = context;
        mUCloudRecGroupList = uCloudRecGroupInfos;
        mUCloudRecItemList = uCloudRecItemInfos;
        mRecFileListener = recFileInterface;
    }

    @Override
    public int getGroupCount()
    {
        // A null group list reports zero groups, so the list shows nothing and asks for no views.
        return mUCloudRecGroupList != null ? mUCloudRecGroupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Each group has exactly one child, a grid holding all of the group's files, so the
        // framework only ever passes child position 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return mUCloudRecGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // With a single child per group, this returns the group's first file rather than the
        // grid's contents.
        return mUCloudRecItemList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // The holder is stored as the view's tag, so a recycled header skips the findViewById
        // lookups.
        GroupViewHolder groupHolder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_rec_time_title, null);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else
        {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupHolder.mTvRecTimeTitle.setText(mUCloudRecGroupList.get(groupPosition).getGroupTitle());
        if (mRecFileListener != null)
        {
            // Called on every header bind with the current expanded flag, not only when it
            // changes, so the listener can see the same state reported repeatedly.
            mRecFileListener.onExpandChange(groupPosition, isExpanded, mUCloudRecGroupList.get(groupPosition).getGroupTitle());
        }
        if (isExpanded)
        {
            groupHolder.mIvRecExpand.setImageResource(R.drawable.devicelist_btn_up);
        } else
        {
            groupHolder.mIvRecExpand.setImageResource(R.drawable.devicelist_btn_down);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        ChildViewHolder childHolder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_rec_time_layout, null);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else
        {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // A fresh grid adapter is built from the group's current file list on each child bind, so
        // status changes made by the click handler appear once the row rebinds.
        final UCloudRecFileExpandItemListAdapter recFileExpandItemListAdapter = new UCloudRecFileExpandItemListAdapter(mContext, mUCloudRecItemList.get(groupPosition));
        childHolder.mGvRec.setAdapter(recFileExpandItemListAdapter);
        childHolder.mGvRec.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Taps follow the file's select status; a file in the unselected state matches no
                // branch and nothing happens.
                int selectStatus = mUCloudRecItemList.get(groupPosition).get(position).getSelectStatus();
                if (selectStatus == UCloudRecFileInfo.SELECT_STATUS_DEFAULT)
                {
                    if (mRecFileListener != null)
                    {
                        // Passes the position stored in the file object, not the grid index or the
                        // group index.
                        mRecFileListener.onRecFileClick(mUCloudRecItemList.get(groupPosition).get(position).getPosition(), mUCloudRecItemList.get(groupPosition).get(position));
                    }
                } else if (selectStatus == UCloudRecFileInfo.SELECT_STATUS_IS_EDIT)
                {
                    // Every file in every group is cleared first, so at most one file is selected
                    // at a time. For example, with groups of 3 and 2 files, all 5 become
                    // unselected and then only the tapped one is set to selected.
                    for (int i = 0; i < mUCloudRecItemList.size(); i++)
                    {
                        for (int j = 0; j < mUCloudRecItemList.get(i).size(); j++)
                        {
                            mUCloudRecItemList.get(i).get(j).setSelectStatus(UCloudRecFileInfo.SELECT_STATUS_UNSELECT);
                        }
                    }
                    mUCloudRecItemList.get(groupPosition).get(position).setSelectStatus(UCloudRecFileInfo.SELECT_STATUS_SELECT);
                    // Rebinds the visible rows, which rebuilds each grid adapter so the new
                    // statuses are drawn.
                    notifyDataSetChanged();
                } else if (selectStatus == UCloudRecFileInfo.SELECT_STATUS_SELECT)
                {
                    // Tapping the selected file returns every file in all groups to the edit
                    // state, which clears the selection.
                    for (int i = 0; i < mUCloudRecItemList.size(); i++)
                    {
                        for (int j = 0; j < mUCloudRecItemList.get(i).size(); j++)
                        {
                            mUCloudRecItemList.get(i).get(j).setSelectStatus(UCloudRecFileInfo.SELECT_STATUS_IS_EDIT);
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        });
        childHolder.mGvRec.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mRecFileListener != null)
                {
                    // Reports the group index and the grid index; returning false marks the long
                    // click as not consumed.
                    mRecFileListener.onLongClick(groupPosition, position);
                }
                return false;
            }
        });
        return convertView;
    }

    static class GroupViewHolder
    {
        ImageView mIvRecExpand;
        TextView mTvRecTimeTitle;

        GroupViewHolder(View itemView)
        {
            mIvRecExpand = itemView.findViewById(R.id.iv_ucloud_rec_expand);
            mTvRecTimeTitle = itemView.findViewById(R.id.tv_ucloud_rec_time_title);
        }
    }

    static class ChildViewHolder
    {
        CustomGridView mGvRec;

        ChildViewHolder(View itemView)
        {
            mGvRec = itemView.findViewById(R.id.gv_ulcoud_rec);
        }
    }

    /**
     * Implemented by the screen hosting the list; every call is skipped when no listener was
     * given.
     */
    public interface UCloudRecFileInterface
    {
        void onExpandChange(int position, boolean isExpand, String groupTitle);

        void onRecFileClick(int groupPosition, UCloudRecFileInfo uCloudRecFileInfo);

        void onLongClick(int groupPosition, int position);
    }
}
