/*
 * A bottom dialog with two text fields, each with a clear icon, whose trimmed contents are passed
 * to OnConfirmClickListener when confirm is tapped. The first field's hint depends on the app's
 * language code resource. Cancel dismisses the dialog and empties both fields; confirm neither
 * dismisses nor clears, so the listener controls what happens next.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.LogUtil;

public class SmokeContactInputDialog extends Dialog {
    private static final String TAG = "SmokeContactInputDialog";
    private TextView tvCancel;
    private TextView tvConfirm;
    private EditText etInput1;
    private EditText etInput2;
    private ImageView ivClear1;
    private ImageView ivClear2;
    private OnConfirmClickListener mListener = null;

    public SmokeContactInputDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smoke_contact_input);
        etInput1 = findViewById(R.id.et_input_1);
        etInput2 = findViewById(R.id.et_input_2);
        ivClear1 = findViewById(R.id.iv_input_clear_1);
        ivClear2 = findViewById(R.id.iv_input_clear_2);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        // EditTextUtil ties each field to its clear icon; the third argument is passed as null.
        new EditTextUtil(etInput1, ivClear1, null);
        new EditTextUtil(etInput2, ivClear2, null);
        // The first field's hint depends on the language code string resource: "cn" gets the smoke
        // contact hint and every other value gets the register email hint.
        if (getContext().getResources().getString(R.string.common_language_code).equals("cn")) {
            etInput1.setHint(getContext().getResources().getString(R.string.hint_smoke_contact));
        } else {
            etInput1.setHint(getContext().getResources().getString(R.string.str_register_email));
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Clearing after dismiss means a reopened dialog starts with empty fields.
                clearInputContent();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so whitespace-only input arrives as an empty string;
                // nothing happens when no listener is set.
                if (mListener != null) {
                    mListener.OnConfirmClicked(etInput1.getText().toString().trim(), etInput2.getText().toString().trim());
                }
            }
        });
        setLocation(getContext());
    }

    /**
     * Width is the shorter screen side minus 30dp and the dialog sits 15dp above the bottom edge,
     * for example 1080 minus 90 gives 990 pixels where 30dp converts to 90 pixels.
     */
    private void setLocation(Context context) {
        final int w = CustomViewUtil.getScreenW(context);
        final int h = CustomViewUtil.getScreenH(context);
        final int dialogW = w < h ? w : h;
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = DimenUtil.dp2px(getContext(), 15.0f);
        params.width = dialogW - DimenUtil.dp2px(getContext(), 30.0f);
        getWindow().setAttributes(params);
    }

    public SmokeContactInputDialog setOnClickedListener(OnConfirmClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Works only after onCreate has bound both fields.
     */
    public void clearInputContent() {
        etInput1.setText("");
        etInput2.setText("");
    }

    public interface OnConfirmClickListener {
        void OnConfirmClicked(String input1, String input2);
    }
}
