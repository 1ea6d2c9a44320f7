/*
 * Asks for one or two text entries, with password masking and optional input rules, in a dialog
 * configured through chained setters. Each setter only stores a value, and onCreate reads them all
 * when the dialog is first shown. Setters therefore take effect only if called before show(),
 * except the click listener and the type, which onClick also reads. The type picks the layout: one
 * password field, a text field plus a password field, or one plain text field. Confirm hands the
 * trimmed field texts to IClickListener. Neither button dismisses the dialog, so the listener must
 * do so.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.EditTextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用Dialog
 */
public class CommonInputDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the values for setType. Any other value skips every branch of the switch in
     * onCreate, and onClick then reports the first field as it does for type 1.
     */
    public static final int DIALOG_TYPE_1 = 1;//单个密码输入框
    public static final int DIALOG_TYPE_2 = 2;//文本输入框加密码输入框
    public static final int DIALOG_TYPE_3 = 3;//单个文本输入框

    private int dialogType = DIALOG_TYPE_1;
    private TextView tvTitle, tvCancel, tvConfirm;
    private RelativeLayout rlButton;
    private LinearLayout mLlEtInput1, mLlEtInput2;
    private EditText mEtInput1, mEtInput2;
    private ImageView mIvInputClear1, mIvInputVisibility1, mIvInputClear2, mIvInputVisibility2;

    /**
     * Null or zero means not set, so the matching view keeps its layout text, hint, color or
     * length. A null title hides the title view instead.
     */
    private String mTitle = null;
    private String mEtText = null;
    private String mEtHint = null;
    /**
     * Upper bound on characters in the first field; 0 or less adds no length limit unless the
     * character filter is enabled, which then uses Integer.MAX_VALUE.
     */
    private int mMaxLength = 0;

    private String mEtText2 = null;
    private String mEtHint2 = null;
    private int mMaxLength2 = 0;

    private String mCancelText = null;
    /**
     * Holds a resolved color value, not a resource id; a resolved value of 0 is treated as unset
     * and ignored.
     */
    private int mCancelColor = 0;
    private String mConfirmText = null;
    private int mConfirmColor = 0;
    private boolean isShowAsBottom = false;

    /**
     * When true, onCreate replaces the field's filters with a character filter followed by a
     * length filter.
     */
    private boolean isSetFiltersEditText1 = false; // 是否设置输入过滤
    private boolean isSetFiltersEditText2 = false;
    /**
     * Only the first field is watched, even for type 2.
     */
    private boolean isDisableConfirmWhenInputEmpty = false; // 是否设置输入为空时，确认按钮不可用

    // 接口  
    private IClickListener mIClickListener = null;

    public CommonInputDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public CommonInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommonInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommonInputDialog setType(int type) {
        this.dialogType = type;
        return this;
    }

    public CommonInputDialog setDialogTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public CommonInputDialog setDialogTitle(int resId) {
        this.mTitle = getContext().getString(resId);
        return this;
    }

    public CommonInputDialog setEtText(String Text) {
        this.mEtText = Text;
        return this;
    }

    public CommonInputDialog setEtText(int Text) {
        this.mEtText = getContext().getString(Text);
        return this;
    }

    public CommonInputDialog setEtHint(int Text) {
        this.mEtHint = getContext().getString(Text);
        return this;
    }

    public CommonInputDialog setEtTextMaxLength(int Max) {
        this.mMaxLength = Max;
        return this;
    }

    public CommonInputDialog setEtText2(String Text) {
        this.mEtText2 = Text;
        return this;
    }

    public CommonInputDialog setEtText2(int Text) {
        this.mEtText2 = getContext().getString(Text);
        return this;
    }

    public CommonInputDialog setEtHint2(int Text) {
        this.mEtHint2 = getContext().getString(Text);
        return this;
    }

    public CommonInputDialog setEtTextMaxLength2(int Max) {
        this.mMaxLength2 = Max;
        return this;
    }

    public CommonInputDialog setFiltersEditText1(boolean filters) {
        this.isSetFiltersEditText1 = filters;
        return this;
    }

    public CommonInputDialog setFiltersEditText2(boolean filters) {
        this.isSetFiltersEditText2 = filters;
        return this;
    }

    public CommonInputDialog setCancelText(String Text) {
        this.mCancelText = Text;
        return this;
    }

    public CommonInputDialog setCancelText(int Text) {
        this.mCancelText = getContext().getString(Text);
        return this;
    }

    /**
     * Resolves the color resource immediately and stores the resulting color value.
     */
    public CommonInputDialog setCancelButtonColor(int Color) {
        this.mCancelColor = getContext().getResources().getColor(Color);
        return this;
    }

    public CommonInputDialog setConfirmText(String Text) {
        this.mConfirmText = Text;
        return this;
    }

    public CommonInputDialog setConfirmText(int Text) {
        this.mConfirmText = getContext().getString(Text);
        return this;
    }

    public CommonInputDialog setConfirmButtonColor(int Color) {
        this.mConfirmColor = getContext().getResources().getColor(Color);
        return this;
    }

    public CommonInputDialog setShowAsBottom(boolean isShowAsBottom) {
        this.isShowAsBottom = isShowAsBottom;
        return this;
    }

    public CommonInputDialog setDisableConfirmWhenInputEmpty(boolean isDisable) {
        this.isDisableConfirmWhenInputEmpty = isDisable;
        return this;
    }

    public CommonInputDialog setClickListener(IClickListener listener) {
        this.mIClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here rather than in a constructor, so they stay null until the
        // dialog is first created.
        setContentView(R.layout.dialog_common_input);
        tvTitle = findViewById(R.id.tv_title);
        mLlEtInput1 = findViewById(R.id.ll_et_input_1);
        mEtInput1 = findViewById(R.id.et_input_1);
        mIvInputClear1 = findViewById(R.id.iv_input_clear_1);
        mIvInputVisibility1 = findViewById(R.id.iv_input_visibility_1);
        mLlEtInput2 = findViewById(R.id.ll_et_input_2);
        mEtInput2 = findViewById(R.id.et_input_2);
        mIvInputClear2 = findViewById(R.id.iv_input_clear_2);
        mIvInputVisibility2 = findViewById(R.id.iv_input_visibility_2);
        rlButton = findViewById(R.id.rl_button);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        // Each branch creates an EditTextUtil for its field, passing the clear icon and, for
        // password fields, the visibility icon. The second row is made visible only for type 2.
        switch (dialogType) {
            case DIALOG_TYPE_1:
                new EditTextUtil(mEtInput1, mIvInputClear1, mIvInputVisibility1);
                mEtInput1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入框支持密码类型输入
                // Masks the typed characters, and the visibility icon beside the field is shown.
                mEtInput1.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                mIvInputVisibility1.setVisibility(View.VISIBLE);
                break;

            case DIALOG_TYPE_2:
                new EditTextUtil(mEtInput1, mIvInputClear1, null);
                new EditTextUtil(mEtInput2, mIvInputClear2, mIvInputVisibility2);
                mEtInput2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置输入框支持密码类型输入
                mEtInput2.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                mIvInputVisibility2.setVisibility(View.VISIBLE);
                mLlEtInput2.setVisibility(View.VISIBLE);
                break;

            case DIALOG_TYPE_3:
                new EditTextUtil(mEtInput1, mIvInputClear1, null);
                break;
        }

        if (mTitle == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
        }
        if (mCancelText != null) {
            tvCancel.setText(mCancelText);
        }
        if (mCancelColor != 0) {
            tvCancel.setTextColor(mCancelColor);
        }
        if (mConfirmText != null) {
            tvConfirm.setText(mConfirmText);
        }
        if (mConfirmColor != 0) {
            tvConfirm.setTextColor(mConfirmColor);
        }
        // Puts the cursor after the preset text. The empty-input watcher is added later, so this
        // preset does not change the confirm button's state.
        if (mEtText != null) {
            mEtInput1.setText(mEtText);
            mEtInput1.setSelection(mEtText.length());
        }
        if (mEtHint != null) {
            mEtInput1.setHint(mEtHint);
        }
        // This length filter is replaced if setFiltersEditText1 is on, which is why that block
        // adds its own LengthFilter.
        if (mMaxLength > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(mMaxLength)};
            mEtInput1.setFilters(filters);
        }
        if (mEtText2 != null) {
            mEtInput2.setText(mEtText2);
            mEtInput2.setSelection(mEtText2.length());
        }
        if (mEtHint2 != null) {
            mEtInput2.setHint(mEtHint2);
        }
        if (mMaxLength2 > 0) {
            InputFilter[] filters2 = {new InputFilter.LengthFilter(mMaxLength2)};
            mEtInput2.setFilters(filters2);
        }

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // setFilters replaces every earlier filter on the field. The length limit is therefore
        // added again here, or Integer.MAX_VALUE is used when none was set.
        if (isSetFiltersEditText1 && mEtInput1 != null) {
            InputFilter[] filters = {
                    new InputFilter() {
                        // Matches any character outside the allowed set. The set is printable
                        // ASCII from space to tilde, CJK ideographs U+4E00 to U+9FA5, underscore
                        // and the listed full-width punctuation.
                        Pattern pattern = Pattern.compile("[^：？、“”‘’！（）《》【】；￥。 -~\\u4E00-\\u9FA5_]");

                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Scans the whole inserted text, so one disallowed character rejects
                            // the entire insertion by returning an empty string. For example,
                            // pasting "ab€" inserts nothing, while returning null keeps the text
                            // as typed.
                            Matcher matcher = pattern.matcher(source);
                            if (!matcher.find()) {
                                return null;
                            } else {
                                return "";
                            }
                        }
                    }, new InputFilter.LengthFilter(mMaxLength > 0 ? mMaxLength : Integer.MAX_VALUE)
            };
            mEtInput1.setFilters(filters);
        }
        // The same character rule applies to the second field, limited by mMaxLength2 instead.
        if (isSetFiltersEditText2 && mEtInput2 != null) {
            InputFilter[] filters = {
                    new InputFilter() {
                        Pattern pattern = Pattern.compile("[^：？、“”‘’！（）《》【】；￥。 -~\\u4E00-\\u9FA5_]");

                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            Matcher matcher = pattern.matcher(source);
                            if (!matcher.find()) {
                                return null;
                            } else {
                                return "";
                            }
                        }
                    }, new InputFilter.LengthFilter(mMaxLength2 > 0 ? mMaxLength2 : Integer.MAX_VALUE)
            };
            mEtInput2.setFilters(filters);
        }

        // The button changes only when the first field is edited; at first show it keeps whatever
        // state the layout gave it.
        if (isDisableConfirmWhenInputEmpty) {
            mEtInput1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Half alpha with setEnabled(false) greys out the confirm button and blocks
                    // taps on it while the field is empty.
                    if (editable != null && editable.length() != 0) {
                        tvConfirm.setAlpha(1);
                        tvConfirm.setEnabled(true);
                    } else {
                        tvConfirm.setAlpha(0.5f);
                        tvConfirm.setEnabled(false);
                    }
                }
            });
        }

        // Bottom placement as in CommonDialog, but 20dp narrower than the display. For example, if
        // dp2px gives 60px for 20dp, a 1080px display yields a 1020px window; y lifts the window
        // 10dp off the bottom edge.
        if (isShowAsBottom && getContext().getSystemService(Context.WINDOW_SERVICE) != null) {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = dialogWindow.getWindowManager();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;

                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

                layoutParams.gravity = Gravity.BOTTOM;    //将位置设置为底部
                layoutParams.y = DimenUtil.dp2px(getContext(), 10);
                layoutParams.width = screenWidth - DimenUtil.dp2px(getContext(), 20);

                getWindow().setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel passes BUTTON_NEGATIVE with no input text. Confirm passes BUTTON_POSITIVE with
        // trimmed text, so input of only spaces arrives as an empty string.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mIClickListener != null) {
                    mIClickListener.onClick(this, BUTTON_NEGATIVE);
                }
                break;

            case R.id.tv_confirm:
                if (mIClickListener != null) {
                    switch (dialogType) {
                        case DIALOG_TYPE_1:
                            mIClickListener.onClick(this, BUTTON_POSITIVE, mEtInput1.getText().toString().trim());
                            break;

                        // Type 2 sends two values: first the text field, then the password field.
                        case DIALOG_TYPE_2:
                            mIClickListener.onClick(this, BUTTON_POSITIVE, mEtInput1.getText().toString().trim(), mEtInput2.getText().toString().trim());
                            break;

                        case DIALOG_TYPE_3:
                            mIClickListener.onClick(this, BUTTON_POSITIVE, mEtInput1.getText().toString().trim());
                            break;

                        default:
                            mIClickListener.onClick(this, BUTTON_POSITIVE, mEtInput1.getText().toString().trim());
                            break;
                    }
                }
                break;

            // Empties the first field when a click from the clear icon reaches this listener.
            case R.id.iv_input_clear_1:
                mEtInput1.setText("");
                break;
        }

    }

    /**
     * 定义点击接口
     */
    public interface IClickListener {
        /**
         * Receives the dialog, BUTTON_NEGATIVE or BUTTON_POSITIVE, and the trimmed inputs: none
         * for cancel, one for types 1 and 3, and two for type 2.
         */
        void onClick(DialogInterface dialog, int id, String... inputText);
    }
}
