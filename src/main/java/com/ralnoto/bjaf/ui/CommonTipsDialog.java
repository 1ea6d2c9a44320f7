/*
 * Shows a title and a message with a single button that dismisses the dialog.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

/**
 * 通用提示
 */
public class CommonTipsDialog extends Dialog implements View.OnClickListener {

    private String title,content;

    public CommonTipsDialog(Context context, String title, String content) {
        super(context, R.style.LoginDlg);
        this.title = title;
        this.content = content;
    }

    public CommonTipsDialog(Context context, int titleInt, int contentInt) {
        // Resolves both string resources at construction, so the ids must exist in the given
        // context's resources.
        this(context, context.getResources().getString(titleInt), context.getResources().getString(contentInt));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tips);
        TextView tvTitle = (TextView) findViewById(R.id.tv_tips_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_tips_content);
        // Only the dismiss button gets a click handler here; onClick closes the dialog just for
        // that id.
        findViewById(R.id.btn_tips_dismiss).setOnClickListener(this);
        tvTitle.setText(this.title);
        tvContent.setText(this.content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tips_dismiss:
                dismiss();
                break;
        }
    }

}
