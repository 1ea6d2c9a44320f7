/*
 * Stand-in for Android-PickerView's CustomListener (not served by any registry): called once with
 * the picker's own layout so the app can wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
