/*
 * Runs a six-cell code-entry widget built from an inflated layout that holds one EditText and six
 * TextViews. After every edit, the text watcher copies up to passwordLength characters from the
 * EditText into the cells, shows or masks them according to displayPassword, and highlights the
 * cell where the next character will go. It then passes the collected string to the listener and
 * moves the cursor to match. The constructor asks for the soft keyboard after a 150 ms delay,
 * openKeyboard repeats that request, and closeKeyboard hides the keyboard using the hosting
 * Activity's focused view.
 */
package com.ralnoto.bjaf.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CustomerPasswordView extends RelativeLayout {
    private static final String TAG = "CustomerPasswordView";
    private EditText etPassword;
    private TextView[] tvList;
    private OnTextInputListenr onTextInputListenr;
    private Context context;
    private View view;
    /**
     * Used as the loop bound over tvList, so it must stay at or below the six cells created in the
     * constructor.
     */
    private int passwordLength = 6;
    /**
     * True shows typed characters as plain text and false masks them, but the choice only applies
     * to cells filled on a later text change.
     */
    boolean displayPassword = true;
    /**
     * Stays null until the first text change, and each change rebuilds it from scratch.
     */
    private String strPassword;
    private ArrayList<Map<String, String>> valueList;

    public CustomerPasswordView(Context context) {
        this(context, null);
    }

    public CustomerPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = View.inflate(context, R.layout.layout_customer_pwd_view, null);
        valueList = new ArrayList<>();
        // The array is sized to the six cell ids looked up below.
        tvList = new TextView[6];
        tvList[0] = view.findViewById(R.id.tv_pass1);
        tvList[1] = view.findViewById(R.id.tv_pass2);
        tvList[2] = view.findViewById(R.id.tv_pass3);
        tvList[3] = view.findViewById(R.id.tv_pass4);
        tvList[4] = view.findViewById(R.id.tv_pass5);
        tvList[5] = view.findViewById(R.id.tv_pass6);

        etPassword = view.findViewById(R.id.et_password);


        etPassword.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.i(TAG, "run: onFocusChange -> hasFocus = " + hasFocus);
                // Highlights the first cell only when the field gains focus while empty; otherwise
                // the cell backgrounds stay as afterTextChanged last set them.
                if (hasFocus) {
                    if (etPassword.getText().toString().length() == 0) {
                        tvList[0].setBackground(getResources().getDrawable(R.drawable.shape_password_selected_1dp));
                    }

                }

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.e(TAG, "run: afterTextChanged length: " + editable.length());

                // Resetting before the loop lets deletions shrink the result, and characters past
                // passwordLength are dropped, so typing "1234567" gives "123456".
                strPassword = "";
                for (int i = 0; i < passwordLength; i++) {

                    if (i < editable.length()) {
                        strPassword += editable.charAt(i) + "";
                        LogUtil.i(TAG, "strPassword length: " + strPassword.length());

                        if (displayPassword) {
                            tvList[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            tvList[i].setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }

                        tvList[i].setText(editable.charAt(i) + "");
                    } else {
                        // Empty cells always use the plain method, so the placeholder space is
                        // never masked.
                        tvList[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        tvList[i].setText(" ");
                    }

                    // Selects the cell at index equal to the typed length, which is the next free
                    // slot: after two characters, cell 2 (the third) is highlighted. Once the
                    // length reaches passwordLength, no index matches and every cell is
                    // unselected.
                    if (i == editable.length()) {
                        tvList[i].setBackground(getResources().getDrawable(R.drawable.shape_password_selected_1dp));
                    } else {
                        tvList[i].setBackground(getResources().getDrawable(R.drawable.shape_password_unselected_1dp));
                    }


                }

                // Fires on every change, deletions included, with the possibly truncated string.
                if (onTextInputListenr != null) {
                    onTextInputListenr.onTextChange(strPassword);
                }

                // Puts the cursor after the last counted character, so with more than
                // passwordLength characters it lands at passwordLength rather than at the end of
                // the text.
                etPassword.setSelection(strPassword.length());


            }
        });

        addView(view);
        // show the soft keyboard after a 150ms delay
        Timer timer = new Timer();
        // The task runs on the Timer's own background thread, not on the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPassword, 0);
            }
        }, 150);
    }

    /**
     * open keyboard
     */
    public void openKeyboard() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPassword, 0);
            }
        }, 150);
    }

    public void closeKeyboard() {
        // Requires the context to be an Activity that has a focused view, because that view's
        // window token is the one used for hiding.
        View view = ((Activity) context).getCurrentFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    //弹出键盘
    public boolean isSHowKeyboard(Context context, View v) {
        // When the hide call returns true, the keyboard is shown again right away and the method
        // returns true; otherwise it returns false and nothing is shown.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            //打开键盘
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;
    }


    public String getStrPassword() {
        return strPassword;
    }


    /**
     * Only replaces the stored string; the cells and EditText are not updated, and the next text
     * change overwrites this value.
     */
    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public EditText getEtPassword() {
        return etPassword;
    }

    /**
     * The focus and text listeners stay on the field found in the constructor, while later
     * keyboard calls use this new field.
     */
    public void setEtPassword(EditText etPassword) {
        this.etPassword = etPassword;
    }

    public boolean isDisplayPassword() {
        return displayPassword;
    }

    public void setDisplayPassword(boolean displayPassword) {
        this.displayPassword = displayPassword;
    }

    public void setOnTextInputListenr(OnTextInputListenr onTextInputListenr) {
        this.onTextInputListenr = onTextInputListenr;
    }

    public interface OnTextInputListenr {
        public void onTextChange(String password);


    }
}
