package com.ralnoto.bjaf.ui.textview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button with fully rounded ends: its background is clipped to a rounded rectangle whose
 * corner radius is half the height.
 */
public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A radius of half the height makes each end a half circle. The outline is rebuilt
                // on resize, so the radius follows the height.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
            }
        });
        // Without clipping, the outline would only shape the shadow. With it, the background and
        // text are cut at the rounded ends.
        setClipToOutline(true);
    }
}
