package com.ralnoto.bjaf.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.GroupIconListAdapter;
import com.ralnoto.bjaf.adapters.GroupListAdapter;
import com.ralnoto.bjaf.adapters.NearbyDeviceAdapter;
import com.ralnoto.bjaf.databinding.ActivityGroupManagementBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.GroupManager.GroupInfoManage;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen class built on BaseActivity, whose binding, showToast, loading dialog and
 * mBaseActivityHandler are used throughout; onClicked switches over most of the view ids returned
 * by bindClickId.
 */
public class GroupManagementActivity extends BaseActivity<ActivityGroupManagementBinding> {
    public static final String TAG = "GroupManagementActivity";
    /**
     * Kept as a field so the confirm callback created in showCommonDialog can dismiss the same
     * dialog instance after deleting.
     */
    CommonBottomDialog commonBottomDialog;
    private GroupListAdapter mGroupListAdapter = null;
    /**
     * Working copy of the groups; entry 0 collects every device from DeviceManager and later
     * entries only the devices whose group id matches. Entries are added in the same order as
     * HomePageActivity.getmDeviceGroupList(), and delete and modify update both lists at the same
     * index.
     */
    private ArrayList<DeviceGroupInfo> mGroupList = new ArrayList<>();
    /**
     * Filled by initItemNameData with one entry per device of the opened group, reusing
     * DeviceGroupInfo as a name and id pair (device name as group name, device id as group id).
     */
    private ArrayList<DeviceGroupInfo> mItemNameList = new ArrayList<>();
    /**
     * mItemIndex is the mGroupList index of the group last opened from the list or just added;
     * edit, delete, confirm, save and back all read it. MAX_GROUP_AMOUNT is checked only by the
     * local path of addGroup.
     */
    private int mItemIndex = 0, MAX_GROUP_AMOUNT = 50;
    /**
     * groupItemDeviceAdapter backs the grid in the group detail panel and groupAddDeviceAdapter
     * the picker after adding a group; each is created the first time its panel is shown and only
     * has its list replaced afterwards.
     */
    NearbyDeviceAdapter groupItemDeviceAdapter, groupAddDeviceAdapter;
    private final int ACTION_TYPE_ADD = 1, ACTION_TYPE_EDIT = 2;
    /**
     * Set by showAddGroupLayout or showEditGroupLayout and stays 0 until one of them runs; tv_next
     * and the back handling branch on it to decide between adding and editing.
     */
    private int actionType = 0;

