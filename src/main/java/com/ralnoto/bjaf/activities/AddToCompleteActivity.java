/*
 * Runs the screen shown after a device search, where the user files the found devices into a
 * device group or skips that step. initData builds groupInfoList from HomePageActivity's shared
 * group list, and initView turns each entry into a chip in flowLayout, ending with a blank "add"
 * chip. Ordinary chips set mSelectedGrouping. The add chip opens an InputDialog whose confirm path
 * calls addDeviceGroup, which creates the group locally or on the server. Finish looks up the
 * selected group by name, moves every searched device into it through DeviceManager, and then
 * opens HomePageActivity.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityAddToCompleteBinding;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.InputDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.GroupManager.GroupInfoManage;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - 添加目标分组界面
 */
public class AddToCompleteActivity extends BaseActivity<ActivityAddToCompleteBinding> {
    public static final String TAG = "AddToCompleteActivity";
    /**
     * Built in initView (10dp left and right margins, 6dp top and bottom) and shared by every
     * chip, so it must exist before addView runs.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Created on the first tap of the add chip and reused after that, so its listener is attached
     * only once.
     */
    private InputDialog mInputDialog = null;
    /**
     * Child count of flowLayout captured when a chip is tapped. The add chip is the last child, so
     * index addViewIndex - 1 places a new chip just before it.
     */
    private int addViewIndex = 0;
    /**
     * Filtered groups followed by one placeholder with an empty name. Groups created later are
     * appended after the placeholder, so this order can differ from the chip order on screen.
     */
    private ArrayList<DeviceGroupInfo> groupInfoList = new ArrayList<>();
    /**
     * Group name matched on finish. It defaults to the first kept group, or stays empty when no
     * group survives filtering.
     */
    private String mSelectedGrouping = "";
    private ArrayList<DeviceInfo> searchList = null;

