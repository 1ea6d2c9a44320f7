package com.ralnoto.bjaf.fragments;

import android.os.Build;

import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

/**
 * 开发者获取信息: the facts a tester reports with a problem (build, account, push registration,
 * phone); the values can be selected and copied.
 */
public class DeveloperGetInfoFragment extends DeveloperOptionFragment {

    public static DeveloperGetInfoFragment newInstance() {
        return new DeveloperGetInfoFragment();
    }

    @Override
    protected void buildOptions() {
        // addInfo joins title and value with string concatenation, so a null value shows as the
        // word "null" rather than failing.
        addInfo("App version", GlobalDefines.sBetaVersion);
        addInfo("Oversea", String.valueOf(GlobalConfiguration.isOversea));
        addInfo("User ID", String.valueOf(GlobalDefines.sLoginUserId));
        addInfo("Area", GlobalDefines.sArea);
        addInfo("JPush RegID", SPUtil.getJPushRegID(requireContext()));
        addInfo("Channel RegID", SPUtil.getChannelRegID(requireContext()));
        // Built from the Build fields in the form "maker model, Android release".
        addInfo("Phone", Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
    }
}
