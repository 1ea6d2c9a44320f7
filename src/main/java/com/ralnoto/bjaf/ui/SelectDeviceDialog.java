/*
 * Shows a dialog that lists devices in a RecyclerView through `SelectDeviceAdapter` so one can be
 * picked, or an empty-state panel when there is nothing to pick. Each constructor fills the fields
 * and then calls `init`, which inflates the layout, chooses the list or the panel, and sizes the
 * window to full width and half the screen height. In list mode, confirm passes the adapter's
 * selection to the listener and leaves closing the dialog to the listener. In empty mode, confirm
 * just closes the dialog.
 */
package com.ralnoto.bjaf.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.SelectDeviceAdapter;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceDialog extends Dialog implements View.OnClickListener {

    TextView tvTitle;
    RecyclerView rvSelectDeviceList;
    ConstraintLayout clWithoutDeviceToSelect;
    View viewLineButtom;
    TextView tvConfirm;

    private List<DeviceInfoWithAlarmMessage> mDeviceListDatas = null;
    /**
     * Only the second constructor sets this, so the ID-list constructor always shows the list.
     */
    private Boolean isEmpty = false;
    /**
     * Stays null in empty mode; `onClick` checks for that.
     */
    private SelectDeviceAdapter mSelectDeviceAdapter = null;
    private OnDeviceSelectListener mListener = null;
    private Context mContext;
    private ArrayList<String> mDeviceIdList;
    private String mTitleText;


    /**
     * Each ID becomes an entry of its own, shown by its number under the title the other
     * constructor's callers give; the listener is set through setOnDeviceSelectListener.
     */
    public SelectDeviceDialog(Context context, ArrayList<String> deviceIdList){
        super(context, R.style.DialogTheme);
        mDeviceIdList = deviceIdList;
        this.mContext = context;
        // The title always comes from this string resource here.
        this.mTitleText = context.getString(R.string.str_select_device);
        this.mDeviceListDatas = new ArrayList<>();
        for (String deviceId : deviceIdList) {
            DeviceInfo deviceInfo = new DeviceInfo();
            // Throws NumberFormatException for a non-numeric ID; only the device ID is filled in,
            // and the alarm message is null.
            deviceInfo.setnDevID(Integer.parseInt(deviceId));
            mDeviceListDatas.add(new DeviceInfoWithAlarmMessage(deviceInfo, null));
        }

        init();
    }


    public SelectDeviceDialog(Context context, boolean isEmpty, String titleText, List<DeviceInfoWithAlarmMessage> deviceListDatas, OnDeviceSelectListener listener){
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.isEmpty = isEmpty;
        this.mTitleText = titleText;
        // The caller's list object is stored as is and handed to the adapter.
        this.mDeviceListDatas = deviceListDatas;
        this.mListener = listener;

        // Runs last because `init` reads the fields set above.
        init();
    }

    private void init() {
        // The views below exist only after the layout is set.
        setContentView(R.layout.dialog_select_device);
        tvTitle = findViewById(R.id.tv_title);
        rvSelectDeviceList = findViewById(R.id.rv_selece_device_list);
        clWithoutDeviceToSelect = findViewById(R.id.cl_without_device_to_bind);
        viewLineButtom = findViewById(R.id.view_line_buttom);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvTitle.setText(mTitleText);
        tvConfirm.setOnClickListener(this);
        if(isEmpty){
            clWithoutDeviceToSelect.setVisibility(View.VISIBLE);
            rvSelectDeviceList.setVisibility(View.GONE);
            viewLineButtom.setVisibility(View.GONE);
        }else{
            clWithoutDeviceToSelect.setVisibility(View.GONE);
            rvSelectDeviceList.setVisibility(View.VISIBLE);
            viewLineButtom.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvSelectDeviceList.setLayoutManager(linearLayoutManager);
            mSelectDeviceAdapter = new SelectDeviceAdapter(mContext, mDeviceListDatas);
            rvSelectDeviceList.setAdapter(mSelectDeviceAdapter);
        }

        // The context must be an Activity; any other context fails the cast.
        WindowManager windowManager = ((Activity)mContext).getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics cover the whole display, including system bar areas.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = displayMetrics.widthPixels;
        // E.g. a 1080x2400 display gives a 1080x1200 dialog.
        layoutParams.height = displayMetrics.heightPixels / 2;
        getWindow().setAttributes(layoutParams);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_confirm:
                if(isEmpty){
                    dismiss();
                }else{
                    // With no listener, confirm does nothing, and the dialog stays open in every
                    // list-mode case.
                    if(mSelectDeviceAdapter != null && mListener != null){
                        // Index -1 means nothing was picked, reported as null and false.
                        if(mSelectDeviceAdapter.getSelectIndex() == -1){
                            mListener.onDeviceSelect(null, false);
                        }else{
                            mListener.onDeviceSelect(mSelectDeviceAdapter.getSelectDeviceInfo(), true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Needed after the ID-list constructor, which sets no listener; it replaces any listener set
     * earlier.
     */
    public void setOnDeviceSelectListener(OnDeviceSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnDeviceSelectListener{
        /**
         * @param deviceInfo 选中的设备，若没有选择则传入null
         * @param isSelect 是否有选择设备
         */
        void onDeviceSelect(DeviceInfo deviceInfo, boolean isSelect);
    }
}
