/*
 * Handles the response to a device type query for HomePageActivity. A successful response needs
 * errcode 0 and a non-empty Devices array; each entry's DevId and ProductName is then logged.
 * After that it posts a refresh of the DeviceListFragment in fl_container to the activity's
 * handler. Failures, unsuccessful responses, null bodies and JSON errors are only logged or
 * ignored.
 */
package com.ralnoto.bjaf.activities;

import androidx.fragment.app.Fragment;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.fragments.DeviceListFragment;
import com.ralnoto.bjaf.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QueryDeviceTypeCallback implements Callback {

    final HomePageActivity activity;
    final boolean isShare;

    QueryDeviceTypeCallback(HomePageActivity activity, boolean isShare) {
        this.activity = activity;
        this.isShare = isShare;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures are only logged; no UI update or retry follows.
        LogUtil.d("HomePageActivity", "queryDeviceType onFailure: " + e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtil.d("HomePageActivity", "queryDeviceType onResponse: " + response.toString());
        if (!response.isSuccessful()) {
            return;
        }
        // A response body can be read only once, so its string is kept here. A null body ends
        // processing.
        String strResponse = response.body() != null ? response.body().string() : null;
        LogUtil.d("HomePageActivity", "queryDeviceType strResponse = " + strResponse);

        if (strResponse == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(strResponse);
            // A missing errcode throws a JSONException, which is caught below. Any nonzero code
            // leaves the list untouched.
            if (jsonObject.getInt("errcode") == 0) {
                JSONArray devicesArray = jsonObject.getJSONArray("Devices");
                if (devicesArray.length() > 0) {
                    for (int i = 0; i < devicesArray.length(); i++) {
                        // Entries that are not objects are skipped. An object without DevId or
                        // ProductName throws, which abandons the remaining entries and the
                        // refresh.
                        Object tempObject = devicesArray.get(i);
                        if (tempObject instanceof JSONObject) {
                            int devId = ((JSONObject) tempObject).getInt("DevId");
                            LogUtil.d("HomePageActivity", "queryDeviceType onResponse: devId = " + devId + " " +
                                    ((JSONObject) tempObject).getString("ProductName"));
                        }
                    }
                    // OkHttp runs this callback off the main thread, so the fragment update is
                    // posted to the activity handler. The fragment is looked up now but used
                    // later.
                    final Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
                    if (fragment != null && fragment instanceof DeviceListFragment && activity.mBaseActivityHandler != null) {
                        activity.mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may finish between posting and running, so the
                                // update is skipped in that case.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                ((DeviceListFragment) fragment).updateListDataAndUI(false);
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
