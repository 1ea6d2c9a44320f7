/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists devices as
 * single-choice rows and reports the chosen device id to the caller. The constructor stores the
 * device list and listener, then builds the views and wraps each device in a SelectDeviceInfo that
 * starts unselected. The adapter owns that wrapped list and the confirm TextView, so the first row
 * tap enables confirm. Cancel and confirm both dismiss the dialog before calling the listener;
 * confirm passes the selected id, or 0 when no row was tapped.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.BaseAdapter;
import com.ralnoto.bjaf.databinding.ItemSelectDevice2Binding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceDialog2 extends Dialog implements View.OnClickListener {

    private static final String TAG = "SelectDeviceDialog2";
    private Context mContext;
    private SelectDeviceAdapter selectDeviceAdapter;
    private List<DeviceInfoWithAlarmMessage> mDeviceInfoList;
    private RecyclerView rvDeviceList;
    private TextView tvCancel, tvConfirm;
    private OnClickListener mListener;

    public SelectDeviceDialog2(@NonNull Context context, List<DeviceInfoWithAlarmMessage> list, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mDeviceInfoList = list;
        mListener = listener;
        // init runs inside the constructor, so mDeviceInfoList must be assigned first because
        // initDeviceList reads it.
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_select_device_layout2);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        rvDeviceList = findViewById(R.id.rv_device_list);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        WindowManager m = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();  //用于获取屏幕宽度
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Bottom gravity with y = 0 puts the dialog flush with the bottom edge, and the width is
        // set to the display width in pixels.
        p.gravity = Gravity.BOTTOM;
        p.y = 0;
        p.width = d.getWidth(); //宽度设置为全屏
        getWindow().setAttributes(p);

        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
        initDeviceList();
    }

    private void initDeviceList() {
        // With a null list no layout manager or adapter is set, so selectDeviceAdapter stays null
        // and onClick skips both listener callbacks.
        if (mDeviceInfoList == null) {
            return;
        }
        rvDeviceList.setLayoutManager(new CustomLinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        rvDeviceList.addItemDecoration(new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(mContext, 11.0F), 0));
        ArrayList<SelectDeviceInfo> selectDataList = new ArrayList<>();
        // Builds a separate list of row models, so selection flags never touch the caller's device
        // objects.
        for (DeviceInfoWithAlarmMessage deviceInfo : mDeviceInfoList) {
            selectDataList.add(new SelectDeviceInfo(deviceInfo.getnDevID(), deviceInfo.getStrName(), false));
        }
        // The adapter receives tvConfirm so that a row tap can enable it; nothing here disables it
        // again.
        selectDeviceAdapter = new SelectDeviceAdapter(selectDataList, tvConfirm);
        rvDeviceList.setAdapter(selectDeviceAdapter);
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses first, and the callback runs only when a listener was given and
        // the adapter exists.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (mListener != null && selectDeviceAdapter != null) {
                    mListener.onCancelClick();
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if (mListener != null && selectDeviceAdapter != null) {
                    // getSelectDeviceId returns 0 when no row is selected, so the listener cannot
                    // tell that case apart from a device whose id is 0.
                    mListener.onConfirmClick(selectDeviceAdapter.getSelectDeviceId());
                }
                break;
        }
    }

    /**
     * Single-choice adapter over SelectDeviceInfo rows that holds the dialog's confirm TextView so
     * it can enable it.
     */
    public static class SelectDeviceAdapter extends BaseAdapter<ItemSelectDevice2Binding> {

        private ArrayList<SelectDeviceInfo> data;
        private TextView tvConfirm;

        private SelectDeviceAdapter(ArrayList<SelectDeviceInfo> data, TextView tvConfirm) {
            this.data = data;
            this.tvConfirm = tvConfirm;
        }

        @Override
        protected ArrayList getDataList() {
            return data;
        }

        @Override
        protected ItemSelectDevice2Binding getViewBinding(ViewGroup parent) {
            return ItemSelectDevice2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        protected void onSuperBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ItemSelectDevice2Binding mViewBinding, int position) {
            // Clearing every flag before setting the tapped one keeps at most one row selected.
            // notifyDataSetChanged rebinds all rows, which refreshes each listener's captured
            // position.
            mViewBinding.clItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tvConfirm.isEnabled()) {
                        tvConfirm.setEnabled(true);
                    }
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    data.get(position).setSelect(true);
                    notifyDataSetChanged();
                }
            });
            // The check icon is taken from the row's isSelect flag on every bind, so it follows
            // the flags changed in the click handler.
            mViewBinding.ivSelection.setImageResource(data.get(position).isSelect() ? R.drawable.common_btn_select : R.drawable.common_btn_unselect_nor);
            mViewBinding.tvDeviceName.setText(data.get(position).getDeviceName());
        }

        /**
         * Scans the rows in order and returns the id of the first selected one. For example, with
         * ids 5 and 7 and the row for 7 tapped, the result is 7. With nothing tapped it returns 0.
         */
        public int getSelectDeviceId() {
            int result = 0;
            for (int i = 0; i < data.size(); i++) {
                LogUtil.i("xdt_test_20220517", "onConfirmClick.data.get(i).isSelect() = " + data.get(i).isSelect());
                if (data.get(i).isSelect()) {
                    result = data.get(i).getDeviceId();
                    break;
                }
            }
            return result;
        }
    }

    public static class SelectDeviceInfo {
        private String deviceName;
        private int deviceId;
        private boolean isSelect;

        /**
         * This constructor leaves deviceId at its default of 0.
         */
        public SelectDeviceInfo() {
            deviceName = "";
            isSelect = false;
        }

        public SelectDeviceInfo(int id, String deviceName, boolean isSelect) {
            // A null or empty name falls back to the id as text, so device 42 with no name is
            // shown as "42".
            this.deviceName = (deviceName == null || deviceName.isEmpty()) ? String.valueOf(id) : deviceName;
            this.isSelect = isSelect;
            this.deviceId = id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * Callback for the dialog's result, called after the dialog has been dismissed.
     */
    public interface OnClickListener {
        void onConfirmClick(int deviceId);

        void onCancelClick();
    }
}
