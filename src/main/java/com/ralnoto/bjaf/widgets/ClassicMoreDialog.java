/*
 * Menu dialog with setting, share and delete entries. Each entry calls the matching listener
 * method, if a listener is set, and then dismisses the dialog. Two flags, update available and LAN
 * device, can be set before or after the views exist. onCreate applies the stored values, and the
 * setters also change the views once they exist. The update flag shows a red dot, and the LAN flag
 * hides the share entry.
 */
package com.ralnoto.bjaf.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnoto.bjaf.R;

public class ClassicMoreDialog extends Dialog {
    private Context mContext;
    private IClassicMoreDialog mIClassicMoreDialog;
    private ImageView ivRedPot;
    private boolean mIsCanUpdate = false;
    private boolean mIsLanDevice = false;
    private LinearLayout llShare = null;

    public ClassicMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ClassicMoreDialog(Context context) {
        this(context, R.style.LoginDlg);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more);

        ivRedPot = findViewById(R.id.iv_red_dot);

        RelativeLayout rlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIClassicMoreDialog != null) {
                    mIClassicMoreDialog.onClickSetting();
                }
                dismiss();
            }
        });

        llShare = findViewById(R.id.ll_share);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIClassicMoreDialog != null) {
                    mIClassicMoreDialog.onClickShare();
                }
                dismiss();
            }
        });
        // Applies flags set before onCreate, when the view fields were still null.
        llShare.setVisibility(mIsLanDevice ? View.GONE : View.VISIBLE);
        ivRedPot.setVisibility(mIsCanUpdate ? View.VISIBLE : View.GONE);
        LinearLayout llDelete = (LinearLayout) findViewById(R.id.ll_delete);
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIClassicMoreDialog != null) {
                    mIClassicMoreDialog.onClickDelete();
                }
                dismiss();
            }
        });
    }


    public void setIsCanUpdate(boolean isCanUpdate) {
        mIsCanUpdate = isCanUpdate;
        // Before onCreate the view is null, so only the flag is stored and onCreate applies it
        // later.
        if (ivRedPot != null) {
            ivRedPot.setVisibility(mIsCanUpdate ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsLanDevice(boolean isLanDevice) {
        mIsLanDevice = isLanDevice;
        // Only hides the entry. Passing false after the views exist leaves the share entry as it
        // is, while a false set before onCreate makes it visible.
        if (mIsLanDevice) {
            if (llShare != null) {
                llShare.setVisibility(View.GONE);
            }
        }
    }


    public interface IClassicMoreDialog {
        void onClickSetting();

        void onClickAlarm();

        void onClickCloud();

        void onClickDelete();

        void onClickShare();
    }

    public void setListener(IClassicMoreDialog iClassicMoreDialog) {
        mIClassicMoreDialog = iClassicMoreDialog;
    }
}
