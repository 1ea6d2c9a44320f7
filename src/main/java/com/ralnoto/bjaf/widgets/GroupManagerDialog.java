/*
 * The group list, selected id and listener are fixed at construction. onCreate puts them into a
 * vertical RecyclerView with GroupMangerListAdapter and pins the window to the bottom of the
 * screen. A tap on a row arrives through the adapter's callback with an id, and a tap on the
 * manager entry through a plain click listener. Both paths dismiss first, then forward to the one
 * IClickListener, which may be null.
 */
package com.ralnoto.bjaf.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.GroupMangerListAdapter;
import com.ralnoto.bjaf.databinding.DialogGroupManagerBinding;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.utils.CustomViewUtil;

import java.util.List;

/**
 * Group picker of the device list: the groups with the current one ticked, and an entry to the
 * group management screen. Either choice closes the dialog, then tells the listener.
 */
public class GroupManagerDialog extends Dialog {
    private final List<DeviceGroupInfo> mGroupList;
    /**
     * Handed to the adapter as given; the dialog itself never reads or compares it.
     */
    private final int mSelectedGroupID;
    private final IClickListener mIClickListener;

    public GroupManagerDialog(Context context, List<DeviceGroupInfo> groupList, int selectedGroupID, IClickListener listener) {
        super(context, R.style.MyDialogStyle);
        mGroupList = groupList;
        mSelectedGroupID = selectedGroupID;
        mIClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogGroupManagerBinding binding = DialogGroupManagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rvGroupList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvGroupList.setAdapter(new GroupMangerListAdapter(mGroupList, mSelectedGroupID, new GroupMangerListAdapter.IClickListener() {
            @Override
            public void onClick(int groupID) {
                // Dismiss runs before the null check, so the dialog closes even when no listener
                // was given.
                dismiss();
                if (mIClickListener != null) {
                    mIClickListener.onClickGroup(groupID);
                }
            }
        }));
        binding.tvGroupManger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mIClickListener != null) {
                    mIClickListener.onClickGroupManager();
                }
            }
        });

        int w = CustomViewUtil.getScreenW(getContext());
        int h = CustomViewUtil.getScreenH(getContext());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        // This is the same sizing as the device list's more menu: as wide as the shorter screen
        // side, with the bottom edge at the screen's bottom.
        lp.width = Math.min(w, h);
        getWindow().setAttributes(lp);
    }

    public interface IClickListener {
        void onClickGroup(int id);

        void onClickGroupManager();
    }
}
