/*
 * A bottom, full-width dialog that lists devices in a RecyclerView and hands the chosen ones to a
 * listener. Every constructor stores its inputs and then calls init. init inflates the layout,
 * picks between the capacity header and the select-device title using mIsTimeBind, sizes the
 * window, and fills the list. The list preselects the device whose id equals
 * GlobalDefines.sBindServiceDialogDefaultSelectDeviceId and then resets that shared static to 0.
 * The adapter's item callback keeps the bind button enabled or disabled, and a bind tap passes the
 * adapter's selected devices to the listener after dismissing.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.SupportBindUCloudDeviceAdapter;
import com.ralnoto.bjaf.entities.BindUCloudDeviceInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定U云存储服务弹窗
 */
public class BindUCloudServieDialog extends Dialog implements
        View.OnClickListener
{
    private static final String TAG = "UCloudBindServieDialog";

    private TextView tvTotal;
    private TextView tvSupportCount;
    private TextView tvCancel;
    private TextView tvBind;
    private RecyclerView rvDeviceList;
    /**
     * Shown in the capacity header; the time-bind constructor sets it to 0 and hides that header.
     */
    private int mDiskTotalCount;
    /**
     * Passed to the adapter and shown in the header text; the time-bind constructor fixes it at 1.
     */
    private int mSupportCount;
    private List<DeviceInfoWithAlarmMessage> mDeviceInfoList;
    private Context mContext;
    private SupportBindUCloudDeviceAdapter mAdapter = null;
    private OnBindClickListener mListener;
    private List<DeviceInfoWithAlarmMessage> mSelectedDeviceList;
    /**
     * Only the two-argument list constructor sets it to true; init reads it, so it must be
     * assigned before init runs.
     */
    private boolean mIsTimeBind = false;


    /**
     * No list is given here, so initDeviceList returns at once and mAdapter stays null; a bind tap
     * then only dismisses.
     */
    public BindUCloudServieDialog(Context context)
    {
        super(context);
        mContext = context;
        init();
    }

    public BindUCloudServieDialog(Context context, int themeResId)
    {
        super(context, themeResId);
        mContext = context;
        init();
    }

    public BindUCloudServieDialog(Context context,
            List<DeviceInfoWithAlarmMessage> deviceInfoList, int totalCount,
            int supportCount, OnBindClickListener listener)
    {
        super(context, R.style.DialogTheme);
        mContext = context;
        mDeviceInfoList = deviceInfoList;
        mDiskTotalCount = totalCount;
        mSupportCount = supportCount;
        mListener = listener;
        mIsTimeBind = false;
        init();
    }

    /**
     * Time-bind variant: the header is hidden, the select-device title is shown and the supported
     * count is 1.
     */
    public BindUCloudServieDialog(Context context,
            List<DeviceInfoWithAlarmMessage> deviceInfoList, OnBindClickListener listener)
    {
        super(context, R.style.DialogTheme);
        mContext = context;
        mDeviceInfoList = deviceInfoList;
        mDiskTotalCount = 0;
        mSupportCount = 1;
        mListener = listener;
        mIsTimeBind = true;
        init();
    }

    protected BindUCloudServieDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * init has already run in the constructor, but onClick reads mListener at tap time, so setting
     * it later still takes effect.
     */
    public BindUCloudServieDialog setBindListener(
            OnBindClickListener listener)
    {
        mListener = listener;
        return this;
    }

    private void init()
    {
        this.setContentView(R.layout.dialog_ucloud_bind_service_layout);
        tvTotal=findViewById(R.id.tv_service_total);
        tvSupportCount=findViewById(R.id.tv_support_bind_count);
        tvCancel = findViewById(R.id.tv_cancel);
        tvBind = findViewById(R.id.tv_bind);
        rvDeviceList = findViewById(R.id.rv_device_list);

        tvCancel.setOnClickListener(this);
        tvBind.setOnClickListener(this);
        // Chooses which title area is visible; the count texts are filled only in the
        // non-time-bind branch.
        if (mIsTimeBind) {
            findViewById(R.id.cl_ucloud_bind_title).setVisibility(View.GONE);
            findViewById(R.id.tv_select_device_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cl_ucloud_bind_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_select_device_title).setVisibility(View.GONE);
            tvTotal.setText(mContext.getResources().getString(R.string.ucloud_total_capacity_count, mDiskTotalCount));
            tvSupportCount.setText(Html.fromHtml(mContext.getResources().getString(R.string.ucloud_support_bind_device_count, mSupportCount)));
        }

        // Width is the full default display width, unlike the agreement and ad dialogs, which use
        // the shorter screen side.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // 设置显示在底部
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = display.getWidth();

        getWindow().setAttributes(params);


        initDeviceList();
    }

    private void initDeviceList() {
        // With a null list the RecyclerView gets no layout manager or adapter, and the bind button
        // keeps its layout state.
        if (mDeviceInfoList == null) {
            return;
        }

        rvDeviceList.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // 11 dp, converted to pixels for this screen, is the third spacing argument of the
        // decoration.
        CustomizedItemDecoration customizedItemDecoration = new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(mContext, 11), 0);
        rvDeviceList.addItemDecoration(customizedItemDecoration);
        List<BindUCloudDeviceInfo> deviceInfos = new ArrayList<>();
        for (DeviceInfoWithAlarmMessage d : mDeviceInfoList) {
            LogUtil.i("xdt_test_20220518", "sBindServiceDialogDefaultSelectDeviceId = " + GlobalDefines.sBindServiceDialogDefaultSelectDeviceId);
            boolean isSelected = false;
            // For example, a static id of 12 selects the device with id 12 and enables bind; with
            // no match, the bind button keeps the enabled state from the layout.
            if (GlobalDefines.sBindServiceDialogDefaultSelectDeviceId == d.getnDevID()) {
                isSelected = true;
            }
            deviceInfos.add(new BindUCloudDeviceInfo(d, isSelected));
            if (isSelected) {
                tvBind.setEnabled(true);
            }
        }

        // Reset after the loop, so the preselection applies to this dialog only and later dialogs
        // start without one.
        GlobalDefines.sBindServiceDialogDefaultSelectDeviceId = 0;
        mAdapter = new SupportBindUCloudDeviceAdapter(deviceInfos, mSupportCount, new SupportBindUCloudDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean canClick) {
                LogUtil.i(TAG, "run: onItemClick = " + canClick);
                // The adapter decides from the current selection whether binding is allowed, and
                // this keeps the button in step.
                tvBind.setEnabled(canClick);
            }
        });
        rvDeviceList.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v)
    {
        // Taps that CanClickUtil.isCanClick(1000) rejects are ignored for both buttons.
        if (!CanClickUtil.isCanClick(1000)) {
            return;
        }
        switch (v.getId())
        {
            case R.id.tv_bind:{
                // The dialog is dismissed even when the listener or adapter is null; in that case
                // onBindClick is skipped.
                dismiss();
                if (mListener != null) {
                    if (mAdapter != null) {
                        mListener.onBindClick(mAdapter.getSelectedDevice());
                    }


                }
                break;
            }
            // Cancel only dismisses; the listener is not told about it here.
            case R.id.tv_cancel: {
                dismiss();
                break;
            }

        }
    }


    public interface OnBindClickListener
    {
        void onBindClick(List<DeviceInfoWithAlarmMessage> deviceInfos);
        void onCancelClick();
    }

}
