/*
 * Shows a bottom-anchored dialog that lists devices with available updates. Callers add entries
 * with addData, which skips duplicate device IDs and records a per-device prompt time in shared
 * preferences, then set a listener and show the dialog. onCreate binds a RecyclerView whose
 * select-all label follows the per-row selection. The Ignore and Update Now buttons store the
 * inverse of the "not remind again" checkbox as the upgrade-check switch and report to the
 * listener, Update Now passing the selected devices. dismiss stores the switch again.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DeviceUpdatePromptAdapter;
import com.ralnoto.bjaf.entities.DeviceUpdatePromptAdapterInfo;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceUpdatePromptDialog extends Dialog {
    private Context mContext;
    private RecyclerView rvDeviceUpdate;
    /**
     * The adapter receives this same list, so changes made by addData and clearData show up once
     * the adapter is notified.
     */
    private List<DeviceUpdatePromptAdapterInfo> mDataList = new ArrayList<>();
    private DeviceUpdatePromptAdapter mAdapter;
    private ViewClickListener mViewClickListener;
    /**
     * True only while every row is selected; it decides which label tvSelect shows.
     */
    private boolean mIsSelectAll = false;
    private CheckBox cbNotRemindAgain;

    public DeviceUpdatePromptDialog(Context context, int setTheme) {
        super(context, setTheme);
        mContext = context;
    }

    public DeviceUpdatePromptDialog(Context context) {
        this(context, R.style.DialogTheme);
        mContext = context;
    }

    /**
     * Can be called before onCreate, since the adapter and the RecyclerView are null-checked. It
     * returns this so calls can be chained.
     */
    public DeviceUpdatePromptDialog addData(DeviceUpdatePromptAdapterInfo deviceUpdatePromptAdapterInfo) {
        if (deviceUpdatePromptAdapterInfo == null) {
            return this;
        }
        if (mDataList != null) {
            for (DeviceUpdatePromptAdapterInfo info : mDataList) {
                // A device already in the list is skipped without refreshing its stored check
                // time.
                if (info.getDeviceID() == deviceUpdatePromptAdapterInfo.getDeviceID()) {
                    return this;
                }
            }
            // 存储升级提示过的设备的升级检测时间
            updateLastDeviceUpdateCheckTime(deviceUpdatePromptAdapterInfo.getDeviceID() + "");

            mDataList.add(deviceUpdatePromptAdapterInfo);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (rvDeviceUpdate != null) {
                // Reserves 150 px per entry, so three devices give a 450 px minimum height.
                rvDeviceUpdate.setMinimumHeight(mDataList.size() * 50 * 3);
            }
        }
        return this;
    }

    /**
     * Leaves the RecyclerView minimum height and mIsSelectAll as they were.
     */
    public void clearData() {
        if (mDataList != null) {
            mDataList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public DeviceUpdatePromptDialog setListener(ViewClickListener listener) {
        mViewClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_device_update_prompt);

        TextView tvSelect = findViewById(R.id.tv_select);
        rvDeviceUpdate = findViewById(R.id.rv_device_update);
        cbNotRemindAgain = findViewById(R.id.cb_not_remind_again);
        Button btnIgnore = findViewById(R.id.btn_ignore);
        Button btnUpdateNow = findViewById(R.id.btn_update_now);

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the flipped state to the adapter before storing it; when all rows are
                // selected, the label shows the select-none string.
                mAdapter.selectAll(!mIsSelectAll);
                mIsSelectAll = !mIsSelectAll;
                tvSelect.setText(mIsSelectAll ? R.string.str_album_select_null : R.string.str_album_select_all);
            }
        });

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvDeviceUpdate.setLayoutManager(layoutManager);
        mAdapter = new DeviceUpdatePromptAdapter(mDataList);
        mAdapter.setListener(new DeviceUpdatePromptAdapter.IViewClickListener() {
            @Override
            public void onViewClick(int position, boolean isSelected) {
                // Deselecting any row clears select-all, while selecting one rescans the list in
                // case it was the last unselected row.
                if (isSelected) {
                    boolean allSelected = true;
                    for (DeviceUpdatePromptAdapterInfo bean : mDataList) {
                        if (!bean.isSelect()) {
                            allSelected = false;
                            break;
                        }
                    }
                    mIsSelectAll = allSelected;
                } else {
                    mIsSelectAll = false;
                }
                tvSelect.setText(mIsSelectAll ? R.string.str_album_select_null : R.string.str_album_select_all);
            }
        });
        rvDeviceUpdate.setAdapter(mAdapter);

        btnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is inverted: checking "not remind again" stores false for upgrade
                // checking.
                saveDeviceUpdateCheckSwitch(!cbNotRemindAgain.isChecked());
                // dismiss saves the switch as well; the listener is called afterwards with a null
                // list.
                dismiss();

                if (mViewClickListener != null) {
                    mViewClickListener.onViewClick(ViewClickListener.VIEW_TYPE_IGNORE, null);
                }
            }
        });
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDeviceUpdateCheckSwitch(!cbNotRemindAgain.isChecked());

                // Keeps list order and may be empty when nothing is selected.
                List<DeviceUpdatePromptAdapterInfo> selectedDeviceList = new ArrayList<>();
                for (DeviceUpdatePromptAdapterInfo adapterInfo : mDataList) {
                    if (adapterInfo.isSelect()) {
                        selectedDeviceList.add(adapterInfo);
                    }
                }

                // the listener returns true when it keeps the dialog open
                boolean dismiss = (mViewClickListener != null) ? !mViewClickListener.onViewClick(ViewClickListener.VIEW_TYPE_UPDATE_NOW, selectedDeviceList) : true;
                // With no listener set, the dialog always closes.
                if (dismiss) {
                    dismiss();
                }
            }
        });

        // Anchors the window to the bottom at the display's full width; getWindow() is read here,
        // after setContentView.
        WindowManager wManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wManager.getDefaultDisplay().getWidth();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = screenWidth;
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Null-checked because dismiss can run before onCreate has bound the checkbox.
        if (cbNotRemindAgain != null) {
            saveDeviceUpdateCheckSwitch(!cbNotRemindAgain.isChecked());
        }
    }

    /**
     * The stored value defaults to true when absent and is written only when it differs from the
     * new one.
     */
    private void saveDeviceUpdateCheckSwitch(boolean isChecked) {
        SharedPreferences spDeviceUpdate = SPUtil.getAppSharePreferences(mContext.getApplicationContext());
        SharedPreferences.Editor editor = spDeviceUpdate.edit();
        boolean sp_isChecked = spDeviceUpdate.getBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", true);
        if (isChecked != sp_isChecked && editor != null) {
            editor.putBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", isChecked);
            editor.apply();
        }
    }

    private void updateLastDeviceUpdateCheckTime(String deviceID) {
        SharedPreferences spDeviceUpdate = SPUtil.getAppSharePreferences(mContext.getApplicationContext());
        SharedPreferences.Editor editor = spDeviceUpdate.edit();
        // The device ID is appended to the key, so device 12 is stored under the key ending "_12".
        editor.putLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + deviceID, System.currentTimeMillis());
        editor.apply();
    }

    public interface ViewClickListener {
        int VIEW_TYPE_IGNORE = 1;
        int VIEW_TYPE_UPDATE_NOW = 2;

        /**
         * The return value is only read for VIEW_TYPE_UPDATE_NOW, where true keeps the dialog
         * open.
         */
        boolean onViewClick(int viewType, List<DeviceUpdatePromptAdapterInfo> selectedDeviceList);
    }
}
