/*
 * A dialog anchored to the bottom of the screen. onCreate inflates the layout and makes this
 * dialog the click handler of three text views. onClick dismisses before it checks the listener,
 * so the cancel entry, whose id matches neither branch, only closes the dialog. The listener comes
 * from setListener and may stay null; then every tap just closes the dialog.
 */
package com.ralnoto.bjaf.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.PopupwindowMoreBinding;
import com.ralnoto.bjaf.utils.CustomViewUtil;

/**
 * "More" menu of the device list: scan a code or add a device. Each choice closes the dialog,
 * then tells the listener.
 */
public class DeviceListMoreDialog extends Dialog implements View.OnClickListener {
    private IMorePopupWindow mIMorePopupWindow;

    public DeviceListMoreDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PopupwindowMoreBinding binding = PopupwindowMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvScan.setOnClickListener(this);
        binding.tvAdd.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);

        int w = CustomViewUtil.getScreenW(getContext());
        int h = CustomViewUtil.getScreenH(getContext());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        // The width is the shorter screen side, so the sheet is no wider in landscape than in
        // portrait; a 1080 by 2340 screen gives 1080 in either orientation.
        lp.width = Math.min(w, h);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mIMorePopupWindow == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_scan) {
            mIMorePopupWindow.onClickScan();
        } else if (id == R.id.tv_add) {
            mIMorePopupWindow.onClickAdd();
        }
    }

    public void setListener(IMorePopupWindow iMorePopupWindow) {
        mIMorePopupWindow = iMorePopupWindow;
    }

    public interface IMorePopupWindow {
        void onClickScan();

        void onClickAdd();
    }
}
