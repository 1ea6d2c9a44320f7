/*
 * Provides a device search screen that hosts a DeviceListItemFragment in fl_device_list and passes
 * it the trimmed search text after every edit. A clean icon is shown only while the trimmed text
 * is non-empty, and tapping it empties the field, which runs the same watcher. Callers open it for
 * a result through actionStart, which uses REQUEST_CODE_SEARCH_DEVICE. The result code constants
 * are exposed for callers to compare against.
 */
package com.ralnoto.bjaf.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceListSearchBinding;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.fragments.DeviceListItemFragment;
import com.ralnoto.bjaf.utils.EditTextUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceListSearchActivity extends BaseActivity<ActivityDeviceListSearchBinding> {
    private DeviceListItemFragment fragment;

    public static final int REQUEST_CODE_SEARCH_DEVICE = 200;
    /**
     * RESULT_CODE_CLICK shares the value 200 with REQUEST_CODE_SEARCH_DEVICE, which causes no
     * clash because request and result codes are checked separately in onActivityResult.
     */
    public static final int RESULT_CODE_UPDATE_LIST_DATA_AND_UI = 100;
    public static final int RESULT_CODE_CLICK = 200;
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        new EditTextUtil(binding.etSearch, binding.ivClean, null);

        // After recreation the fragment manager has already restored the list fragment, so it is
        // reused instead of adding a second one to the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_device_list) instanceof DeviceListItemFragment) {
            fragment = (DeviceListItemFragment) getSupportFragmentManager().findFragmentById(R.id.fl_device_list);
        } else {
            fragment = DeviceListItemFragment.newInstance(null, DeviceGroupInfo.GROUP_ID_DEFAULT);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_device_list, fragment).commitAllowingStateLoss();
        }

        binding.etSearch.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty. For example, "  ab "
                // searches for "ab", and "   " searches for "" and hides the clean icon.
                String text = s.toString().trim();
                fragment.searchDevice(text);
                if (text.length() > 0) {
                    binding.ivClean.setVisibility(View.VISIBLE);
                } else {
                    binding.ivClean.setVisibility(View.GONE);
                }
            }
        } );
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.tv_cancel,
                R.id.iv_clean
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            onBackPressed();
        } else if (id == R.id.iv_clean) {
            // Setting empty text fires afterTextChanged, so the fragment is searched with "" and
            // the clean icon is hidden without extra code here.
            binding.etSearch.setText("");
        }
    }


    /**
     * An Activity rather than a Context is required because startActivityForResult delivers the
     * result back to that activity.
     */
    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, DeviceListSearchActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
    }

}
