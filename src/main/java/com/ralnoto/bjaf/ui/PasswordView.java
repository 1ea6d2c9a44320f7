package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Six-cell pay password entry of the pay password dialog; the same view as CustomerPasswordView
 * with the typed digits masked.
 */
public class PasswordView extends CustomerPasswordView {

    public PasswordView(Context context) {
        // Passing null attrs routes through the two-argument constructor, so masking applies to
        // both ways of building the view.
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisplayPassword(false);
    }
}
