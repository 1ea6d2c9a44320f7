package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Single-line password input whose text starts masked; the screens switch it between shown and
 * masked with setTransformationMethod (see EditTextUtil's show button).
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        // Goes through the two-argument constructor so both setups apply however the view is made.
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setSingleLine installs its own transformation method, so masking must be set after it or
        // it is replaced.
        setSingleLine(true);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
