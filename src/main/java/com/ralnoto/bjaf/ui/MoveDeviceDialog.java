/*
 * Bottom-anchored action sheet for one device, offering move, share and delete actions plus a
 * close button. Each action first calls the matching IMoveDeviceDialog method, when a listener was
 * given, and then dismisses the dialog. show(boolean) hides move and share for a shared device
 * before showing, leaving delete and close.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.BaseActivity;

public class MoveDeviceDialog extends Dialog {

    /**
     * The constructors cast the context, so they require a BaseActivity. Any other Context throws
     * ClassCastException.
     */
    private BaseActivity mActivity;
    private IMoveDeviceDialog iMoveDeviceDialog;
    LinearLayout llMove;
    LinearLayout llShare;

    /**
     * Only this constructor sets a listener. With the other two, every button just dismisses.
     */
    public MoveDeviceDialog(Context context, IMoveDeviceDialog iMoveDeviceDialog) {
        super(context, R.style.DialogTheme);
        mActivity = (BaseActivity) context;
        this.iMoveDeviceDialog = iMoveDeviceDialog;
        init();
    }

    public MoveDeviceDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (BaseActivity) context;
        init();
    }

    protected MoveDeviceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = (BaseActivity) context;
        init();
    }


    private void init() {
        // The layout is inflated in the constructor, so the views exist before show(boolean)
        // toggles them.
        setContentView(R.layout.dialog_move_device);

        llMove = (LinearLayout) findViewById(R.id.ll_move);
        llMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, while the dialog is still showing.
                if (iMoveDeviceDialog != null) {
                    iMoveDeviceDialog.onMoveDevice();
                }
                dismiss();
            }
        });

        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iMoveDeviceDialog != null) {
                    iMoveDeviceDialog.onClickShare();
                }
                dismiss();
            }
        });

        findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iMoveDeviceDialog != null) {
                    iMoveDeviceDialog.onClickDelete();
                }
                dismiss();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A tap outside the sheet dismisses it without calling any listener method.
        setCanceledOnTouchOutside(true);

        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Docks the sheet to the bottom at the full default display width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Use this overload rather than the inherited show() so that the visibility of move and share
     * matches the device.
     */
    public void show(boolean isDeviceShare) {
        if (isDeviceShare) {
            llMove.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
        } else {
            llMove.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
        }
        super.show();
    }

    /**
     * The host implements these to perform the chosen action.
     */
    public interface IMoveDeviceDialog {
        void onMoveDevice();
        void onClickShare();
        void onClickDelete();
    }
}