    /**
     * Starts this screen with request code 0; the only result set in this class is RESULT_CANCELED
     * when back leaves from the top-level panel.
     */
    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, GroupManagementActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // initData must run before initRecyclerView so the group adapter is built on the filled
        // list; showGroupLayout then makes the list panel the one visible panel.
        initData();
        initView();
        initRecyclerView();
        showGroupLayout();
    }

    @Override
    protected int[] bindClickId() {
        // Ids of the views whose clicks are routed to onClicked; the right-hand top bar ids have
        // no case there and so do nothing.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar, R.id.tv_right_common_top_bar, R.id.tv_add_group
                , R.id.tv_next, R.id.tv_skip, R.id.tv_confirm, R.id.tv_delete_group, R.id.tv_save_group, R.id.iv_edit_group};
    }

    @Override
    protected void onClicked(View v) {
        // Every click, whatever its id, is dropped when CanClickUtil.isCanClick(500) returns
        // false.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                this.onBackPressed();
                break;
            case R.id.iv_edit_group://编辑
                // Opens the form in edit mode for the group at mItemIndex, so it is meant to be
                // reached from a group's detail panel.
                showEditGroupLayout(mGroupList.get(mItemIndex));
                break;
            case R.id.tv_add_group://添加分组
                showAddGroupLayout();
                break;
            case R.id.tv_next://下一步
                // tv_next is the form's button: in add mode it rejects a blank trimmed name, reads
                // the chosen icon from the icon adapter and calls addGroup; in edit mode
                // modifyGroupNickname does its own empty and duplicate checks.
                if (actionType == ACTION_TYPE_ADD) {
                    String  groupName = binding.etGroupName.getText().toString().trim();
                    if (groupName.equals("")) {
                        showToast(getString(R.string.the_input_cannot_be_empty), 0);
                        return;
                    }
                    // The cast holds because both showAddGroupLayout and showEditGroupLayout
                    // install a GroupIconListAdapter before the form is shown.
                    int icon = ((GroupIconListAdapter) binding.rvGroupIconList.getAdapter()).getIcon();
                    addGroup(groupName, icon);
                } else if (actionType == ACTION_TYPE_EDIT) {
                    GroupIconListAdapter adapter = (GroupIconListAdapter) binding.rvGroupIconList.getAdapter();
                    modifyGroupNickname(mGroupList.get(mItemIndex).getGroupId(),adapter.getIcon(),binding.etGroupName.getText().toString().trim());
                }
                break;
            case R.id.tv_skip://跳过
                showGroupLayout();
                break;
            case R.id.tv_confirm://确定
                // Confirm on the picker sends the selected device ids to the group at mItemIndex,
                // which addGroup set to the newly added entry; isReturn true ends the chain with a
                // success toast and going back.
                NearbyDeviceAdapter adapter = (NearbyDeviceAdapter) binding.rvAddDeviceList.getAdapter();
                LogUtil.i("xdt_test_20210909", "deviceIdList = " + adapter.getDeviceIdListString(true));
                addDeviceToGroup(mGroupList.get(mItemIndex).getGroupId(), adapter.getDeviceIdListString(true), true);
                break;
            case R.id.tv_delete_group://删除分组
                showCommonDialog(mItemIndex);
                break;
            case R.id.tv_save_group:
                // Save does nothing when entry 0 has no devices, which means there are no devices
                // at all since entry 0 receives every device. Otherwise it runs the two-step
                // chain: selected ids into this group with isReturn false, after which
                // addDeviceToGroup moves the ids from getDeviceIdListString(false, groupId) to
                // group 0.
                if (mGroupList != null && mGroupList.size() > 0 && mGroupList.get(0).getDeviceList().size() == 0) {
                    return;
                } else {
                    addDeviceToGroup(mGroupList.get(mItemIndex).getGroupId(), groupItemDeviceAdapter.getDeviceIdListString(true), false);
                }
                break;
        }
    }

    /**
     * 初始化分组中的设备
     */
    private void initDeviceGroupItemDataList() {
        // Returns without filling anything when DeviceManager has no list or no group entries
        // exist yet, leaving every entry's device list as it was.
        List<DeviceInfoWithAlarmMessage> nearbyDeviceInfoList = DeviceManager.getInstance().getDeviceList();
        if (nearbyDeviceInfoList == null || mGroupList.size() == 0) {
            return;
        }
        // Each device is added to entry 0 unconditionally; the inner loop starts at 1 and stops at
        // the first matching group id, so a device joins at most one other entry. Example: entries
        // 0, 1 (id -10) and 2 (id -11) and a device with group id -11 end up in entries 0 and 2.
        for (int i = 0; i < nearbyDeviceInfoList.size(); i++) {
            mGroupList.get(0).getDeviceList().add(nearbyDeviceInfoList.get(i));
            for (int j = 1; j < mGroupList.size(); j++) {
                if (nearbyDeviceInfoList.get(i).getnGroupId() == mGroupList.get(j).getGroupId()) {
                    mGroupList.get(j).getDeviceList().add(nearbyDeviceInfoList.get(i));
                    break;
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Clearing keeps the same list object, which GroupListAdapter was constructed with, so
        // notifyDataSetChanged below re-reads the rebuilt contents.
        if (mGroupList == null) {
            mGroupList = new ArrayList<>();
        } else {
            mGroupList.clear();
        }
        ArrayList<DeviceGroupInfo> deviceGroupInfoList = HomePageActivity.getmDeviceGroupList();
        // With no home page list, mGroupList stays empty and the adapter is not notified here.
        if (deviceGroupInfoList == null) {
            return;
        }
        for (int i = 0; i < deviceGroupInfoList.size(); i++) {
            // Only name, id, user id and icon are copied into new objects, so the device lists
            // filled next belong to these copies rather than to HomePageActivity's entries.
            DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
            deviceGroupInfo.setGroupName(deviceGroupInfoList.get(i).getGroupName());
            deviceGroupInfo.setGroupId(deviceGroupInfoList.get(i).getGroupId());
            deviceGroupInfo.setUserId(deviceGroupInfoList.get(i).getUserId());
            deviceGroupInfo.setIconType(deviceGroupInfoList.get(i).getIconType());
            mGroupList.add(deviceGroupInfo);
        }
        initDeviceGroupItemDataList();

        // The adapter is still null during the first call from doInOnCreateMethod, because
        // initRecyclerView runs afterwards.
        if (mGroupListAdapter != null) {
            mGroupListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化每个分组中对应的设备数据
     *
     * @param deviceGroupInfoList
     * @param groupIndex          分组所在列表中的下标
     */
    private void initItemNameData(ArrayList<DeviceGroupInfo> deviceGroupInfoList, int groupIndex) {
        if (mItemNameList == null) {
            mItemNameList = new ArrayList<>();
        }
        // Cleared first, so a failure below leaves the list empty rather than holding the previous
        // group's devices.
        mItemNameList.clear();
        try {
            for (int i = 0; i < deviceGroupInfoList.get(groupIndex).getDeviceList().size(); i++) {
                DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
                String deviceName = deviceGroupInfoList.get(groupIndex).getDeviceList().get(i).getStrName();
                // A missing or empty device name falls back to the device id as text; for example
                // device 1234 with an empty name gives an entry named "1234" with id 1234.
                if (deviceName == null || deviceName.equals("")) {
                    deviceName = String.valueOf(deviceGroupInfoList.get(groupIndex).getDeviceList().get(i).getnDevID());
                }
                deviceGroupInfo.setGroupName(deviceName);
                deviceGroupInfo.setGroupId(deviceGroupInfoList.get(groupIndex).getDeviceList().get(i).getnDevID());
                mItemNameList.add(deviceGroupInfo);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        new EditTextUtil(binding.etGroupName, binding.ivDeleteGroupName, null);
        // Installs the character and length filters on the group name field before the user can
        // type into it.
        setFilters(binding.etGroupName);
    }

    /**
     * 过滤编辑框中的特殊符号，并限制长度
     *
     * @param editText
     */
    public void setFilters(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            // Negated character class: it matches any character outside the listed full-width
            // punctuation, ASCII space through tilde, CJK ideographs U+4E00 to U+9FA5 and
            // underscore.
            Pattern pattern = Pattern.compile("[^：？、“”‘’！（）《》【】；￥。 -~\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Returning an empty string drops the whole inserted text when any one character
                // is outside the allowed set; returning null accepts it unchanged. Example: typing
                // "ab#" is accepted because '#' lies between space and tilde, while pasting text
                // containing a newline is rejected entirely.
                if (pattern.matcher(charSequence).find()) {
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(20)});
    }

    /**
     * 显示分组界面
     */
    private void showGroupLayout() {
        // Each show method makes its own panel visible and the other three gone, so exactly one of
        // the four panels is shown at a time.
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.grou_management));
        binding.llGroupLayout.setVisibility(View.VISIBLE);
        binding.llItemLayout.setVisibility(View.GONE);
        binding.llAddGroupLayout.setVisibility(View.GONE);
        binding.llAddDeviceList.setVisibility(View.GONE);
    }

    /**
     * 显示分组中的设备界面
     *
     * @param index        分组所在列表中下标
     * @param deviceGroup  当前分组
     * @param deviceAmount 当前分组中设备数量
     */
    private void showItemLayout(int index, DeviceGroupInfo deviceGroup, int deviceAmount) {
        // Rebuilds mItemNameList for the same mGroupList index as the group being shown.
        initItemNameData(mGroupList, index);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.group_setting);
        binding.llItemLayout.setVisibility(View.VISIBLE);
        binding.llGroupLayout.setVisibility(View.GONE);
        binding.llAddGroupLayout.setVisibility(View.GONE);
        binding.llAddDeviceList.setVisibility(View.GONE);

        binding.tvGroupName.setText(deviceGroup.getGroupName());
        // deviceAmount is the size of the passed entry's device list; for entry 0 that is every
        // device.
        binding.tvGroupAmount.setText(getString(R.string.group_device_amount, deviceAmount));
        binding.ivGroupIcon2.setSelected(true);
        // Icon types 1 to 4 map to fixed selectors; any other value, including 0, uses the custom
        // icon.
        switch (deviceGroup.getIconType()) {
            case 1:
                binding.ivGroupIcon2.setImageResource(R.drawable.selector_group_icon_home);
                break;
            case 2:
                binding.ivGroupIcon2.setImageResource(R.drawable.selector_group_icon_older);
                break;
            case 3:
                binding.ivGroupIcon2.setImageResource(R.drawable.selector_group_icon_baby);
                break;
            case 4:
                binding.ivGroupIcon2.setImageResource(R.drawable.selector_group_icon_shop);
                break;
            default:
                binding.ivGroupIcon2.setImageResource(R.drawable.selector_group_icon_custom);
                break;
        }

        if (mGroupList != null && mGroupList.size() > 0) {
            ArrayList<NearbyDeviceInfo> mDeviceList = new ArrayList<>();
            // The grid lists the non-shared devices taken from entry 0, with this group's devices
            // first and preselected and all others after, so members can be unchecked and other
            // devices checked before saving.
            mDeviceList.addAll(getDevice(mGroupList.get(0).getDeviceList(), deviceGroup.getGroupId()));
            // First open creates a two-column grid and its adapter; later opens only replace the
            // adapter's list.
            if (groupItemDeviceAdapter == null) {
                binding.rvItemList.setLayoutManager(new GridLayoutManager(this, 2));
                groupItemDeviceAdapter = new NearbyDeviceAdapter(mDeviceList, false);
                binding.rvItemList.setAdapter(groupItemDeviceAdapter);
            } else {
                groupItemDeviceAdapter.setmNearbyDeviceList(mDeviceList);
            }
            // An empty result swaps the grid for the no-device panel.
            if (mDeviceList.size() == 0) {
                binding.llItemListNoDevice.setVisibility(View.VISIBLE);
                binding.rvItemList.setVisibility(View.GONE);
            } else {
                binding.llItemListNoDevice.setVisibility(View.GONE);
                binding.rvItemList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取设备列表，该分组中的设备排在前面
     *
     * @param mDeviceList 设备列表
     * @param groupId     对应分组
     * @return 设备列表
     */
    private ArrayList<NearbyDeviceInfo> getDevice(ArrayList<DeviceInfoWithAlarmMessage> mDeviceList, int groupId) {
        // Two passes over the same source, members of groupId first and the rest second, each
        // keeping source order. Example: devices A (group -10), B (group 0), C (group -10) with
        // groupId -10 give A, C, B.
        ArrayList<NearbyDeviceInfo> nearbyDeviceInfoArrayList = new ArrayList<>();
        nearbyDeviceInfoArrayList.addAll(getDevice(mDeviceList, groupId, true));
        nearbyDeviceInfoArrayList.addAll(getDevice(mDeviceList, groupId, false));
        return nearbyDeviceInfoArrayList;
    }

    /**
     * 获取设备列表（不含分享的设备）
     *
     * @param mDeviceList 设备列表
     * @param groupId     对应分组
     * @param isInGroup   true：添加到该分组中；false：未添加到该分组中
     * @return 设备列表
     */
    private ArrayList<NearbyDeviceInfo> getDevice(ArrayList<DeviceInfoWithAlarmMessage> mDeviceList, int groupId, boolean isInGroup) {
        ArrayList<NearbyDeviceInfo> nearbyDeviceInfoArrayList = new ArrayList<>();
        for (int i = 0; i < mDeviceList.size(); i++) {
            int info_groupId = mDeviceList.get(i).getnGroupId();
            // Devices in the GROUP_ID_SHARE group are left out of both passes.
            if (info_groupId == DeviceGroupInfo.GROUP_ID_SHARE) {
                continue;
            }

            // The first pass keeps devices whose group id equals groupId and the second keeps all
            // others, so together the passes cover every non-shared device exactly once.
            if ((isInGroup && groupId == info_groupId) || (!isInGroup && groupId != info_groupId)) {
                NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
                nearbyDeviceInfo.setDeviceId(mDeviceList.get(i).getnDevID());
                String deviceName = mDeviceList.get(i).getStrName();
                // An empty name falls back to the device id as text; getStrName must not return
                // null here, since isEmpty is called on it directly.
                nearbyDeviceInfo.setName(deviceName.isEmpty() ? String.valueOf(mDeviceList.get(i).getnDevID()) : deviceName);
                // A groupId of 0 never preselects anything, so the picker, which is built with 0,
                // starts with every device unchecked; for any other id, members of that group
                // start selected.
                nearbyDeviceInfo.setSelect(groupId != 0 && mDeviceList.get(i).getnGroupId() == groupId);
                nearbyDeviceInfo.setGroupId(info_groupId);
                nearbyDeviceInfoArrayList.add(nearbyDeviceInfo);
            }
        }
        return nearbyDeviceInfoArrayList;
    }

    /**
     * 显示添加分组界面
     */
    private void showAddGroupLayout() {
        // Add mode makes tv_next call addGroup and makes back return to the group list.
        actionType = ACTION_TYPE_ADD;
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.add_group));
        // The form button reads "next step" in add mode because a successful add continues to the
        // device picker; edit mode labels it confirm.
        binding.tvNext.setText(R.string.str_next_step);
        binding.llAddGroupLayout.setVisibility(View.VISIBLE);
        binding.llItemLayout.setVisibility(View.GONE);
        binding.llGroupLayout.setVisibility(View.GONE);
        binding.llAddDeviceList.setVisibility(View.GONE);

        binding.rvGroupIconList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A new icon adapter is built each time the form opens, with no arguments in add mode;
        // edit mode passes the group's icon type to its adapter.
        binding.rvGroupIconList.setAdapter(new GroupIconListAdapter());
    }

    /**
     * 显示编辑分组界面
     *
     * @param deviceGroupInfo
     */
    private void showEditGroupLayout(DeviceGroupInfo deviceGroupInfo) {

        actionType = ACTION_TYPE_EDIT;
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.group_setting));
        binding.tvNext.setText(R.string.str_confirm);
        binding.llAddGroupLayout.setVisibility(View.VISIBLE);
        binding.llItemLayout.setVisibility(View.GONE);
        binding.llGroupLayout.setVisibility(View.GONE);
        binding.llAddDeviceList.setVisibility(View.GONE);

        // Edit mode pre-fills the name field with the group's current name.
        binding.etGroupName.setText(deviceGroupInfo.getGroupName());

        binding.rvGroupIconList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The icon adapter is built from the group's stored icon type, and tv_next later reads the
        // chosen icon back from the same adapter.
        binding.rvGroupIconList.setAdapter(new GroupIconListAdapter(deviceGroupInfo.getIconType()));
    }

    /**
     * 显示添加设备到分组界面
     */
    private void showAddDeviceLayout(int icon) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.add_group));
        binding.llAddDeviceList.setVisibility(View.VISIBLE);
        binding.llAddGroupLayout.setVisibility(View.GONE);
        binding.llItemLayout.setVisibility(View.GONE);
        binding.llGroupLayout.setVisibility(View.GONE);

        if (mGroupList != null && mGroupList.size() > 0) {
            ArrayList<NearbyDeviceInfo> mDeviceList = new ArrayList<>();
            // Built with group id 0, so devices with group id 0 are listed first and none are
            // preselected.
            mDeviceList.addAll(getDevice(mGroupList.get(0).getDeviceList(), 0));

            // Created once with a two-column grid; later calls replace the list while tv_confirm
            // reads the selection from the same adapter.
            if (groupAddDeviceAdapter == null) {
                binding.rvAddDeviceList.setLayoutManager(new GridLayoutManager(this, 2));
                groupAddDeviceAdapter = new NearbyDeviceAdapter(mDeviceList, false);
                binding.rvAddDeviceList.setAdapter(groupAddDeviceAdapter);
            } else {
                groupAddDeviceAdapter.setmNearbyDeviceList(mDeviceList);
            }
            // With no listable devices the picker shows its empty panel instead of the grid and
            // its buttons.
            if (mDeviceList.size() == 0) {
                binding.llAddDeviceListHaveDevice.setVisibility(View.GONE);
                binding.llAddDeviceListNoDevice.setVisibility(View.VISIBLE);
            } else {
                binding.llAddDeviceListHaveDevice.setVisibility(View.VISIBLE);
                binding.llAddDeviceListNoDevice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化 分组 列表
     */
    private void initRecyclerView() {
        binding.rvGroupList.setLayoutManager(new LinearLayoutManager(this));
        // The click stores the position in mItemIndex before opening the detail panel, so later
        // edit, delete and save act on that group.
        mGroupListAdapter = new GroupListAdapter(this, mGroupList, new GroupListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                mItemIndex = position;
                showItemLayout(position, mGroupList.get(position), mGroupList.get(position).getDeviceList().size());
            }
        });
        binding.rvGroupList.setAdapter(mGroupListAdapter);
    }

    /**
     * 添加设备到分组中
     *
     * @param groupId
     * @param deviceListString
     */
    private void addDeviceToGroup(int groupId, String deviceListString, boolean isReturn) {
        LogUtil.i("xdt_test_20210408", "addDeviceToGroup.groupId = " + groupId + ",deviceIds = " + deviceListString + ",isReturn = " + isReturn);
        // An empty id list needs no request: with isReturn true it shows the success toast and
        // goes back, otherwise it goes straight to the second step that moves devices to group 0.
        if (deviceListString.equals("")) {
            if (isReturn) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.save_success);
                    }
                });
                onBackPressed();
            } else {
                // Second step of the save chain: the adapter's id list built with false and this
                // group id is sent to group 0 with isReturn true, so the chain stops after it.
                addDeviceToGroup(0, groupItemDeviceAdapter.getDeviceIdListString(false, groupId), true);
            }
            return;
        }
        LogUtil.i("xdt_test_20211019", "addDeviceToGroup.GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        // Local path: the move is applied at once without any request.
        if (GlobalDefines.sAPPMode == 0) {//离线模式
            HomePageActivity.isResetGroup = true;
            moveDevideToGroup(groupId, deviceListString, isReturn);
        } else {
            // Cancelling the loading dialog cancels the request; the callbacks also check
            // call.isCanceled, so a reply to a cancelled call takes the failure path.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelAddDeviceListToGroups();
                }
            });
            OkHttpUtil.addDeviceListToGroups(groupId, deviceListString, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp callbacks run off the main thread, so all UI work is posted to
                    // mBaseActivityHandler; when it is null nothing is posted.
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("xdt_test_20210408", "addDeviceToGroup.onFailure = " + e.toString());
                            showToast(getString(R.string.group_device_modification_failed), 0);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseDatas = "";
                    // Only a successful HTTP reply is parsed; an empty body leaves responseDatas
                    // as an empty string, which JSONObject rejects, leading to the failure toast.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i("xdt_test_20210408", "addDeviceToGroup.responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                // optInt returns 0 for a missing key, so a reply that lacks both
                                // result and error_code counts as success.
                                int result = jsonObject.optInt("result");
                                int errorCode = jsonObject.optInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    if (mBaseActivityHandler == null) {
                                        return;
                                    }
                                    // The local move runs only after the server accepted the
                                    // change, on the main thread and after the loading dialog is
                                    // dismissed.
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            moveDevideToGroup(groupId, deviceListString, isReturn);
                                        }
                                    });
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Every other outcome (HTTP error, cancelled call, bad JSON or non-zero codes)
                    // ends here with the failure toast.
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.group_device_modification_failed), 0);
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * 移动设备列表到分组中
     *
     * @param groupId
     * @param deviceListString
     * @param isReturn
     */
    private void moveDevideToGroup(int groupId, String deviceListString, boolean isReturn) {
        LogUtil.i("xdt_test_20210408", "moveDevideToGroup.groupId = " + groupId + ",deviceIds = " + deviceListString + ",isReturn = " + isReturn);
        try {
            // deviceListString must be JSON array text of integer ids. Example: groupId -10 and
            // "[3,7]" update device 3 in DeviceManager and in its in-memory list to group -10,
            // rebuild mGroupList, then do the same for device 7.
            JSONArray jsonArray = new JSONArray(deviceListString);
            for (int i = 0; i < jsonArray.length(); i++) {
                int deviceId = jsonArray.getInt(i);
                DeviceManager.getInstance().updateGroupId(deviceId, groupId);
                List<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessageList = DeviceManager.getInstance().getDeviceList();
                for (int j = 0; j < deviceInfoWithAlarmMessageList.size(); j++) {
                    if (deviceId == deviceInfoWithAlarmMessageList.get(j).getnDevID()) {
                        deviceInfoWithAlarmMessageList.get(j).setnGroupId(groupId);
                    }
                }
                // mGroupList is rebuilt after each id, so entry device lists reflect the new group
                // ids once the loop ends.
                initData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same ending as the empty-list case in addDeviceToGroup: finish with toast and back, or
        // run the move-to-group-0 step.
        if (isReturn) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.save_success);
                }
            });
            onBackPressed();
        } else {
            addDeviceToGroup(0, groupItemDeviceAdapter.getDeviceIdListString(false, groupId), true);
        }
    }

    /**
     * 添加分组
     *
     * @param groupName
     * @param iconType
     */
    private void addGroup(String groupName, int iconType) {
        // Rejects a name equal to any existing entry's name; the comparison is exact and
        // case-sensitive.
        for (int i = 0; i < mGroupList.size(); i++) {
            if (groupName.equals(mGroupList.get(i).getGroupName())) {
                showToast(getString(R.string.name_already_exists), 0);
                return;
            }
        }
        LogUtil.i("xdt_test_20211019", "addGroup.GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        if (GlobalDefines.sAPPMode == 0) {//离线模式
            // Local ids are negative and count down: the first group added gets -10 and each later
            // one is the last entry's id minus 1. Example: last entry id -12 gives -13.
            int groupId = -10;
            // Entry 0 is not counted against the limit, so 51 entries (50 groups plus entry 0)
            // block further adds.
            if (mGroupList.size() - 1 == MAX_GROUP_AMOUNT) {
                showToast(getString(R.string.max_add_group_amount, MAX_GROUP_AMOUNT), 0);
                return;
            }
            // More than one entry means there is a previous group to count down from; otherwise
            // the starting id -10 is used.
            if (mGroupList.size() > 1) {
                groupId = mGroupList.get(mGroupList.size() - 1).getGroupId() - 1;
            }
            DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
            deviceGroupInfo.setGroupId(groupId);
            deviceGroupInfo.setGroupName(groupName);
            deviceGroupInfo.setIconType(iconType);
            deviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
            // The same object goes into mGroupList and HomePageActivity's list, and mItemIndex
            // points at it so the picker's confirm targets this group.
            mGroupList.add(deviceGroupInfo);
            mItemIndex = mGroupList.size() - 1;
            GroupInfoManage.getInstance(GroupManagementActivity.this).insertDate(deviceGroupInfo);
            HomePageActivity.getmDeviceGroupList().add(deviceGroupInfo);
            mGroupListAdapter.notifyDataSetChanged();
            HomePageActivity.isResetGroup = true;
            HomePageActivity.isAddGroup = true;
            // After adding, the picker is shown so devices can be put into the new group.
            showAddDeviceLayout(iconType);
        } else {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelAddDeviceGroup();
                }
            });
            // Online path: the group is added locally only after the server returns its id.
            OkHttpUtil.addDeviceGroup(groupName, iconType, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), 0);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is read on the callback thread and the result parsed inside the
                    // posted runnable on the main thread; an IOException while reading is caught
                    // here and nothing is posted.
                    try {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (mBaseActivityHandler == null) {
                            return;
                        }
                        String finalResponseDatas = responseDatas;
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A reply counts only when the HTTP call succeeded, a body was
                                // read and the call was not cancelled.
                                if (response.isSuccessful() && finalResponseDatas != null && !call.isCanceled()) {
                                    try {
                                        LogUtil.i("xdt_test_20210408", "addGroup.responseDatas = " + finalResponseDatas);
                                        JSONObject jsonObject = new JSONObject(finalResponseDatas);
                                        int result = jsonObject.optInt("result");
                                        int errorCode = jsonObject.optInt("error_code");
                                        if (result == 0 && errorCode == 0) {
                                            dismissLoadingDialog();
                                            HomePageActivity.isResetGroup = true;
                                            HomePageActivity.isAddGroup = true;
                                            // Clears the name field so the form starts empty the
                                            // next time it opens.
                                            binding.etGroupName.setText("");
                                            DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
                                            // The new entry uses the server's group_id instead of
                                            // a locally counted id.
                                            deviceGroupInfo.setGroupId(jsonObject.optInt("group_id"));
                                            deviceGroupInfo.setIconType(iconType);
                                            deviceGroupInfo.setGroupName(groupName);
                                            deviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
                                            mGroupList.add(deviceGroupInfo);
                                            mItemIndex = mGroupList.size() - 1;
                                            GroupInfoManage.getInstance(GroupManagementActivity.this).insertDate(deviceGroupInfo);
                                            HomePageActivity.getmDeviceGroupList().add(deviceGroupInfo);
                                            mGroupListAdapter.notifyDataSetChanged();
                                            showAddDeviceLayout(iconType);
                                            return;
                                        } else if (result == Constants.RESULT_CODE_GROUP_ERROR && errorCode == Constants.ERROR_CODE_GROUP_AMOUNT_MAX) {//分组数量超过上限
                                            showToast(getString(R.string.max_add_group_amount, jsonObject.optInt("max_group")), 0);
                                            dismissLoadingDialog();
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Any reply not handled above falls through to the generic failure
                                // toast and dismisses the loading dialog.
                                showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), 0);
                                dismissLoadingDialog();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 删除分组
     *
     * @param index 要删除的分组的下标
     */
    private void deleteGroup(int index) {
        LogUtil.i("xdt_test_20211019", "deleteGroup.GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        if (GlobalDefines.sAPPMode == 0) {//离线模式
            // Local delete: every member device is moved to group 0 in DeviceManager before the
            // group record is deleted from GroupInfoManage.
            for (int i = 0; i < mGroupList.get(index).getDeviceList().size(); i++) {
                int deviceId = mGroupList.get(index).getDeviceList().get(i).getnDevID();
                DeviceManager.getInstance().updateGroupId(deviceId, 0);
            }
            int groupId = mGroupList.get(index).getGroupId();
            GroupInfoManage.getInstance(GroupManagementActivity.this).deleteGroup(String.valueOf(groupId), false);
            // Removing the same index from both lists keeps them aligned by position, which modify
            // and later deletes depend on.
            mGroupList.remove(index);
            HomePageActivity.getmDeviceGroupList().remove(index);
            mGroupListAdapter.notifyDataSetChanged();
            HomePageActivity.isResetGroup = true;
            HomePageActivity.isDeleteGroup = true;
            // After deleting, the screen returns to the group list because the detail panel's
            // group no longer exists.
            showGroupLayout();
        } else {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelDeleteDeviceGroup();
                }
            });
            // Online delete sends only the group id; the local removal waits for a reply with
            // result and error_code both 0.
            OkHttpUtil.deleteDeviceGroup(mGroupList.get(index).getGroupId(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), 0);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseDatas = null;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int result = jsonObject.optInt("result");
                                int errorCode = jsonObject.optInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    if (mBaseActivityHandler == null) {
                                        return;
                                    }
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            HomePageActivity.isResetGroup = true;
                                            HomePageActivity.isDeleteGroup = true;
                                            // Same local steps as the offline path, run on the
                                            // main thread with the index captured when the delete
                                            // was requested.
                                            for (int i = 0; i < mGroupList.get(index).getDeviceList().size(); i++) {
                                                int deviceId = mGroupList.get(index).getDeviceList().get(i).getnDevID();
                                                DeviceManager.getInstance().updateGroupId(deviceId, 0);
                                            }
                                            int groupId = mGroupList.get(index).getGroupId();
                                            GroupInfoManage.getInstance(GroupManagementActivity.this).deleteGroup(String.valueOf(groupId), false);
                                            mGroupList.remove(index);
                                            HomePageActivity.getmDeviceGroupList().remove(index);
                                            mGroupListAdapter.notifyDataSetChanged();
                                            showGroupLayout();
                                        }
                                    });
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), 0);
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }

    }

    /**
     * 修改分组信息
     *
     * @param groupId   分组ID
     * @param groupIcon 分组图标
     * @param groupName 分组名称
     */
    private void modifyGroupNickname(int groupId, int groupIcon, String groupName) {
        LogUtil.i("xdt_test_20210408", "modifyGroupNickname.groupId = " + groupId + ",icon  = " + groupIcon + ",groupName = " + groupName);
        // The edit path of tv_next only trims the name, so the empty check is done here.
        if (groupName.isEmpty()) {
            showToast(getString(R.string.input_groups_name), 0);
            return;
        }
        for (int i = 0; i < mGroupList.size(); i++) {
            // Entries with the same group id are skipped, so keeping a group's current name
            // passes. Example: renaming group -10 to "A" fails only when another group is already
            // named "A".
            if (groupName.equals(mGroupList.get(i).getGroupName()) && groupId != mGroupList.get(i).getGroupId()) {
                showToast(getString(R.string.name_already_exists), 0);
                return;
            }
        }
        LogUtil.i("xdt_test_20211019", "modifyGroupNickname.GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        if (GlobalDefines.sAPPMode == 0) {//离线模式
            // Local edit updates the entry at mItemIndex and writes it back through insertDate,
            // the same call used when adding.
            mGroupList.get(mItemIndex).setGroupName(groupName);
            mGroupList.get(mItemIndex).setIconType(groupIcon);
            GroupInfoManage.getInstance(GroupManagementActivity.this).insertDate(mGroupList.get(mItemIndex));
            HomePageActivity.getmDeviceGroupList().get(mItemIndex).setGroupName(groupName);
            HomePageActivity.getmDeviceGroupList().get(mItemIndex).setIconType(groupIcon);
            HomePageActivity.getmDeviceGroupList().get(mItemIndex).setModify(true);
            mGroupListAdapter.notifyDataSetChanged();
            HomePageActivity.isResetGroup = true;
            // mGroupList is rebuilt before reopening the detail panel, so its header shows the new
            // name and icon.
            initData();
            showItemLayout(mItemIndex, mGroupList.get(mItemIndex), mGroupList.get(mItemIndex).getDeviceList().size());
        } else {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelModifyGroupNickname();
                }
            });
            // Online edit sends id, new name and icon; local fields change only after the server
            // accepts.
            OkHttpUtil.modifyGroupNickname(groupId, groupName, groupIcon, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("xdt_test_20210408", "modifyGroupNickname.onFailure = " + e.toString());
                            showToast(getString(R.string.group_information_modification_failed), 0);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseDatas = "";
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i("xdt_test_20210408", "modifyGroupNickname.responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int result = jsonObject.optInt("result");
                                int errorCode = jsonObject.optInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    if (mBaseActivityHandler == null) {
                                        return;
                                    }
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            // The updated entry is found by group id rather than
                                            // mItemIndex, and the home page list is updated at the
                                            // same index i.
                                            for (int i = 0; i < mGroupList.size(); i++) {
                                                if (groupId == mGroupList.get(i).getGroupId()) {
                                                    mGroupList.get(i).setGroupName(groupName);
                                                    mGroupList.get(i).setIconType(groupIcon);
                                                    HomePageActivity.isResetGroup = true;
                                                    GroupInfoManage.getInstance(GroupManagementActivity.this).insertDate(mGroupList.get(i));
                                                    HomePageActivity.getmDeviceGroupList().get(i).setGroupName(groupName);
                                                    HomePageActivity.getmDeviceGroupList().get(i).setIconType(groupIcon);
                                                    HomePageActivity.getmDeviceGroupList().get(i).setModify(true);
                                                    initData();
                                                    // Reopens the detail panel for mItemIndex with the
                                                    // rebuilt data, so it shows the saved name and icon.
                                                    showItemLayout(mItemIndex, mGroupList.get(mItemIndex), mGroupList.get(mItemIndex).getDeviceList().size());
                                                    mGroupListAdapter.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        }
                                    });
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.group_information_modification_failed), 0);
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * 显示删除分组底部弹窗
     *
     * @param index 要删除的分组的下标
     */
    private void showCommonDialog(int index) {
        // Bottom confirmation dialog; confirm deletes the index captured when the dialog opened
        // and then dismisses it, and cancel does nothing in this class.
        commonBottomDialog = new CommonBottomDialog(GroupManagementActivity.this)
                .setTitleText(R.string.remove_the_group)
                .setContentText(R.string.remove_the_group_tips)
                .setCancelText(R.string.str_cancel)
                .setConfirmText(R.string.str_confirm)
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        deleteGroup(index);
                        commonBottomDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
        commonBottomDialog.show();
    }

    /**
     * 返回键：在子界面时返回上一级界面，否则关闭页面
     */
    @Override
    public void onBackPressed() {
        // Every back press clears the name field and rebuilds mGroupList, so the next panel shown
        // reflects the latest group ids in DeviceManager.
        binding.etGroupName.setText("");
        initData();
        // From the detail panel or the picker, back returns to the group list instead of leaving
        // the screen.
        if (binding.llItemLayout.getVisibility() == View.VISIBLE || binding.llAddDeviceList.getVisibility() == View.VISIBLE) {
            showGroupLayout();
            return;
        } else if (binding.llAddGroupLayout.getVisibility() == View.VISIBLE) {
            // From the form, add mode returns to the list and edit mode returns to the detail
            // panel of the group at mItemIndex.
            if (actionType == ACTION_TYPE_ADD) {
                showGroupLayout();
            } else {
                showItemLayout(mItemIndex, mGroupList.get(mItemIndex), mGroupList.get(mItemIndex).getDeviceList().size());
            }
            return;
        }
        // Only from the group list does back set RESULT_CANCELED and close the screen.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

}
