package com.ralnoto.sdk.audio;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lets code off the UI thread show a toast through the owning activity.
 */
public class ToastMakeText {
    /**
     * Show a standard Toast with the given text on the activity's UI thread.
     *
     * @param activity The activity
     * @param text The text to show.
     * @param duration How long to display the message. Either {@link Toast#LENGTH_SHORT} or
     *                 {@link Toast#LENGTH_LONG}.
     */
    public static void ToastMakeText(Activity activity, CharSequence text, @Duration int duration) {
        // Uses the application context so the queued runnable does not hold the activity itself.
        activity.runOnUiThread(new OnUiThread(activity.getApplicationContext(),text,duration));
    }

    /**
     * Source-only annotation used by lint to restrict duration to the two Toast constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Toast.LENGTH_LONG, Toast.LENGTH_SHORT})
    public @interface Duration {
    }

    protected static class OnUiThread implements Runnable {
        Context OnUiThreadContext = null;
        CharSequence OnUiThreadText = null;
        int OnUiThreadDuration = 0;

        public OnUiThread(Context context, CharSequence text, @Duration int duration) {
            OnUiThreadContext = context;
            OnUiThreadText = text;
            OnUiThreadDuration = duration;
        }

        @Override
        public void run() {
            Toast.makeText(OnUiThreadContext, OnUiThreadText, OnUiThreadDuration).show();
        }
    }
}