    public static void actionStart(Context context, ArrayList<DeviceInfo> list) {
        Intent intent = new Intent(context, AddToCompleteActivity.class);
        intent.putExtra("searchList", list);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // initData must run first, because initView builds its chips from groupInfoList.
        initData();
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.tv_finish,
                R.id.tv_skip,
        };
    }

    @Override
    protected void onClicked(View view) {
        // Clicks are throttled through CanClickUtil with 500 before any action runs.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }

        switch (view.getId()) {
            // Uses the first group whose name equals the selection. Each searched device gets that
            // group id, and the ids are joined with commas; devices 12 and 34 give "12,34" once
            // the trailing comma is cut. If nothing matches or searchList is null, control
            // continues into the tv_skip case and goes home with isModified false.
            case R.id.tv_finish:
                for (int i = 0; i < groupInfoList.size(); i++) {
                    if (mSelectedGrouping.equals(groupInfoList.get(i).getGroupName()) && searchList != null) {
                        String deviceIds = "";
                        for (int j = 0; j < searchList.size(); j++) {
                            searchList.get(j).setnGroupId(groupInfoList.get(i).getGroupId());

                            deviceIds += searchList.get(j).getnDevID() + ",";
                        }
                        addDeviceToGroup(groupInfoList.get(i).getGroupId(), deviceIds.substring(0, deviceIds.length() - 1));
                        return;
                    }
                }
            case R.id.tv_skip:
                gotoHomePage(false);
                break;
            default:
                break;
        }
    }

    /**
     * - 初始化数据
     */
    private void initData() {
        searchList = getIntent().getParcelableArrayListExtra("searchList");
        // 分组数据预处理，去除分享分组及无名分组
        ArrayList<DeviceGroupInfo> tmpGroupInfoList = HomePageActivity.getmDeviceGroupList();
        groupInfoList.clear();
        for (int i = 0; i < tmpGroupInfoList.size(); i++) {
            DeviceGroupInfo info = tmpGroupInfoList.get(i);
            // Drops the share group and any unnamed group, so the placeholder's empty name can
            // only mean the add chip.
            if (info.getGroupId() != DeviceGroupInfo.GROUP_ID_SHARE && !"".equals(info.getGroupName())) {
                groupInfoList.add(info);
            }
        }
        // The placeholder is added only when at least one real group remains. With none, no add
        // chip appears and the selection stays empty.
        if (groupInfoList.size() > 0) {
            mSelectedGrouping = groupInfoList.get(0).getGroupName();
            // 往分组里添一项
            DeviceGroupInfo addInfo = new DeviceGroupInfo();
            addInfo.setGroupName("");

            groupInfoList.add(addInfo);
        }
    }

    /**
     * - 初始化控件
     */
    private void initView() {
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DimenUtil.dp2px(this, 10), DimenUtil.dp2px(this, 6), DimenUtil.dp2px(this, 10), DimenUtil.dp2px(this, 6));

        // Clearing first keeps a repeated call from duplicating chips.
        if (binding.flowLayout != null) {
            binding.flowLayout.removeAllViews();
        }

        for (int i = 0; i < groupInfoList.size(); i++) {
            // 设置控件相关数据，并添加到布局中
            binding.flowLayout.addView(addView(groupInfoList.get(i).getGroupName()), layoutParams);
        }
    }

    /**
     * 动态添加分组
     * @param groupName
     */
    private TextView addView(String groupName) {
        final TextView tv = new TextView(this);

        tv.setPadding(DimenUtil.dp2px(this, 17), DimenUtil.dp2px(this, 9), DimenUtil.dp2px(this, 17), DimenUtil.dp2px(this, 9));
        tv.setText(groupName);
        tv.setTextSize(13.0f);
        tv.setSingleLine(true);
        tv.setLayoutParams(layoutParams);

        // Only a chip whose text equals the all_device string starts highlighted; all the others
        // start gray.
        if (groupName.equals(getString(R.string.all_device))) {
            tv.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
            tv.setBackgroundResource(R.drawable.shape_blue_radius_15dp);
        } else {
            tv.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
            tv.setBackgroundResource(R.drawable.shape_gray_stroke_radius_15dp);
        }

        // The empty-named placeholder becomes the add chip. It replaces the background set above
        // and opens the name dialog instead of selecting.
        if (groupName.equals("")) {
            tv.setBackgroundResource(R.drawable.adddevice_btn_addgroup);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addViewIndex = binding.flowLayout.getChildCount();
                    if (mInputDialog == null) {
                        mInputDialog = new InputDialog(AddToCompleteActivity.this);
                        mInputDialog.setFilters();
                        mInputDialog.setOnClickListener2(new InputDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(String content) {
                                // Empty input and any name already in groupInfoList are refused
                                // with a toast, and the dialog stays open.
                                if (!content.equals("")) {
                                    boolean isUniqueName = true;
                                    for (int i = 0; i < groupInfoList.size(); i++) {
                                        if (content.equals(groupInfoList.get(i).getGroupName())) {
                                            isUniqueName = false;
                                            break;
                                        }
                                    }
                                    if (isUniqueName) {
                                        addDeviceGroup(content);
                                    } else {
                                        showToast(getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
                                    }

                                } else {
                                    showToast(getString(R.string.the_input_cannot_be_empty), Toast.LENGTH_SHORT);
                                }
                            }

                            @Override
                            public void onClickCancel(String content) {

                            }
                        });
                    }
                    mInputDialog.show();
                }
            });
        } else {
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addViewIndex = binding.flowLayout.getChildCount();
                    // Resets every chip except the last one, which is the add chip and keeps its
                    // own background, then highlights the tapped chip.
                    for (int i = 0; i < addViewIndex - 1; i++) {
                        binding.flowLayout.getChildAt(i).setBackgroundResource(R.drawable.shape_gray_stroke_radius_15dp);
                        ((TextView) binding.flowLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
                    }
                    tv.setBackgroundResource(R.drawable.shape_blue_radius_15dp);
                    tv.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));

                    // The name is trimmed, and tv_finish compares this text with group names by
                    // exact equality.
                    mSelectedGrouping = tv.getText().toString().trim();
                }
            });
        }

        return tv;
    }

    /**
     * 添加分组
     * @param groupName
     */
    private void addDeviceGroup(final String groupName) {
        // Repeats the uniqueness check. On a duplicate the typed text is kept and nothing is
        // created. A unique name clears and closes the dialog before the group is created.
        boolean isUniqueName = true;
        for (int i = 0; i < groupInfoList.size(); i++) {
            if (groupName.equals(groupInfoList.get(i).getGroupName())) {
                isUniqueName = false;
                break;
            }
        }
        if (isUniqueName) {
            mInputDialog.getEtInput().setText("");
            mInputDialog.dismiss();
        } else {
            mInputDialog.getEtInput().setText(groupName);
            showToast(getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
            return;
        }
        // In mode 0 the group is created on the device only and never sent to the server.
        if (GlobalDefines.sAPPMode == 0) {
            // The limit fires when the list holds exactly 7 entries, placeholder included, for
            // example 5 named groups plus two other entries.
            if (groupInfoList.size() - 2 == 5) {
                showToast(getString(R.string.max_add_group_amount, 5), Toast.LENGTH_SHORT);
                return;
            }

            DeviceGroupInfo newGroup = new DeviceGroupInfo();
            // Gives the group a negative id from the current list size. With 4 entries it gets -(4
            // + 10) = -14.
            newGroup.setGroupId(-(groupInfoList.size() + 10));
            newGroup.setGroupName(groupName);
            newGroup.setUserId(GlobalDefines.sLoginUserId);
            groupInfoList.add(newGroup);
            // Stored through GroupInfoManage and also added to HomePageActivity's shared list so
            // that the home screen sees the new group.
            GroupInfoManage.getInstance(AddToCompleteActivity.this).insertDate(newGroup);
            HomePageActivity.getmDeviceGroupList().add(newGroup);
            // Inserted just before the add chip, using the count captured when the add chip was
            // tapped.
            binding.flowLayout.addView(addView(groupName), addViewIndex - 1, layoutParams);
            mInputDialog.getEtInput().setText("");
            mInputDialog.dismiss();
        } else {
            // 显示LoadingDialog
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelAddDeviceGroup();
                }
            });

            // UI changes made from these callbacks are posted through mBaseActivityHandler.
            OkHttpUtil.addDeviceGroup(groupName, 0, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), Toast.LENGTH_SHORT);
                            dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is parsed only for a successful HTTP status, a non-null body and a
                    // call that was not cancelled.
                    if (response.isSuccessful()) {
                        String strResponse = null;
                        try {
                            strResponse = response.body() != null ? response.body().string() : null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (strResponse != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                int result = jsonObject.optInt("result");
                                int errorCode = jsonObject.optInt("error_code");
                                // Success needs both result and error_code to be 0, and the new
                                // group's id comes from group_id in the response.
                                if (result == 0 && errorCode == 0) { // 添加设备分组成功
                                    DeviceGroupInfo newGroup = new DeviceGroupInfo();
                                    newGroup.setGroupId(jsonObject.optInt("group_id"));
                                    newGroup.setGroupName(groupName);
                                    newGroup.setUserId(GlobalDefines.sLoginUserId);
                                    groupInfoList.add(newGroup);
                                    GroupInfoManage.getInstance(AddToCompleteActivity.this).insertDate(newGroup);
                                    HomePageActivity.getmDeviceGroupList().add(newGroup);
                                    // These flags tell HomePageActivity that its groups changed
                                    // and need rebuilding.
                                    HomePageActivity.isResetGroup = true;
                                    HomePageActivity.isAddGroup = true;
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            //添加设备分组成功
                                            binding.flowLayout.addView(addView(groupName), addViewIndex - 1, layoutParams);
                                            mInputDialog.getEtInput().setText("");
                                            mInputDialog.dismiss();
                                        }
                                    });
                                    return;
                                }
                                // This code pair means the server's group limit was reached, and
                                // the toast shows the server-supplied max_group.
                                if (result == 10025 && errorCode == 33002) { // 分组超过限制
                                    showToast(getString(R.string.max_add_group_amount, jsonObject.optInt("max_group")), Toast.LENGTH_SHORT);
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                        }
                                    });
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Every other outcome ends here with a generic failure toast: HTTP error,
                    // missing body, cancelled call, bad JSON or any other result code.
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.str_ucloud_exchange_failed_cause_5), Toast.LENGTH_SHORT);
                            dismissLoadingDialog();
                        }
                    });
                }
            });
        }
    }

    /**
     * 跳转到主界面
     *
     * @param isModified 是否变更了分组
     */
    private void gotoHomePage(boolean isModified) {
        // isModified is true only on the finish path, after devices have been moved.
        Intent BackIntent = new Intent(AddToCompleteActivity.this, HomePageActivity.class);
        BackIntent.putExtra("KEY_REFRESH_LIST", true);
        BackIntent.putParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST", searchList);
        BackIntent.putExtra("KEY_NEW_ADD_DEVICE", true);
        BackIntent.putExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", isModified);

        // Sets the global update flag and starts HomePageActivity, but this activity is not
        // finished here.
        GlobalDefines.sUpdateImmediately = true;
        setResult(0);
        startActivity(BackIntent);

    }

    /**
     * <将指定id的设备移动取到指定的分组>
     *
     * @param gorupId   设备分组id
     * @param deviceIds 要移动的设备id
     */
    private void addDeviceToGroup(int gorupId, String deviceIds) {
        // Splits the joined id string back into ids, and Integer.parseInt throws on any part that
        // is not a number.
        String[] deviceId = deviceIds.split(",");
        for (int i = 0; i < deviceId.length; i++) {
            moveDevideToGroup(gorupId, Integer.parseInt(deviceId[i]));
        }

        gotoHomePage(true);
    }

    /**
     * <移动设备到指定的分组>
     *
     * @param gorupId  分组id
     * @param deviceId 设备id
     */
    private void moveDevideToGroup(int gorupId, int deviceId) {
        // Writes the new group id through DeviceManager. A synchronized code of 1 is left as it
        // is, and any other value becomes 2.
        DeviceManager.getInstance().updateGroupId(deviceId, gorupId);
        // 同步码为1时不修改，否则置为2
        int synchronizedCode = DeviceManager.getInstance().getSynchronizedCode(deviceId);
        if (synchronizedCode != 1) {
            DeviceManager.getInstance().updateSynchronizedCode(deviceId, 2);
        }

        // Updates the in-memory device list as well and records the device's previous group id.
        // The id stays -1 when the device is not found, and if the id appears more than once, the
        // last match wins.
        List<DeviceInfoWithAlarmMessage> list = DeviceManager.getInstance().getDeviceList();

        int nOldDeviceGroupId = -1;
        for (int i = 0; i < list.size(); i++) {
            if (deviceId == list.get(i).getnDevID()) {
                nOldDeviceGroupId = list.get(i).getnGroupId();
                list.get(i).setnGroupId(gorupId);
            }
        }

        // Removes the device from its previous group's device list in groupInfoList. Only the
        // first matching group and the first matching device are changed.
        for (int i = 0; i < groupInfoList.size(); i++) {
            if (nOldDeviceGroupId == groupInfoList.get(i).getGroupId()) {
                for (int j = 0; j < groupInfoList.get(i).getDeviceList().size(); j++) {
                    if (deviceId == groupInfoList.get(i).getDeviceList().get(j).getnDevID()) {
                        groupInfoList.get(i).getDeviceList().remove(j);
                        break;
                    }
                }
                break;
            }
        }
    }
}
