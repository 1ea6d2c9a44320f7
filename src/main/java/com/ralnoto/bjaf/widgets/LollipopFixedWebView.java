package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that can be inflated on Android 5.0 and 5.1, where WebView crashes with the
 * appcompat-wrapped context ("Resources$NotFoundException: String resource ID"); there it is
 * given a plain configuration context instead.
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * Static because it runs in the argument to super, before the instance exists.
     */
    private static Context getFixedContext(Context context) {
        // Only API 21 and 22; every other version gets the given context back unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // An empty override configuration, so only the context changes, not the settings.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
