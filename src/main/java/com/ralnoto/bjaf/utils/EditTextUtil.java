/*
 * Ties an EditText to a clear button and an optional show/hide-password button, and adds
 * standalone static text helpers. The constructor registers the instance as the field's text
 * watcher and as the buttons' click listener. Typing toggles the clear button's visibility,
 * clicking it empties the field, and clicking the other button swaps the password masking. When a
 * password button is given, setNoMenu is also applied, so copy, paste and selection handles are
 * suppressed. The static methods for regex search and highlighting, keyboard probing and
 * Chinese-name checks use none of the instance state.
 */
package com.ralnoto.bjaf.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtil implements TextWatcher, View.OnClickListener {
    private static final String TAG = "EditTextUtil";
    private EditText mEditText;
    private ImageView ivDelete;
    private ImageView ivShow;
    /**
     * Starts true whatever the field's actual input type is, so the first click on the password
     * button always reveals the text.
     */
    private boolean isShowPassword = true;

    public EditTextUtil(EditText mEditText, ImageView mIvDelete, ImageView mIvSee) {
        this.mEditText = mEditText;
        this.ivDelete = mIvDelete;
        this.ivShow = mIvSee;
        // The clear button's visibility only changes in afterTextChanged, so until the first edit
        // it keeps whatever the layout set.
        mEditText.addTextChangedListener(this);
        ivDelete.setOnClickListener(this);
        if (ivShow != null) {
            ivShow.setOnClickListener(this);
            setNoMenu(mEditText);
        }
    }

    /**
     * key is compiled as a regular expression, so metacharacters count: key "a.c" finds "abc", and
     * an invalid pattern throws PatternSyntaxException. find() matches anywhere in data, not the
     * whole string.
     */
    public static boolean fuzzySearch(String data, String key) {
        Pattern pattern = Pattern.compile(key);
        Matcher matcher = pattern.matcher(data);
        return matcher.find();
    }

    /**
     * Each non-overlapping regex match gets its own red span; for data "abcab" and "ab" the spans
     * cover 0-2 and 3-5. EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edge from turning
     * red.
     */
    public static SpannableString setKeyWordColor(String data, String wordRegExp) {
        SpannableString str = new SpannableString(data);
        Pattern pattern = Pattern.compile(wordRegExp);
        Matcher patt = pattern.matcher(str);
        int start, end;
        while (patt.find()) {
            start = patt.start();
            end = patt.end();
            str.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

    /**
     * context must be an Activity or the cast below throws ClassCastException; the window is set
     * to keep the soft keyboard visible after focus is requested.
     */
    public static void showSoftInputFromWindow(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the clear button takes no layout space while the field is
        // empty.
        if (s.length() > 0) {
            ivDelete.setVisibility(View.VISIBLE);

        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by view id, so the clear and password buttons need distinct ids for
        // a click to trigger only one action.
        if (v.getId() == ivDelete.getId()) {
            mEditText.setText("");
        }

        if (ivShow != null) {
            if (v.getId() == ivShow.getId()) {
                if (isShowPassword) {
                    // 显示密码
                    mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShow.setImageResource(R.drawable.common_btn_pwshow);
                    isShowPassword = false;
                    mEditText.setSelection(mEditText.getText().toString().length());
                } else {
                    // 隐藏密码
                    mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShow.setImageResource(R.drawable.common_btn_pwhide);
                    isShowPassword = true;
                    mEditText.setSelection(mEditText.getText().toString().length());
                }
            }
        }

    }

    /**
     * Probes by trying to hide the keyboard: hideSoftInputFromWindow returns true only if
     * something was hidden, and in that case the keyboard is shown again for v and true is
     * returned. The keyboard therefore briefly closes and reopens, and v must be attached to a
     * window.
     */
    public static boolean isShowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        boolean isOpen = false;//isOpen=若返回true，则表示输入法打开
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            imm.showSoftInput(v, 0);
            isOpen = true;//隐藏成功，返回true
        }
        return isOpen;
    }

    /**
     * Every char must both lie in a CJK block per isChinese and fall within 0x4E00..0x9FBB; the
     * loop stops at the first that fails. "中文" gives true, "中a" gives false at index 1, and an
     * empty string gives true because the loop never runs.
     */
    public boolean checkNameChese(String name) {
        char[] c = name.toCharArray();
        boolean isChineseName = true;
        for (int i = 0; i < name.length(); i++) {
            isChineseName = isChinese(c[i]);
            if (isChineseName) {
                if (c[i] < 0x4E00 || c[i] > 0x9FBB) {
                    isChineseName = false;
                } else {
                    isChineseName = true;
                }
            }
            // 任一字符不符合即不是中文名
            if (!isChineseName) {
                break;
            }
        }
        return isChineseName;
    }

    /**
     * Tests only the Unicode block of a single char; Extension C and D are checked only on KITKAT
     * and later.
     */
    public boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
            return true;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C
                    || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D) {
                return true;
            }
        }
        return false;
    }

    /**
     * Suppresses selection and copy/paste popups in four ways: text is made unselectable, long
     * clicks are consumed, and the selection action-mode callback (plus the insertion one on
     * Android M and later) refuses to create its mode. In addition, every touch-down switches off
     * the editor's selection and insertion controllers by reflection.
     */
    public static void setNoMenu(final EditText editText) {
        LogUtil.d(TAG, "setNoMenu() called with: editText = [" + editText + "]");
        editText.setTextIsSelectable(false);
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //禁止复制、粘贴功能
                return true;
            }
        });
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

                LogUtil.d(TAG, "Selection-onCreateActionMode() called with: mode = [" + actionMode + "], menu = [" + menu + "], size=" + menu.size());

                // Returning false from onCreateActionMode cancels the action mode, so no menu
                // appears; the other callbacks only log.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

                LogUtil.d(TAG, "Selection-onPrepareActionMode() called with: mode = [" + actionMode + "], menu = [" + menu + "], " + menu.size());

                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

                LogUtil.d(TAG, "Selection-onActionItemClicked() called with: mode = [" + actionMode + "], item = [" + menuItem + "]");

                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                LogUtil.d(TAG, "Selection-onDestroyActionMode() called with: mode = [" + actionMode + "]");

            }
        };
        editText.setCustomSelectionActionModeCallback(callback);
        // setCustomInsertionActionModeCallback exists only from API 23, so older versions rely on
        // the long-click and touch handling alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    LogUtil.d(TAG, "Insertion-onCreateActionMode() called with: mode = [" + mode + "], menu = [" + menu + "]");

                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                    LogUtil.d(TAG, "Insertion-onPrepareActionMode() called with: mode = [" + mode + "], menu = [" + menu + "]");

                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    LogUtil.d(TAG, "Insertion-onActionItemClicked() called with: mode = [" + mode + "], item = [" + item + "]");

                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    LogUtil.d(TAG, "Insertion-onDestroyActionMode() called with: mode = [" + mode + "]");
                }
            });
        }
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setInsertionDisabled(editText);
                }
                // Returning false lets normal touch handling such as focus and cursor placement go
                // on after the controllers are disabled.
                return false;
            }
        });
    }

    /**
     * Reaches the hidden TextView.mEditor object and sets its selection and insertion controller
     * flags to false by reflection. Any exception, for example a field missing on some Android
     * version, is swallowed and leaves the field unchanged.
     */
    public static void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);

            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
        }
    }
}
