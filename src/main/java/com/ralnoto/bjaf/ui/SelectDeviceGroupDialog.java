/*
 * Shows a full-width bottom dialog that lists device groups so one device can be moved into the
 * chosen group. The adapter copies the groups held by HomePageActivity, skipping the default
 * group, the share group and the device's current group. A row tap marks that group and notifies
 * the dialog, which brightens the confirm button. Callers use show(int) to set the device id
 * before confirming. addDeviceToGroup either updates the device's group locally or first asks the
 * server through OkHttpUtil, applying the same local update on the UI thread only after a
 * successful reply. Every constructor casts the context to HomePageActivity.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.adapters.BaseAdapter;
import com.ralnoto.bjaf.databinding.ItemSelectDeviceGroupBinding;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectDeviceGroupDialog extends Dialog {

    private RecyclerView rvDeviceGroupList;
    private TextView tvConfirmTheMobile;
    private SelectGroupAdapter selectGroupAdapter;
    private HomePageActivity mActivity;
    private int deviceId;
    //设备当前所在的分组ID，选择列表中会将其过滤掉
    private int groupId = -1;

    public SelectDeviceGroupDialog(int groupId, @NonNull Context context) {
        super(context, R.style.DialogTheme);
        // groupId must be assigned before init, because init builds the adapter from it.
        this.groupId = groupId;
        // A context that is not a HomePageActivity makes this cast throw ClassCastException.
        this.mActivity = (HomePageActivity) context;
        init();
    }

    public SelectDeviceGroupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mActivity = (HomePageActivity) context;
        init();
    }

    protected SelectDeviceGroupDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mActivity = (HomePageActivity) context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_select_device_group);
        rvDeviceGroupList = findViewById(R.id.rv_device_group_list);
        rvDeviceGroupList.setLayoutManager(new LinearLayoutManager(mActivity));
        selectGroupAdapter = new SelectGroupAdapter(groupId);
        // The callback uses tvConfirmTheMobile, which is assigned a few lines below. This works
        // because onSelect fires only on a later row tap. The adapter only ever passes true.
        selectGroupAdapter.setListener(new OnSelectListener() {
            @Override
            public void onSelect(boolean isSelect) {
                tvConfirmTheMobile.setAlpha(isSelect ? 1f : 0.5f);
            }
        });
        rvDeviceGroupList.setAdapter(selectGroupAdapter);

        tvConfirmTheMobile = findViewById(R.id.tv_confirm_the_mobile);
        tvConfirmTheMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null result means no row has been tapped, so a toast is shown instead.
                // Otherwise the deviceId stored by show(int) is used.
                DeviceGroupInfo itemData = selectGroupAdapter.getSelectData();
                if (itemData == null) {
                    mActivity.showToast(R.string.please_select_group);
                } else {
                    addDeviceToGroup(itemData.getGroupId(), deviceId);
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Unlike SelectDeviceDialog2, a tap outside closes this dialog.
        setCanceledOnTouchOutside(true);

        WindowManager m = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //用于获取屏幕宽度
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Same placement as the device dialog: flush with the bottom edge and as wide as the
        // display.
        p.gravity = Gravity.BOTTOM;
        p.y = 0;
        p.width = d.getWidth(); //宽度设置为全屏
        getWindow().setAttributes(p);
    }

    /**
     * Moves one device into groupId, updating both DeviceManager and the matching entries in its
     * device list, then refreshes the device list fragment and closes the dialog. The branch taken
     * depends on GlobalDefines.sAPPMode.
     */
    private void addDeviceToGroup(int groupId, int deviceId) {
        LogUtil.i("xdt_test_20210915", "addDeviceToGroup.groupId = " + groupId + ",deviceIds = " + deviceId);
        LogUtil.i("xdt_test_20211019", "addDeviceToGroup.GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        // Mode 0 applies the change locally without a network call. dismissLoadingDialog still
        // runs even though no loading dialog was opened on this path.
        if (GlobalDefines.sAPPMode == 0) {
            DeviceManager.getInstance().updateGroupId(deviceId, groupId);
            List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
            // Besides updateGroupId, every list entry whose id matches gets the new group id, so
            // the refreshed fragment shows the move.
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceId == deviceList.get(i).getnDevID()) {
                    deviceList.get(i).setnGroupId(groupId);
                }
            }
            LogUtil.i("LOADTEST", "run 07");
            mActivity.getmDeviceListFragment().refreshDeviceListData(false);
            mActivity.dismissLoadingDialog();
            mActivity.showToast(R.string.completed_movement);
            dismiss();
        } else {
            // Cancelling the loading dialog cancels the pending request through OkHttpUtil.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelAddDeviceListToGroups();
                }
            });
            JSONArray JSONList = new JSONArray();
            // The request carries the device id as a one-element JSON array, so device 12 becomes
            // "[12]".
            JSONList.put(deviceId);
            OkHttpUtil.addDeviceListToGroups(groupId, JSONList.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp calls back on a background thread, so toasts and dialog changes are
                    // posted with runOnUiThread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("xdt_test_20210915", "addDeviceToGroup.onFailure = " + e.toString());
                            mActivity.showToast(R.string.group_device_modification_failed);
                            mActivity.dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Success requires all of the following: an HTTP success status, a call that
                    // was not cancelled, a body that parses as JSON, and result and error_code
                    // both equal to 0. Because optInt returns 0 for a missing key, a body such as
                    // {} also counts as success.
                    if (response.isSuccessful()) {
                        String responseDatas = "";
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i("xdt_test_20210915", "addDeviceToGroup.responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            JSONObject jsonObject = null;
                            try {
                                // A body that is not a JSON object throws JSONException, which is
                                // printed and then falls through to the failure toast below.
                                jsonObject = new JSONObject(responseDatas);
                                int result = jsonObject.optInt("result");
                                int error_code = jsonObject.optInt("error_code");
                                if (result == 0 && error_code == 0) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The same local update as the offline branch, run
                                            // only once the server has accepted the move.
                                            DeviceManager.getInstance().updateGroupId(deviceId, groupId);
                                            List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
                                            for (int i = 0; i < deviceList.size(); i++) {
                                                if (deviceId == deviceList.get(i).getnDevID()) {
                                                    deviceList.get(i).setnGroupId(groupId);
                                                }
                                            }
                                            LogUtil.i("LOADTEST", "run 07");
                                            mActivity.getmDeviceListFragment().refreshDeviceListData(false);
                                            mActivity.dismissLoadingDialog();
                                            mActivity.showToast(R.string.completed_movement);
                                            dismiss();
                                        }
                                    });
                                    // Returning here keeps the failure block below from running
                                    // after a success.
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reached on every other outcome: an HTTP error, a cancelled call, unparsable
                    // JSON or a nonzero result or error code.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.showToast(R.string.group_device_modification_failed);
                            mActivity.dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * Inner adapter that keeps its own list of DeviceGroupInfo rows with at most one selected and
     * reports selection through OnSelectListener.
     */
    public
    class SelectGroupAdapter extends BaseAdapter<ItemSelectDeviceGroupBinding> {

        private ArrayList<DeviceGroupInfo> groupListInfo = new ArrayList<>();
        private OnSelectListener listener;

        /**
         * Replaces the rows outright and rebinds, without the filtering the groupId constructor
         * applies.
         */
        public void setGroupListInfo(ArrayList<DeviceGroupInfo> groupListInfo) {
            this.groupListInfo = groupListInfo;
            notifyDataSetChanged();
        }

        public void setListener(OnSelectListener listener) {
            this.listener = listener;
        }

        /**
         * Copies each remaining group's fields into a new unselected object, so selection flags
         * stay out of the list held by HomePageActivity. For example, with groups default, share,
         * 3 and 5 and a groupId of 3, only group 5 is listed.
         */
        public SelectGroupAdapter(int groupId) {
            super();
            ArrayList<DeviceGroupInfo> copyData = HomePageActivity.getmDeviceGroupList();
            for (int i = 0; i < copyData.size(); i++) {
                final int key = copyData.get(i).getGroupId();
                //过滤掉默认分组、共享分组、传递过来的分组ID
                if (key == DeviceGroupInfo.GROUP_ID_DEFAULT
                        || key == DeviceGroupInfo.GROUP_ID_SHARE || key == groupId) {
                    continue;
                }
                DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
                deviceGroupInfo.setIconType(copyData.get(i).getIconType());
                deviceGroupInfo.setGroupName(copyData.get(i).getGroupName());
                deviceGroupInfo.setGroupId(copyData.get(i).getGroupId());
                deviceGroupInfo.setUserId(copyData.get(i).getUserId());
                deviceGroupInfo.setSelect(false);
                groupListInfo.add(deviceGroupInfo);
            }
        }

        /**
         * Uses the given list as is, with no filtering or copying.
         */
        public SelectGroupAdapter(ArrayList<DeviceGroupInfo> data) {
            super();
            this.groupListInfo = data;
        }

        @Override
        protected ArrayList getDataList() {
            return groupListInfo;
        }

        @Override
        protected ItemSelectDeviceGroupBinding getViewBinding(ViewGroup parent) {
            return ItemSelectDeviceGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        protected void onSuperBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ItemSelectDeviceGroupBinding mViewBinding, int position) {
            mViewBinding.tvNearbyDeviceId.setText(groupListInfo.get(position).getGroupName());
            mViewBinding.ivSelect.setImageResource(groupListInfo.get(position).isSelect() ? R.drawable.common_btn_select_nor : R.drawable.common_btn_unselect_nor);
            mViewBinding.llAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every flag before setting the tapped row keeps the selection
                    // single, and notifyDataSetChanged redraws every check icon.
                    for (int i = 0; i < groupListInfo.size(); i++) {
                        groupListInfo.get(i).setSelect(false);
                    }
                    groupListInfo.get(position).setSelect(true);
                    if (listener != null) {
                        listener.onSelect(true);
                    }
                    notifyDataSetChanged();
                }
            });
            int groupIcon;
            // iconType values 1 to 4 pick a specific icon, and any other value, such as 0 or 9,
            // gets the generic one.
            switch (groupListInfo.get(position).getIconType()) {
                case 1:
                    groupIcon = R.drawable.group_icon_family;
                    break;
                case 2:
                    groupIcon = R.drawable.group_icon_oldman;
                    break;
                case 3:
                    groupIcon = R.drawable.group_icon_baby;
                    break;
                case 4:
                    groupIcon = R.drawable.group_icon_shop;
                    break;
                default:
                    groupIcon = R.drawable.group_icon_other;
            }
            mViewBinding.ivGroupIcon.setImageResource(groupIcon);
        }

        /**
         * Returns the first selected row, or null when no row has been tapped.
         */
        public DeviceGroupInfo getSelectData() {
            DeviceGroupInfo itemData = null;
            for (int i = 0; i < groupListInfo.size(); i++) {
                if (groupListInfo.get(i).isSelect()) {
                    itemData = groupListInfo.get(i);
                    break;
                }
            }
            return itemData;
        }
    }

    public interface OnSelectListener {
        void onSelect(boolean isSelect);
    }

    /**
     * Stores the device to move before showing, because the confirm handler reads deviceId.
     * Calling plain show() leaves it at 0 or at its last value.
     */
    public void show(int deviceId) {
        this.deviceId = deviceId;
        super.show();
    }
}
