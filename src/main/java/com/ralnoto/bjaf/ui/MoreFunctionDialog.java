/*
 * Bottom-anchored, full-width dialog showing a grid of extra device functions. The entries are
 * chosen from the capability checks on the LoginHandle given to setInfo. A tap on an entry closes
 * the dialog and reports that entry's view type, together with the handle, to the registered
 * listener. setInfo must be called before the dialog is first shown, because the grid is built in
 * onCreate.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.MoreFunctionAdapter;
import com.ralnoto.bjaf.entities.MoreFunctionAdapterInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.LoginHandle;

import java.util.ArrayList;
import java.util.List;

public class MoreFunctionDialog extends Dialog {
    private final String TAG = "MoreFunctionDialog";
    private GridView mGvMoreFunction;
    private ImageButton mIbtClose;

    private Context mContext;
    private OnViewClickListener mOnViewClickListener;
    private LoginHandle mLoginHandle;
    /**
     * Backs the grid adapter. Click positions index into it directly, so its order must match the
     * adapter's order.
     */
    List<MoreFunctionAdapterInfo> mDataList = new ArrayList<>();

    public MoreFunctionDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * The listener may be left unset; clicks then only dismiss.
     */
    public void setListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }

    public void setInfo(LoginHandle loginHandle) {
        mLoginHandle = loginHandle;
    }

    public MoreFunctionDialog(Context context) {
        // Uses the default DialogTheme style.
        this(context, R.style.DialogTheme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more_function_dialog);

        mGvMoreFunction = findViewById(R.id.gv_more_function);
        mIbtClose = findViewById(R.id.ibt_close);

        // Runs while mLoginHandle is still whatever setInfo stored. If it is null, the grid gets
        // no adapter and stays empty.
        initView(mLoginHandle);

        mGvMoreFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.d(TAG, "onItemClick: " + i);
                // Dismisses before notifying, so the listener may open another dialog without this
                // one still showing.
                dismiss();
                if (mOnViewClickListener != null) {
                    // Passes the handle again so the receiver knows which device the function
                    // applies to.
                    mOnViewClickListener.onViewClick(mDataList.get(i).getViewType(), mLoginHandle);
                }
            }
        });

        mIbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Pins the window to the bottom edge and stretches it to the full display width.
        lp.gravity = Gravity.BOTTOM;
        lp.y=0;
        lp.width=width;
        getWindow().setAttributes(lp);
    }

    private void initView(LoginHandle handle) {
        LogUtil.d(TAG, "initView: " + handle);
        if (handle == null) {
            return;
        }
        // Cleared so that a repeated call can't duplicate entries.
        mDataList.clear();

        // Each supported capability adds one entry, and the order of these checks is the grid
        // order. The second argument carries the current state read from the handle where one
        // applies, and 0 otherwise.
        if (GlobalDefines.isSupportTlv(handle.getTlvType())) { // TLV 设备红外测温
            mDataList.add(new MoreFunctionAdapterInfo(11, 0));
        }

        if (GlobalDefines.isPanoramicDevice(handle)) { // 根据全景功能，添加展示功能
            mDataList.add(new MoreFunctionAdapterInfo(7, handle.getFixType()));
            mDataList.add(new MoreFunctionAdapterInfo(8, handle.getDisplayMode()));
        }

        if (GlobalDefines.isSupportReverse(handle)) { // 反向
            mDataList.add(new MoreFunctionAdapterInfo(1, 0));
        }

        if (GlobalDefines.isSupportLightControl(handle)) { // 灯色模式
            mDataList.add(new MoreFunctionAdapterInfo(2, handle.getLightStatus()));
        }

        if (GlobalDefines.isSupportPTZ(handle)) { // 电动调焦
            mDataList.add(new MoreFunctionAdapterInfo(3, 0));
        }

        if (GlobalDefines.isSupportPTZX(handle)) { // 自定义翻转
            mDataList.add(new MoreFunctionAdapterInfo(5, 0));
        }

        if (GlobalDefines.isSupportStarLightControl(handle)) { // 星光效果
            mDataList.add(new MoreFunctionAdapterInfo(6, handle.getnStarLightStatus()));
        }

        if (GlobalDefines.isSupportPtzCalibrate(handle)) { // 云台标定
            mDataList.add(new MoreFunctionAdapterInfo(9, 0));
        }

        if (GlobalDefines.isSupportThemalDataControl(handle)) { // 红外测温
            mDataList.add(new MoreFunctionAdapterInfo(10, 0));
        }

        if (GlobalDefines.isSupportPrivateMode(handle)) { // 摄像机私有模式
            mDataList.add(new MoreFunctionAdapterInfo(12, handle.getPrivateMode()));
        }

        MoreFunctionAdapter moreFunctionAdapter = new MoreFunctionAdapter(mDataList);
        mGvMoreFunction.setAdapter(moreFunctionAdapter);
    }

    /**
     * Implemented by the host to act on the chosen function.
     */
    public interface OnViewClickListener {
        void onViewClick(int viewType, LoginHandle handle);
    }
}
