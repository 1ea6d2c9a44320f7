/*
 * Builds the data simulation page from numeric value rows. Each row writes an enable flag and an
 * int into GlobalConfiguration whenever its switch changes, or its text changes while the switch
 * is on. Nothing here is stored, so the values last only as long as the static fields. Turning a
 * switch off clears the flag but leaves the last parsed number in its field.
 */
package com.ralnoto.bjaf.fragments;

import com.ralnoto.bjaf.R;
import com.ralnoto.sdk.GlobalConfiguration;

/**
 * 开发者数据模拟: replaces server values with chosen ones for testing: the ad intervals and the
 * remaining days and data of a 4G card.
 */
public class DeveloperDataSimulationOptionFragment extends DeveloperOptionFragment {

    public static DeveloperDataSimulationOptionFragment newInstance() {
        return new DeveloperDataSimulationOptionFragment();
    }

    @Override
    protected void buildOptions() {
        // Ad interval. For example, typing "30" with the switch on sets sAdInterval to 30, and
        // clearing the field sets it to 0 through parseInt.
        addValueOption(getString(R.string.developer_customized_ad_interval_option), GlobalConfiguration.sIsCustomizedAdInterval,
                String.valueOf(GlobalConfiguration.sAdInterval), true, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsCustomizedAdInterval = enable;
                        GlobalConfiguration.sAdInterval = parseInt(value);
                    }
                });
        // Native ad refresh interval, with the same flag-plus-value pattern and the same parsing
        // to 0 for empty input.
        addValueOption(getString(R.string.developer_customized_native_ad_refresh_interval_option), GlobalConfiguration.sIsCustomizedNativeADRefreshInterval,
                String.valueOf(GlobalConfiguration.sNativeADRefreshInterval), true, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsCustomizedNativeADRefreshInterval = enable;
                        GlobalConfiguration.sNativeADRefreshInterval = parseInt(value);
                    }
                });
        // Native ad display interval, written to sNativeADShowInterval under its own enable flag.
        addValueOption(getString(R.string.developer_customized_native_ad_free_interval_option), GlobalConfiguration.sIsCustomizedNativeADShowInterval,
                String.valueOf(GlobalConfiguration.sNativeADShowInterval), true, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsCustomizedNativeADShowInterval = enable;
                        GlobalConfiguration.sNativeADShowInterval = parseInt(value);
                    }
                });
        // Remaining days of the 4G card. These fields are plain mutable statics, so the value
        // typed here replaces the one shown.
        addValueOption(getString(R.string.developer_customized_flow_remain_day_option), GlobalConfiguration.isIsCustomizedFlowExpiredTime,
                String.valueOf(GlobalConfiguration.FLOW_EXPIRED_DAY), true, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.isIsCustomizedFlowExpiredTime = enable;
                        GlobalConfiguration.FLOW_EXPIRED_DAY = parseInt(value);
                    }
                });
        // Remaining data of the 4G card. Like the other rows, a non-numeric or empty value is
        // stored as 0.
        addValueOption(getString(R.string.developer_customized_flow_remain_data_option), GlobalConfiguration.isIsCustomizedFlowRemain,
                String.valueOf(GlobalConfiguration.FLOW_REMAIN), true, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.isIsCustomizedFlowRemain = enable;
                        GlobalConfiguration.FLOW_REMAIN = parseInt(value);
                    }
                });
    }
}
