/*
 * A plain message dialog with a title, a body text and a close button that dismisses it. Each
 * constructor inflates the layout and binds the views through init. setData then fills in the
 * texts, shows null as an empty string, and returns the dialog so calls can be chained.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

public class TipDialog extends Dialog {

    private static final String TAG = "SelectTimeDialog3";

    public final static int DIALOG_TYPE_1 = 1;
    public final static int DIALOG_TYPE_2 = 2;
    public final static int DIALOG_TYPE_3 = 3;

    ImageButton ibtClose;
    TextView tvTitle;
    TextView tvContent;
    private Context mContext;

    public TipDialog(Context context) {
        // The default constructor uses the R.style.LoginDlg theme, while the second constructor
        // lets the caller pick a theme.
        super(context, R.style.LoginDlg);
        mContext = context;
        init();
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected TipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }


    /**
     * Null title or content is replaced with an empty string before setText is called.
     */
    public TipDialog setData(String title, String content) {
        tvTitle.setText(title == null ? "" : title);
        tvContent.setText(content == null ? "" : content);
        return this;
    }

    /**
     * The close button only dismisses the dialog; no cancel listener or result is involved.
     */
    private void init() {
        setContentView(R.layout.dialog_tip);
        ibtClose = findViewById(R.id.ibt_close);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static final int OP_TYPE_CONFIRM = 1;
    public static final int OP_TYPE_CANCEL = 2;
    public static final int OP_TYPE_CLOSE = 3;

}
