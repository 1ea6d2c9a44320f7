/*
 * Factory methods that build dialogs but do not show them: one with a fixed waiting layout, one
 * with whatever layout the caller passes; the caller must call show() and later dismiss().
 */
package com.ralnoto.bjaf.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnoto.bjaf.R;

public class DialogUtil {

    public static Dialog WaitingDlg(Context context) {
        Dialog waitingDlg = new Dialog(context, R.style.loginingDlg);
        waitingDlg.setContentView(R.layout.dialog_logining);

        return waitingDlg;
    }

    public static Dialog DeviceSettingDlg(Context context, int lauoutResId) {
        // Inflated with a null parent, so layout_ attributes on the root view of the passed layout
        // are ignored.
        View view = LayoutInflater.from(context).inflate(lauoutResId, null);
        Dialog loginDlg = new Dialog(context, R.style.LoginDlg);
        loginDlg.setContentView(view);
        return loginDlg;
    }

}
