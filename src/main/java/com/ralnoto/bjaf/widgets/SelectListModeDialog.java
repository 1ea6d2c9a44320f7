/*
 * Bottom-docked, full-width dialog that lets the user pick list or card display mode for a list.
 * On creation it highlights the mode matching GlobalDefines.sIsClassicMode: classic means list.
 * Choosing a mode updates the highlight, reports the choice through the ISelectListModeDialog
 * listener and dismisses. The close icon dismisses without a callback. The dialog does not change
 * sIsClassicMode itself.
 */
package com.ralnoto.bjaf.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.GlobalDefines;

public class SelectListModeDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llList;
    private ImageView ivList;
    private TextView tvList;
    private LinearLayout llCard;
    private ImageView ivCard;
    private TextView tvCard;
    private Context mContext;
    /**
     * Minimum height for the selection area, read once in onCreate; it must be set with setHeight
     * before the dialog is first shown to take effect.
     */
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public SelectListModeDialog(Context context) {
        // Uses R.style.DialogTheme as the default theme.
        this(context, R.style.DialogTheme);
        mContext = context;
    }

    public SelectListModeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

    }

    protected SelectListModeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Routes through the theme constructor with R.style.DialogTheme.
        this(context, R.style.DialogTheme);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_list_mode);

        llCard = (LinearLayout) findViewById(R.id.ll_card_mode);
        ivCard = (ImageView) findViewById(R.id.ivCard);
        tvCard = (TextView) findViewById(R.id.tvCard);
        llList = (LinearLayout) findViewById(R.id.ll_list_mode);
        ivList = (ImageView) findViewById(R.id.ivList);
        tvList = (TextView) findViewById(R.id.tvList);
        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);

        LinearLayout lySelectPattern = (LinearLayout) findViewById(R.id.lySelectPattern);
        // With the default height of 0 the area keeps the size from its layout.
        lySelectPattern.setMinimumHeight(height);

        llCard.setOnClickListener(this);
        llList.setOnClickListener(this);

        ivClose.setOnClickListener(this);

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        // Docks the window at the bottom with no vertical offset and makes it as wide as the
        // default display.
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        // 窗口停靠在底部
        p.gravity = Gravity.BOTTOM;
        p.y = 0;
        // 设置窗口宽度为充满全屏
        p.width = d.getWidth();
        // 将属性设置给窗体
        getWindow().setAttributes(p);
        // Classic mode highlights the list item and greys the card item; otherwise the card item
        // is highlighted.
        if (GlobalDefines.sIsClassicMode) {
            ivList.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_select));
            tvList.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
            ivCard.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_unselect));
            tvCard.setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavier));
        } else {
            ivCard.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_select));
            tvCard.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
            ivList.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_unselect));
            tvList.setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavier));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Card chosen: highlight card, grey list, tell the listener, then close.
            case R.id.ll_card_mode:
                ivCard.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_select));
                tvCard.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
                ivList.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_unselect));
                tvList.setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavier));
                if (mISelectListModeDialog != null) {
                    mISelectListModeDialog.onClickCardMode();
                }
                dismiss();
                break;
            // List chosen: same steps as card with the roles swapped.
            case R.id.ll_list_mode:

                ivList.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_select));
                tvList.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
                ivCard.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_unselect));
                tvCard.setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavier));

                if (mISelectListModeDialog != null) {
                    mISelectListModeDialog.onClickListMode();
                }
                dismiss();
                break;
            // Close only dismisses; no listener method is called.
            case R.id.ivClose:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Receives the user's mode choice; exactly one method is called per choice, just before the
     * dialog dismisses.
     */
    public interface ISelectListModeDialog {
        void onClickListMode();

        void onClickCardMode();
    }

    /**
     * May stay null; clicks still update the highlight and dismiss.
     */
    private ISelectListModeDialog mISelectListModeDialog;

    public void setListener(ISelectListModeDialog iSelectListModeDialog) {
        mISelectListModeDialog = iSelectListModeDialog;

    }

}
