/*
 * A bottom, full-width dialog that lists bind results and closes when its single confirm button is
 * tapped. Every constructor stores the context and an optional result list, then calls init
 * immediately. init inflates the layout, sets the window width to the default display width, and
 * builds the list through BindUCloudServiceResultAdapter. Only the constructor that takes a list
 * fills it; the others leave the RecyclerView with no adapter.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.BindUCloudServiceResultAdapter;
import com.ralnoto.bjaf.entities.BindUCloudDeviceInfo;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.tools.ScreenUtils;

import java.util.List;

/**
 * 绑定U云存储服务结果弹窗
 */
public class BindUCloudServieResultDialog extends Dialog
{
    private static final String TAG = "BindUCloudServieResultDialog";

    private TextView tvConfirm;
    private RecyclerView rvDeviceList;
    /**
     * Read by init during construction, so the list constructor assigns it before calling init.
     */
    private List<BindUCloudDeviceInfo> mReusltList;
    private Context mContext;
    private BindUCloudServiceResultAdapter mAdapter = null;


    public BindUCloudServieResultDialog(Context context)
    {
        super(context);
        mContext = context;
        init();
    }

    public BindUCloudServieResultDialog(Context context, int themeResId)
    {
        super(context, themeResId);
        mContext = context;
        init();
    }

    public BindUCloudServieResultDialog(Context context,
            List<BindUCloudDeviceInfo> reusltList)
    {
        super(context, R.style.DialogTheme);
        mContext = context;
        mReusltList = reusltList;
        init();
    }

    protected BindUCloudServieResultDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init()
    {
        this.setContentView(R.layout.dialog_ucloud_bind_service_result);
        tvConfirm = findViewById(R.id.tv_confirm);
        rvDeviceList = findViewById(R.id.rv_device_list);

        // Confirm only dismisses; no result is reported back to the caller.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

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
        // A null list returns before a layout manager or adapter is set, leaving the RecyclerView
        // empty and mAdapter null.
        if (mReusltList == null) {
            return;
        }

        rvDeviceList.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        CustomizedItemDecoration customizedItemDecoration = new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(mContext, 11), 0);
        rvDeviceList.addItemDecoration(customizedItemDecoration);
        mAdapter = new BindUCloudServiceResultAdapter(mContext, mReusltList);
        rvDeviceList.setAdapter(mAdapter);
    }

}
