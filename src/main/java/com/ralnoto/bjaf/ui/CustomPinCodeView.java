/*
 * Four-box PIN entry view that takes digits from both hardware key events and the soft keyboard's
 * input connection. Both paths go through addDigit and deleteDigit, which edit the shared input
 * buffer, redraw, and notify the listener. onDraw reads the same buffer to fill the boxes and
 * highlight the next empty slot. A touch focuses the view and shows the keyboard. isInputEnable
 * blocks edits and removes the highlight.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.ralnoto.bjaf.utils.DimenUtil;

/**
 * PIN code entry: four boxes that take one digit each from the number keyboard. Every change
 * reports the digits typed so far through onInputChanged, and the fourth digit reports the whole
 * code through onInputFinish. Delete removes the last digit. While input is disabled keys are
 * ignored.
 */
public class CustomPinCodeView extends View {
    private static final String TAG = "CustomPinCodeView";
    /**
     * Sets the box count, the buffer's maximum length and the layout maths together, so changing
     * it changes all three.
     */
    private static final int PIN_LENGTH = 4;

    /**
     * Holds only digits, from 0 to PIN_LENGTH of them; the guard in addDigit and the digit checks
     * in its callers keep it that way.
     */
    private StringBuilder input = new StringBuilder();
    private boolean isInputEnable = true;
    private OnInputChangeListener onInputChangeListener;
    private Paint boxPaint = new Paint();
    private Paint focusBoxPaint = new Paint();
    private Paint textPaint = new Paint();
    private RectF box = new RectF();

    public CustomPinCodeView(Context context) {
        this(context, null);
    }

    public CustomPinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        boxPaint.setAntiAlias(true);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(DimenUtil.dp2px(context, 1));
        boxPaint.setColor(0xFFCCCCCC);
        focusBoxPaint.set(boxPaint);
        focusBoxPaint.setColor(0xFF0081E2);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(DimenUtil.sp2px(context, 22));
    }

    public void setOnInputChangeListener(OnInputChangeListener onInputChangeListener) {
        this.onInputChangeListener = onInputChangeListener;
    }

    /**
     * Enables or disables typing; disabling also hides the keyboard.
     */
    public void setInputEnable(boolean inputEnable) {
        isInputEnable = inputEnable;
        if (!inputEnable) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        invalidate();
    }

    /**
     * Digits typed so far.
     */
    public String getInputText() {
        return input.toString();
    }

    /**
     * Clears the buffer even while input is disabled, and does not call the listener.
     */
    public void clearInput() {
        input.setLength(0);
        invalidate();
    }

    /**
     * Adds a digit; a full code or disabled input ignores it.
     */
    private void addDigit(char digit) {
        // Extra digits after the code is full are dropped silently rather than replacing earlier
        // ones.
        if (!isInputEnable || input.length() >= PIN_LENGTH) {
            return;
        }
        input.append(digit);
        invalidate();
        if (onInputChangeListener != null) {
            onInputChangeListener.onInputChanged(input.toString());
            // Fires only when the buffer reaches full length, because later digits return early;
            // typing 4 after 123 calls onInputChanged("1234") and then onInputFinish("1234").
            if (input.length() == PIN_LENGTH) {
                onInputChangeListener.onInputFinish(input.toString());
            }
        }
    }

    private void deleteDigit() {
        if (!isInputEnable || input.length() == 0) {
            return;
        }
        input.deleteCharAt(input.length() - 1);
        invalidate();
        if (onInputChangeListener != null) {
            onInputChangeListener.onInputChanged(input.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // The digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 plus '0' gives
            // '7'; true is returned even when addDigit ignores the key.
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteDigit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view takes focus before showSoftInput so the keyboard attaches to it; true is
        // returned for every event, so all touches are consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && isInputEnable) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reports the view as a text editor so the input method will connect to it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // A committed string such as 12a adds 1 and 2, and the letter is skipped.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Keyboards may commit digits as text instead of key events.
                for (int i = 0; i < text.length(); i++) {
                    if (Character.isDigit(text.charAt(i))) {
                        addDigit(text.charAt(i));
                    }
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Each character before the cursor removes one digit; afterLength is ignored
                // because there is never text after the cursor.
                for (int i = 0; i < beforeLength; i++) {
                    deleteDigit();
                }
                return true;
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = DimenUtil.dp2px(getContext(), 10);
        // If gap is 30px, a view 400 wide and 100 high gives min((400-90)/4, 100-stroke) = 77.5.
        // The stroke is subtracted so the outline is not cut off at the top and bottom.
        float size = Math.min((getWidth() - gap * (PIN_LENGTH - 1)) / PIN_LENGTH, getHeight() - boxPaint.getStrokeWidth());
        // Centres the row horizontally; with the numbers above, (400-310-90)/2 is 0.
        float left = (getWidth() - size * PIN_LENGTH - gap * (PIN_LENGTH - 1)) / 2f;
        float top = (getHeight() - size) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < PIN_LENGTH; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            // The box the next digit goes into is highlighted.
            canvas.drawRoundRect(box, size / 8f, size / 8f, (isInputEnable && i == input.length()) ? focusBoxPaint : boxPaint);
            if (i < input.length()) {
                // Ascent is negative and descent positive, so subtracting half their sum moves the
                // baseline down until the glyph is vertically centred.
                canvas.drawText(String.valueOf(input.charAt(i)), box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
            }
        }
    }

    /**
     * 输入变化监听
     */
    public interface OnInputChangeListener {
        /**
         * The digits typed so far, after each change.
         */
        void onInputChanged(String strInput);

        /**
         * All four digits are typed.
         */
        void onInputFinish(String strInput);
    }
}
