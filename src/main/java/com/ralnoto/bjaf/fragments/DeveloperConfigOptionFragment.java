/*
 * Builds the developer configuration page as rows on the base fragment's container. Each row's
 * initial state is read from a static field of GlobalConfiguration, and its handler writes that
 * field straight back, so a toggle takes effect in memory as soon as it changes. A few handlers
 * also store the new value through SPUtil; the rest change only the in-memory field. Because the
 * initial states come from the same fields, the page shows whatever was set earlier in the
 * process.
 */
package com.ralnoto.bjaf.fragments;

import android.widget.CompoundButton;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

/**
 * 开发者配置选项: switches of the app's behaviour (device login protocol, live view limits,
 * statistics shown in the live view, firmware upgrade result) and the app version / app ID the
 * upgrade check asks with. The options BJAFApplication reads back at start are also stored.
 */
public class DeveloperConfigOptionFragment extends DeveloperOptionFragment {

    /**
     * A new instance with no arguments; all the rows come from buildOptions.
     */
    public static DeveloperConfigOptionFragment newInstance() {
        return new DeveloperConfigOptionFragment();
    }

    /**
     * The base onCreateView calls this each time the view is created, so the rows are rebuilt from
     * the current field values. Rows appear in the order added.
     */
    @Override
    protected void buildOptions() {
        // The option is worded as turning the new login protocol off.
        addSwitch("\u5173\u95ed" + getString(R.string.developer_device_login_protocol_option), !GlobalConfiguration.sIsUseV30Login,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The switch is inverted: checking it sets sIsUseV30Login to false, and
                        // unchecking sets it back to true.
                        GlobalConfiguration.sIsUseV30Login = !isChecked;
                    }
                });
        addSwitch(getString(R.string.developer_live_function_option), GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // This value is held only in the static field; nothing is stored.
                        GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender = isChecked;
                    }
                });
        addSwitch("\u5173\u95ed" + getString(R.string.developer_live_limit_option), !GlobalConfiguration.sIsLimitContinuousPreview,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Inverted like the login switch: checked means continuous preview is not
                        // limited.
                        GlobalConfiguration.sIsLimitContinuousPreview = !isChecked;
                    }
                });
        addSwitch(getString(R.string.developer_show_preview_code_stream_option), GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay = isChecked;
                        // The field is set before the preference, so the rest of this session sees
                        // the change without reading the preference again.
                        SPUtil.setPreviewCodeStreamDisplayEnable(requireContext(), isChecked);
                    }
                });
        addSwitch(getString(R.string.developer_show_device_login_time_option), GlobalConfiguration.sIsOpenPreviewTime,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        GlobalConfiguration.sIsOpenPreviewTime = isChecked;
                    }
                });
        addSwitch(getString(R.string.developer_show_ota_result_option), GlobalConfiguration.sIsShowOTAResult,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        GlobalConfiguration.sIsShowOTAResult = isChecked;
                        SPUtil.setWhetherShowOTAResult(requireContext(), isChecked);
                    }
                });
        // The title is a literal rather than a string resource, and the field is changed only in
        // memory.
        addSwitch("\u5f3a\u5236\u4f7f\u7528\u4e92\u8054\u7f51\u8bbe\u7f6e\uff08\u6682\u65f6\u53ea\u7528\u5728\u9690\u79c1\u6a21\u5f0f\uff09", GlobalConfiguration.sIsMandatoryUseWAN,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        GlobalConfiguration.sIsMandatoryUseWAN = isChecked;
                    }
                });
        // numeric is false, so any text is accepted. The base class trims it before passing it on,
        // and reports it only while the switch is on or when the switch changes.
        addValueOption(getString(R.string.developer_modify_app_version_option), GlobalConfiguration.sIsAssignAppVersion,
                GlobalConfiguration.sAssignAppVersion, false, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsAssignAppVersion = enable;
                        GlobalConfiguration.sAssignAppVersion = value;
                        // The flag and the text are stored together. When the field was cleared,
                        // the stored value is an empty string.
                        SPUtil.setAssignAppVersion(requireContext(), enable, value);
                    }
                });
        // The initial text is the current int value. numeric is true, so the input takes digits
        // only.
        addValueOption(getString(R.string.developer_modify_app_id_option), GlobalConfiguration.sIsAssignCheckUpdateAppID,
                String.valueOf(GlobalConfiguration.sAssignCheckUpdateAppID), true, new OnValueOptionChangeListener() {
                    @Override
                    public void onChange(boolean enable, String value) {
                        GlobalConfiguration.sIsAssignCheckUpdateAppID = enable;
                        // parseInt gives 0 for text it cannot read. For example, clearing the
                        // field while the switch is on stores 0, and a digit string longer than
                        // int allows, such as "99999999999", also becomes 0.
                        GlobalConfiguration.sAssignCheckUpdateAppID = parseInt(value);
                        // The text is parsed a second time; since parseInt has no side effects,
                        // the stored number matches the field.
                        SPUtil.setAssignUpdateAppID(requireContext(), enable, parseInt(value));
                    }
                });
    }
}
