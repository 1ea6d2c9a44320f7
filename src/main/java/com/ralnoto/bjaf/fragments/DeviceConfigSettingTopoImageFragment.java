/*
 * Fetches how one device relates to the other devices in its group over HTTP, turns the JSON reply
 * into DeviceTopoInfo entries linked from parent to child, and hands them to the topology view, or
 * shows an error layout instead. initViews starts the first request and the reload button repeats
 * it. The OkHttp callback runs off the UI thread, so both outcomes post their view changes through
 * mBaseFragmentHandler. The two lists are fields shared by the callback and the posted runnable,
 * and onDestroy asks OkHttpUtil to cancel the request, which the callback checks through
 * isCanceled.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingTopoImageBinding;
import com.ralnoto.bjaf.entities.DeviceTopoInfo;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSettingTopoImageFragment extends BaseFragment<FragmentConfigSettingTopoImageBinding> {

    /**
     * Set in onAttach by a cast, so the host must be a DeviceConfigSettingActivity. The back
     * button uses its popFragment.
     */
    private DeviceConfigSettingActivity mActivity;

    public static String TAG = "TopoImageFragment";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    /**
     * Stays 0 until the constructor or onAttach sets it. It is sent as a string in the request and
     * passed to initData so the view knows which device the tree belongs to.
     */
    private int deviceId = 0;

    /**
     * Receives the child ids while the tree is linked, and is the list the view is given.
     */
    private ArrayList<DeviceTopoInfo> mDeviceTopoInfoList = new ArrayList<>();
    /**
     * Holds the same DeviceTopoInfo objects as mDeviceTopoInfoList and serves as the source of
     * parent ids in the linking loop, so a child id added through one list is seen through the
     * other.
     */
    private ArrayList<DeviceTopoInfo> mDeviceTopoInfoListTemp = new ArrayList<>();


    /**
     * The system recreates the fragment through the public empty constructor; deviceId is kept in
     * the arguments too, and onAttach reads it back from them.
     */
    public DeviceConfigSettingTopoImageFragment() {
    }

    /**
     * Stores the id both in the field and in the arguments Bundle, so it is still there after the
     * system rebuilds the fragment.
     */
    private DeviceConfigSettingTopoImageFragment(int deviceId) {
        this.deviceId = deviceId;
        Bundle args = new Bundle();
        args.putInt(KEY_DEVICE_ID, deviceId);
        setArguments(args);
    }

    public static DeviceConfigSettingTopoImageFragment newInstance(int deviceId) {
        return new DeviceConfigSettingTopoImageFragment(deviceId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
        // After recreation through the empty constructor the field is back at 0, and this restores
        // it.
        if (getArguments() != null) {
            deviceId = getArguments().getInt(KEY_DEVICE_ID);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_reload};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                mActivity.popFragment();
                break;
            case R.id.tv_reload:
                searchDeviceFromServer();
                break;
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.topo_image));

        searchDeviceFromServer();
    }


    /**
     * Each call clears both lists and rebuilds them from the new reply, so repeated reloads do not
     * pile up entries.
     */
    private void searchDeviceFromServer() {
        OkHttpUtil.getGroupDeviceRelation(String.valueOf(deviceId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG + "topo_test_20200111", "onFailure");
                // A call cancelled from onDestroy changes no views.
                if (!call.isCanceled()) {
                    showErrorLayout();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resultStr = null;
                    if (response.body() != null) {
                        resultStr = response.body().string();
                    }
                    // The body can be read only once, so the string is kept for parsing.
                    if (resultStr != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            // Only RetCode 0 builds the tree. Any other code falls past the try to
                            // showErrorLayout.
                            if (jsonObject.optInt("RetCode") == 0) {
                                mDeviceTopoInfoList.clear();

                                mDeviceTopoInfoListTemp.clear();

                                // If "DeviceTopoInfo" is missing, optJSONArray gives null and
                                // length() throws a NullPointerException. The generic catch takes
                                // it and the error layout is shown.
                                JSONArray jsonArray = jsonObject.optJSONArray("DeviceTopoInfo");
                                LogUtil.i("topo_test_20200111", "jsonArray.length()" + jsonArray.length());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject deviceTopoInfoObject = jsonArray.optJSONObject(i);
                                    DeviceTopoInfo deviceTopoInfo = new DeviceTopoInfo();
                                    deviceTopoInfo.setDevice_id(deviceTopoInfoObject.optInt("DeviceID"));
                                    deviceTopoInfo.setMac(deviceTopoInfoObject.optString("Mac"));
                                    deviceTopoInfo.setCam_type(deviceTopoInfoObject.optInt("CamType"));
                                    deviceTopoInfo.setParent_id(deviceTopoInfoObject.optInt("ParentDeviceID"));
                                    deviceTopoInfo.setParent_type(deviceTopoInfoObject.optInt("ParentType"));
                                    mDeviceTopoInfoList.add(deviceTopoInfo);

                                    mDeviceTopoInfoListTemp.add(deviceTopoInfo);
                                }
                                // For each entry j, the first entry k whose device id equals j's
                                // parent id gets j's id in its child list, and the break stops at
                                // that match. For example, with A (id 1, parent 0), B (id 2,
                                // parent 1) and C (id 3, parent 1), A's child list becomes [2, 3].
                                // A's parent 0 matches no entry unless some device has id 0.
                                for (int j = 0; j < mDeviceTopoInfoListTemp.size(); j++) {
                                    for (int k = 0; k < mDeviceTopoInfoList.size(); k++) {
                                        int temp_idd = mDeviceTopoInfoListTemp.get(j).getParent_id();
                                        int normal_id = mDeviceTopoInfoList.get(k).getDevice_id();
                                        if (temp_idd == normal_id) {
                                            mDeviceTopoInfoList.get(k).getChildIdList().add(mDeviceTopoInfoListTemp.get(j).getDevice_id());
                                            break;
                                        }
                                    }
                                }

                                // The view is given the tree on the UI thread, through the
                                // handler, together with the visibility switch.
                                showTopoImage();
                                return;
                            }
                        } catch (JSONException e) {
                            LogUtil.i("topo_test_20200111", "异常了1" + e.toString());
                            e.printStackTrace();
                        } catch (Exception e) {
                            LogUtil.i("topo_test_20200111", "异常了2" + e.toString());
                            e.printStackTrace();
                        }
                        // Reached when RetCode is not 0 or parsing threw, and it shows the error
                        // layout even if the call was cancelled meanwhile.
                        showErrorLayout();
                    } else if (!call.isCanceled()) {
                        showErrorLayout();
                    }
                } else {
                    if (!call.isCanceled()) {
                        showErrorLayout();
                    }
                }
            }
        });
    }

    /**
     * Posts to the handler because Android views may be changed only on the UI thread, and this is
     * called from the OkHttp callback thread.
     */
    private void showTopoImage() {
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                binding.topoImage.initData(mDeviceTopoInfoList, deviceId);
                binding.llErrorLayout.setVisibility(View.GONE);
                binding.topoImage.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showErrorLayout() {
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                binding.llErrorLayout.setVisibility(View.VISIBLE);
                binding.topoImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the request before the base class tears down, so a later reply sees a cancelled
        // call and skips the error layout.
        OkHttpUtil.cancelGetDeviceRelation();
        super.onDestroy();
    }
}
