/*
 * Lets the user pick several of their own devices from a list and delete them in one go.
 * doInOnCreateMethod copies the DeviceManager list into BatchDeleteDeviceInfo rows, leaving out
 * shared devices, and hands those rows to BatchDeleteDeviceAdapter. The adapter owns the selection
 * and reports it through OnSelectListener, which sets the select-all label and enables or disables
 * the delete button. Delete collects the selected ids and asks for confirmation in a bottom
 * dialog. Depending on GlobalDefines.sAPPMode, it then deletes locally at once, or asks the server
 * first and deletes locally only on a reply whose result and error_code are both 0. A local pass
 * removes at most MAX_DELETE_AMOUNT devices, reloads the manager from the database and sets
 * isHaveDeleteDevice.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.BaseAdapter;
import com.ralnoto.bjaf.databinding.ActivityBatchDeleteDeviceBinding;
import com.ralnoto.bjaf.databinding.ItemBatchDeleteDeviceListBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.defines.Defines;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchDeleteDeviceActivity extends BaseActivity<ActivityBatchDeleteDeviceBinding> {
    /**
     * Set to true by deleteSelectDevice and never cleared in this class, so once any deletion has
     * run it stays true while the process lives.
     */
    public static boolean isHaveDeleteDevice = false;

    /**
     * The adapter keeps this same list instance, so rows it removes are gone from here too.
     */
    private ArrayList<BatchDeleteDeviceInfo> batchDeleteDeviceList = new ArrayList<>();
    private BatchDeleteDeviceAdapter batchDeleteDeviceAdapter = null;
    /**
     * Per-pass cap: deleteDeviceList sends at most this many ids to the server, and
     * deleteSelectDevice stops after removing this many rows.
     */
    private final int MAX_DELETE_AMOUNT = 100; //每次删除设备的个数上限
    private CommonBottomDialog deleteTipsDialog = null;

    /**
     * A null context is ignored and nothing is started.
     */
    public static void actionStart(Context context) {
        if (context == null) {
            return;
        }
        Intent actionIntent = new Intent(context, BatchDeleteDeviceActivity.class);
        context.startActivity(actionIntent);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_delete, R.id.tv_all_select, R.id.btn_left_common_top_bar};
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent thisIntent) {
        List<DeviceInfoWithAlarmMessage> deviceInfoList = DeviceManager.getInstance().getDeviceList();
        for (int i = 0; i < deviceInfoList.size(); i++) {
            // Only devices whose save type is not SERVER_SAVE_TYPE_SHARE become rows. Every row
            // starts unselected.
            if (deviceInfoList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {  //过滤分享过来的设备
                BatchDeleteDeviceInfo batchDeleteDeviceInfo = new BatchDeleteDeviceInfo();
                batchDeleteDeviceInfo.setDeviceId(deviceInfoList.get(i).getnDevID());
                batchDeleteDeviceList.add(batchDeleteDeviceInfo);
            }
        }

        binding.rvBatchDeleteDeviceList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls this after each selection change. When every row is selected the label
        // switches to the select-none text. When nothing is selected the delete button is disabled
        // and drawn at half alpha.
        batchDeleteDeviceAdapter = new BatchDeleteDeviceAdapter(batchDeleteDeviceList, new OnSelectListener() {
            @Override
            public void onAllSelect(boolean isHaveSelect, boolean isAllSelect) {
                LogUtil.i("xdt_test_20211116", "onAllSelect.isHaveSelect = " + isHaveSelect + ",isAllSelect = " + isAllSelect);
                binding.tvAllSelect.setText(isAllSelect ? R.string.str_album_select_null : R.string.str_album_select_all);
                binding.tvDelete.setEnabled(isHaveSelect);
                binding.tvDelete.setAlpha(isHaveSelect ? 1f : 0.5f);
            }
        });
        binding.rvBatchDeleteDeviceList.setAdapter(batchDeleteDeviceAdapter);

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.batch_delete_device);
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_select: {
                // Works as a toggle: it selects every row unless all are already selected, in
                // which case it clears them all.
                batchDeleteDeviceAdapter.setAllSelect();
                break;
            }
            case R.id.tv_delete: {
                // Takes the selected ids at click time. The dialog and the later deletion work on
                // this snapshot.
                showDeleteTipsDialog(batchDeleteDeviceAdapter.getSelectData());
                break;
            }
            case R.id.btn_left_common_top_bar: {
                onBackPressed();
                break;
            }
        }
    }

    /**
     * jsonArray holds the selected device ids, and its length fills the count in the confirmation
     * text. Cancel runs no code here, so nothing is deleted.
     */
    private void showDeleteTipsDialog(JSONArray jsonArray) {
        deleteTipsDialog = new CommonBottomDialog(BatchDeleteDeviceActivity.this)
                .setConfirmText(R.string.str_confirm)
                .setCancelText(R.string.str_cancel)
                .setContentText(getString(R.string.delete_selete_device_tips, jsonArray.length()))
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        LogUtil.i("xdt_test_20211202", "jsonArray.length()2 = " + jsonArray.length());
                        // Deletion starts before the dialog is dismissed. In server mode only the
                        // request is issued here, and the rows are removed later in the response
                        // callback.
                        deleteDeviceList(jsonArray);
                        deleteTipsDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
        deleteTipsDialog.show();
    }

    /**
     * Copies at most MAX_DELETE_AMOUNT ids into jsonArrayTemp; for example, 150 selected ids give
     * the first 100. An entry that can't be read as an int is skipped after its stack trace is
     * printed.
     */
    private void deleteDeviceList(JSONArray jsonArray) {
        LogUtil.i("xdt_test_20211116", "jsonArray = " + jsonArray.toString() + "," + jsonArray.length());
        JSONArray jsonArrayTemp = new JSONArray();
        for (int i = 0; i < jsonArray.length() && i < MAX_DELETE_AMOUNT; i++) {
            try {
                jsonArrayTemp.put(jsonArray.getInt(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.i("xdt_test_20211116", "jsonArrayTemp = " + jsonArrayTemp.toString() + "," + jsonArrayTemp.length());
        // Mode 0 deletes from local storage right away with no server call. Any other mode first
        // sends the trimmed id list to the server.
        if (GlobalDefines.sAPPMode == 0) {
            batchDeleteDeviceAdapter.deleteSelectDevice();
        } else {
            // The loading dialog is dismissed in both the failure and the response callbacks.
            showLoadingDialog(false, "", null);
            OkHttpUtil.deleteUserDeviceList(jsonArrayTemp.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("xdt_test_20211116", "onFailure = " + e.toString());
                    // UI work is posted with runOnUiThread so the dialog and toast are handled on
                    // the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showToast(R.string.str_device_list_delete_share_device_failed);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read here, on the callback thread, and only the resulting string
                    // is passed into the UI runnable.
                    final String strResponse = response.body().string();
                    LogUtil.i("xdt_test_20211116", "strResponse = " + strResponse);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            JSONObject devicesListJsonObject;
                            try {
                                devicesListJsonObject = new JSONObject(strResponse);
                                // Local deletion happens only when both fields are 0, and optInt
                                // also gives 0 for a missing key. Any other reply, or one that
                                // isn't JSON, just closes the loading dialog.
                                if (devicesListJsonObject.optInt("result") == 0 && devicesListJsonObject.optInt("error_code") == 0) {
                                    if (GlobalDefines.sAPPMode == 1) {
                                        GlobalDefines.sIsNeedRefreshUCloudData = true;
                                        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
                                    }
                                    batchDeleteDeviceAdapter.deleteSelectDevice();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Holds each row's selection flag and reflects an empty or non-empty list onto the activity's
     * views through notifyData.
     */
    class BatchDeleteDeviceAdapter extends BaseAdapter<ItemBatchDeleteDeviceListBinding> {
        private ArrayList<BatchDeleteDeviceInfo> dataList = new ArrayList<>();
        private OnSelectListener listener;

        public BatchDeleteDeviceAdapter(ArrayList<BatchDeleteDeviceInfo> dataList, OnSelectListener listener) {
            this.dataList = dataList;
            this.listener = listener;

            // Called right away so the no-device text, the list and the bottom bar match the
            // starting list before any click.
            notifyData();
        }

        @Override
        protected ArrayList getDataList() {
            return dataList;
        }

        @Override
        protected ItemBatchDeleteDeviceListBinding getViewBinding(ViewGroup parent) {
            return ItemBatchDeleteDeviceListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        protected void onSuperBindViewHolder(RecyclerView.ViewHolder holder, ItemBatchDeleteDeviceListBinding itemBinding, int position) {
            // The icon follows the row's isSelect flag, and the text is the numeric device id.
            itemBinding.ivSelect.setImageResource(dataList.get(position).isSelect ? R.drawable.common_btn_select_nor : R.drawable.common_btn_unselect_nor);
            itemBinding.tvDeviceId.setText(String.valueOf(dataList.get(position).getDeviceId()));

            // The handler keeps the position it was bound with. The range check skips the click if
            // that index is no longer in the list. Each toggle rebinds all rows and reports the
            // new selection to the listener.
            itemBinding.clAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position > -1 && position < dataList.size()) {
                        dataList.get(position).setSelect(!dataList.get(position).isSelect());
                        notifyData();
                        if (listener != null) {
                            listener.onAllSelect(getSelectData().length() == 0 ? false : true, isAllSelect());
                        }
                    }
                }
            });
        }

        /**
         * Collects the ids of selected rows in list order. The result is empty when nothing is
         * selected, which the listener calls use for isHaveSelect.
         */
        private JSONArray getSelectData() {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect) {
                    jsonArray.put(dataList.get(i).getDeviceId());
                }
            }
            return jsonArray;
        }

        /**
         * Compares the selected count with the row count, so an empty list also counts as all
         * selected (0 == 0).
         */
        private boolean isAllSelect() {
            return getSelectData().length() == dataList.size();
        }

        /**
         * Example: with 3 of 5 rows selected, isAllSelect is false, so all 5 become selected. A
         * second press clears all 5.
         */
        private void setAllSelect() {
            setAllSelect(!isAllSelect());
            if (listener != null) {
                listener.onAllSelect(getSelectData().length() == 0 ? false : true, isAllSelect());
            }
        }

        private void setAllSelect(boolean isAllSelect) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelect(isAllSelect);
            }
            notifyData();
        }

        //删除设备列表中被选中的设备(删除内存中的设备，并将数据库中的设备删除)
        private void deleteSelectDevice() {
            // Each selected row is looked up in the database by id and deleted through
            // DeviceManager, then removed from dataList in place.
            if (dataList == null) {
                return;
            }

            // size is the row count before any removal, used below to pick the toast.
            int size = dataList.size();
            int temp = 0; //临时计数器，从零开始，随着删除一个设备累计一次
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isSelect()) {
                    DeviceManager.getInstance().deleteDeviceFromManually(DeviceManager.getInstance().getDeviceFromDBByDevID(dataList.get(i).getDeviceId()));
                    dataList.remove(i);
                    i--; //因为 i 累计了，但是所删除的元素没有看自增1,所以要 -1 以达到一个正常的遍历
                    temp++;
                    if (temp == MAX_DELETE_AMOUNT) {  //达到删除个数上限则退出
                        break;
                    }
                }
            }
            isHaveDeleteDevice = true;
            LogUtil.i("xdt_test_20201120", "temp = " + temp + ",size = " + size);

            // The count toast shows only when the cap was reached and more rows existed, e.g. 100
            // removed out of 130. Otherwise, including 100 removed out of exactly 100, the plain
            // success toast is used.
            if (temp == MAX_DELETE_AMOUNT && temp < size) {
                showToast(getString(R.string.delete_device_succeed_and_amount, temp), Toast.LENGTH_SHORT);
            } else {
                showToast(R.string.str_device_list_delete_share_device_sussess);
            }

            // The manager's in-memory list is rebuilt from the database. Rows left past the cap
            // keep their selection, so the listener call reports them and the delete button stays
            // enabled.
            DeviceManager.getInstance().loadAllDevicesFromDB();
            if (listener != null) {
                listener.onAllSelect(getSelectData().length() == 0 ? false : true, isAllSelect());
            }
            notifyData();
        }

        /**
         * Rebinds every row first. When the activity binding is null it stops there. Otherwise an
         * empty list shows the no-device text and hides the list and bottom bar, and a non-empty
         * list does the reverse.
         */
        public void notifyData() {
            this.notifyDataSetChanged();
            if (binding == null) {
                return;
            }

            if (dataList == null || dataList.size() == 0) {
                binding.tvNoDevice.setVisibility(View.VISIBLE);
                binding.rvBatchDeleteDeviceList.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.GONE);
            } else {
                binding.tvNoDevice.setVisibility(View.GONE);
                binding.rvBatchDeleteDeviceList.setVisibility(View.VISIBLE);
                binding.llBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * isHaveSelect is true when at least one row is selected; isAllSelect is the adapter's
     * isAllSelect result.
     */
    interface OnSelectListener {
        void onAllSelect(boolean isHaveSelect, boolean isAllSelect);
    }

    /**
     * One list row: a device id plus whether the user has selected it.
     */
    class BatchDeleteDeviceInfo {

        private boolean isSelect = false;
        private int deviceId;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            return "BatchDeleteDeviceInfo{" +
                    "isSelect=" + isSelect +
                    ", deviceId=" + deviceId +
                    '}';
        }
    }

}
