package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

/**
 * 自定义控件工具
 */
public class CustomViewUtil {

    /**
     * 屏幕宽度 in pixels
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度 in pixels
     */
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 文字宽度 in pixels, rounded up
     */
    public static int getTextWidth(Paint paint, String text) {
        if (text == null) {
            return 0;
        }
        // Rounded up so a width built from it never cuts the text.
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * 两点间的距离
     */
    public static float lineSpace(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        // Example: (0, 0) and (3, 4) are 5 apart.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Makes the first occurrence of portionText inside builder clickable and coloured; nothing is
     * changed when it does not occur. The TextView that shows the builder needs a
     * LinkMovementMethod for the click to arrive.
     */
    public static void setPortionClickText(Context context, SpannableStringBuilder builder,
                                           String portionText, ClickableSpan clickableSpan) {
        if (builder == null || portionText == null || portionText.isEmpty()) {
            return;
        }
        // Only the first occurrence is marked.
        int start = builder.toString().indexOf(portionText);
        if (start < 0) {
            return;
        }
        int end = start + portionText.length();
        // Both spans cover the same range. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // out of them.
        builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0081e2)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Shows text in the TextView with its portionText part clickable (see above).
     */
    public static void setPortionClickText(Context context, TextView textView, String text,
                                           String portionText, ClickableSpan clickableSpan) {
        // Null text becomes empty, so the portion is not found and nothing is clickable.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        setPortionClickText(context, builder, portionText, clickableSpan);
        // Without LinkMovementMethod the ClickableSpan gets no clicks. The transparent highlight
        // hides the background it paints on a pressed link.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(builder);
    }
}
