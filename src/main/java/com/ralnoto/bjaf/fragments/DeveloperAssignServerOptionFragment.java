/*
 * Builds the developer page of server overrides. Each entry gives addValueOption a label, the
 * current flag and value from GlobalConfiguration, false, and a listener. On change the listener
 * writes the flag and value back to GlobalConfiguration so that later requests use them. Six of
 * the nine entries also save them through SPUtil so they can be read back at start. The billing
 * prefix, cloud download host and feedback entries change only the in-memory values, which last as
 * long as the process.
 */
package com.ralnoto.bjaf.fragments;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

/**
 * 开发者指定服务器: points the app's requests at test servers through the GlobalConfiguration
 * overrides (each a flag and a value). The ones BJAFApplication reads back at start are also stored
 * in the developer option preferences.
 */
public class DeveloperAssignServerOptionFragment extends DeveloperOptionFragment {

    public static DeveloperAssignServerOptionFragment newInstance() {
        return new DeveloperAssignServerOptionFragment();
    }

    @Override
    protected void buildOptions() {
        // The billing prefix override is held only in GlobalConfiguration and is not saved.
        addValueOption(getString(R.string.developer_assign_billing_server_option), GlobalConfiguration.sIsAssignHttpRequestPrefix,
                GlobalConfiguration.HTTP_REQUEST_PREFIX_ASSIGN, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        // Both flag and value are replaced on every change, so switching the flag
                        // off still stores whatever text the field holds.
                        GlobalConfiguration.sIsAssignHttpRequestPrefix = enable;
                        GlobalConfiguration.HTTP_REQUEST_PREFIX_ASSIGN = value;
                    }
                });
        addValueOption(getString(R.string.developer_assign_dispatch_server_option), GlobalConfiguration.sIsAssignDispatchServer,
                GlobalConfiguration.sAssignDispatchServer, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsAssignDispatchServer = enable;
                        GlobalConfiguration.sAssignDispatchServer = value;
                        // requireContext throws IllegalStateException if the fragment is detached
                        // when this callback runs.
                        SPUtil.setAssignDispatch(requireContext(), enable, value);
                    }
                });
        addValueOption(getString(R.string.developer_assign_iot_dispatch_server_option), GlobalConfiguration.sIsAssignIotDispatchServerNew,
                GlobalConfiguration.sAssignIotDispatchServerNew, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsAssignIotDispatchServerNew = enable;
                        GlobalConfiguration.sAssignIotDispatchServerNew = value;
                        // Saved like the dispatch override, through its own SPUtil setter.
                        SPUtil.setAssignIotDispatch(requireContext(), enable, value);
                    }
                });
        addValueOption(getString(R.string.developer_assign_forward_server_option), GlobalConfiguration.sIsAssignForwardServer,
                GlobalConfiguration.sAssignForwardServer, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsAssignForwardServer = enable;
                        GlobalConfiguration.sAssignForwardServer = value;
                        // The forward server override is saved the same way.
                        SPUtil.setAssignForward(requireContext(), enable, value);
                    }
                });
        addValueOption(getString(R.string.developer_assign_ucloud_download_server_option), GlobalConfiguration.sIsAssignUCloudDownloadHost,
                GlobalConfiguration.sAssignUCloudDownloadHost, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsAssignUCloudDownloadHost = enable;
                        // Memory only, like the billing prefix.
                        GlobalConfiguration.sAssignUCloudDownloadHost = value;
                    }
                });
        addValueOption(getString(R.string.developer_assign_query_flow_server_option), GlobalConfiguration.sIsAssignQueryFlowServer,
                GlobalConfiguration.httpUrlQueryFlowTest, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsAssignQueryFlowServer = enable;
                        GlobalConfiguration.httpUrlQueryFlowTest = value;
                        SPUtil.setAssignQueryFlowServer(requireContext(), enable, value);
                    }
                });
        addValueOption(getString(R.string.developer_assign_recharge_flow_server_option), GlobalConfiguration.sIsAssign4GServer,
                GlobalConfiguration.httpUrl4gRechargeTest, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsAssign4GServer = enable;
                        GlobalConfiguration.httpUrl4gRechargeTest = value;
                        SPUtil.setAssignRecharge4GFlowServer(requireContext(), enable, value);
                    }
                });
        addValueOption(getString(R.string.developer_assign_alarm_msg_server_option), GlobalConfiguration.sIsAssignAlarmMessage,
                GlobalConfiguration.sAssignAlarmMessageIp, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsAssignAlarmMessage = enable;
                        GlobalConfiguration.sAssignAlarmMessageIp = value;
                        // The alarm message server override is also saved so it can be read back
                        // at start.
                        SPUtil.setAssignAlarmMessage(requireContext(), enable, value);
                    }
                });
        // Unlike the entries above, this label is a string literal and not a string resource.
        addValueOption("\u6307\u5b9a\u610f\u89c1\u53cd\u9988\u670d\u52a1\u5668", GlobalConfiguration.sIsAssignFeedbackServer,
                GlobalConfiguration.sAssignFeedbackServer, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        // The feedback server override stays in memory only.
                        GlobalConfiguration.sIsAssignFeedbackServer = enable;
                        GlobalConfiguration.sAssignFeedbackServer = value;
                    }
                });
    }
}
