/*
 * Popup that shows a fixed layout right above an anchor view. The constructor measures the content
 * once, so its size is known when show positions it.
 */
package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralnoto.bjaf.R;

public class CloudServicePopupWindow extends PopupWindow {

    private View mainView;

    public CloudServicePopupWindow(Context context) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.item_cloud_service_bg, null, false);
        setContentView(mainView);
        // UNSPECIFIED equals a size-0 unspecified spec, so the content is measured at its natural
        // size.
        mainView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(null);
    }

    // Shows the popup centred horizontally above the given view.
    public void show(View button) {
        int[] location = new int[2];
        button.getLocationOnScreen(location);

        // This is a horizontal offset. A button at x=100, y=800 with width 60 and a popup of 200
        // by 80 gives x = 100 + (30 - 100) = 30 and y = 800 - 80 = 720.
        int pixelsToTopMargin = button.getWidth()/2 - mainView.getMeasuredWidth()/2;
        showAtLocation(button, Gravity.NO_GRAVITY, location[0] + pixelsToTopMargin, location[1] - mainView.getMeasuredHeight());
        update();
    }

}
