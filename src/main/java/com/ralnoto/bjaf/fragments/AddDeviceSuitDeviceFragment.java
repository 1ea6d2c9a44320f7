/*
 * Runs a multi-step add-device flow inside AddDeviceActivity by switching the visibility of
 * several panels in one layout: power-on prompt, manual ID entry, search results, manual
 * add-by-ID, repeater network config and repeater tips. A device ID comes from a QR scan, from
 * manual input or from the home page. In repeater mode a LAN network config with a 60-second
 * countdown runs first, and only on success does a device search start. The search merges a server
 * topology query and, optionally, a repeated LAN scan into one shared list shown by two
 * RecyclerView adapters, with list changes from worker threads posted through
 * mBaseFragmentHandler. Selected entries are registered with DeviceManager and handed to
 * AddToCompleteActivity, and backMethod steps back one panel at a time according to which panel is
 * visible.
 */
package com.ralnoto.bjaf.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.AddToCompleteActivity;
import com.ralnoto.bjaf.adapters.TheIndependentNetworkDeviceListAdapter;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceSuitDeviceBinding;
import com.ralnoto.bjaf.entities.DeviceTopoInfo;
import com.ralnoto.bjaf.entities.TheIndependentNetworkDeviceInfo;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceLanUDPScanner;
import com.ralnoto.sdk.tools.DeviceScanner;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's item listener so row taps from both the search list and the manual-add
 * list arrive in onClickItem.
 */
public class AddDeviceSuitDeviceFragment extends BaseFragment<FragmentAddDeviceSuitDeviceBinding> implements TheIndependentNetworkDeviceListAdapter.OnClickItemListener {

    public static final String TAG = "AddDeviceSuitDeviceFragment";
    /**
     * Argument keys written by the two-argument constructor and read back in onAttach.
     */
    private static final String KEY_IS_FROM_HOME_PAGE = "KEY_IS_FROM_HOME_PAGE";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    /**
     * Set in onAttach by a cast, so the host activity must be an AddDeviceActivity or attaching
     * throws ClassCastException.
     */
    private AddDeviceActivity mActivity;
    /**
     * Built lazily on the first Wi-Fi-off case in addRepeater and reused for every later one.
     */
    private CommonBottomDialog mCommonBottomDialog = null;

    /**
     * True only after addRepeater gets a non-empty ID with Wi-Fi on; scanQrCodeReturn and the
     * empty-ID branch of addRepeater reset it. It selects the search length (240 or 120 ticks),
     * the LAN scan type (101 or 100), the server CamType filter, whether the tips button shows on
     * the search panel and whether Done also stops the repeater config.
     */
    private boolean isSingleRepeater = false;
    private boolean isFromHomePage = false;

    /**
     * ID used for the repeater config, for its retry and for the cloud-list search; it comes from
     * the constructor, the arguments or addRepeater.
     */
    private String singleRepeaterID = "";
    /**
     * The running repeater countdown, or null when none is running; showSearchEquipmentLayout,
     * backMethod and onDestroy cancel it and clear it.
     */
    private RepeaterConfigTimer mTimer = null;
    /**
     * False while a repeater config attempt is in progress; showRepeaterNetworkConfigFailure
     * returns at once when it is true, which keeps a late failure from replacing the page after
     * the attempt was cancelled.
     */
    private boolean isTimerFinished = true;
    /**
     * Remembers whether the tips panel was opened from the repeater config panel, so backMethod
     * returns there rather than to the search panel.
     */
    private boolean isRepeaterConfigLayout = false;


    /**
     * The system uses this constructor when it recreates the fragment; the flags then come only
     * from the arguments read in onAttach.
     */
    public AddDeviceSuitDeviceFragment() {
        // Required empty public constructor
    }


    /**
     * The home-page flag and device ID are kept in the arguments too, so the fragment the system
     * recreates through the empty constructor gets them back in onAttach.
     */
    public AddDeviceSuitDeviceFragment(boolean isFromHomePage, String deviceID) {
        this.isFromHomePage = isFromHomePage;
        singleRepeaterID = deviceID;
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_FROM_HOME_PAGE, isFromHomePage);
        args.putString(KEY_DEVICE_ID, deviceID);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cast before anything else uses mActivity, since panel animations, toasts and the camera
        // check all go through it.
        mActivity = (AddDeviceActivity) context;
        // Fragments built with the empty constructor and no arguments keep the field defaults: not
        // from the home page and an empty ID.
        if (getArguments() != null) {
            isFromHomePage = getArguments().getBoolean(KEY_IS_FROM_HOME_PAGE);
            singleRepeaterID = getArguments().getString(KEY_DEVICE_ID);
        }
    }


    @Override
    protected int[] bindClickId() {
        // Each of the 13 IDs listed here has a matching case in onClicked.
        return new int[]{
            R.id.btn_left_common_top_bar,
            R.id.tv_next,
            R.id.iv_manually_input_delete,
            R.id.tv_manually_input_confirm,
            R.id.tv_search_equipment_accomplish,
            R.id.tv_search_equipment_manually_add,
            R.id.tv_get_cloud_list,
            R.id.iv_manually_add_id_delete,
            R.id.iv_manually_add_id_scan,
            R.id.tv_manually_add_id_accomplish,
            R.id.tv_manually_add_id_add,
            R.id.tv_retry,
            R.id.btn_right_common_top_bar,
        };
    }

    @Override
    protected void onClicked(View view) {
        // Each case acts on whichever panel holds the tapped view; the two Done buttons share one
        // case.
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                backMethod();
                break;

            case R.id.btn_right_common_top_bar://提示
                showRepeaterTipsLayout();
                break;

            case R.id.tv_next://扫一扫
                // The two scan buttons set different addDeviceType values (3 here, 1 in the
                // manual-add panel) before asking for the camera permission; scanQrCodeReturn
                // itself tells the two cases apart by mIsShowManunllyAdd.
                mActivity.addDeviceType = 3;
                mActivity.checkPermissionCamera();
                break;

            case R.id.iv_manually_input_delete://手动添加-推荐ID
                binding.etManuallyInputId.setText("");
                break;

            case R.id.tv_manually_input_confirm://手动添加-推荐ID确定按钮
                // The ID is trimmed before validation, so spaces around it count neither toward
                // the 8-character minimum nor in the search.
                String deviceId = binding.etManuallyInputId.getText().toString().trim();
                if (inputCorrectness(deviceId)) {
                    showSearchEquipmentLayout();
                    // The manual-input path always scans the LAN as well as asking the server.
                    startSearchDevice(deviceId, true);
                }
                break;

            case R.id.iv_manually_add_id_delete://手动添加-非推荐ID
                binding.etManuallyAddIdInput.setText("");
                break;

            case R.id.iv_manually_add_id_scan://手动添加-非推荐ID扫一扫
                mActivity.addDeviceType = 1;
                mActivity.checkPermissionCamera();
                break;

            // Everything is stopped before commitUserDeviceList, because that call finishes the
            // activity when at least one device is selected; with nothing selected it only shows a
            // toast and the search stays stopped.
            case R.id.tv_search_equipment_accomplish://搜索设备-完成按钮
            case R.id.tv_manually_add_id_accomplish://手动添加-非推荐ID完成按钮
                //停止配置中继网络
                if (isSingleRepeater) {
                    stopRepeaterNetworkConfig(singleRepeaterID);
                }
                //停止搜索设备
                stopSearchDevice();
                // Stops the UDP scanner right away instead of waiting for the search loop to
                // notice the cleared flag.
                DeviceLanUDPScanner.stopSearchingDevices();
                //提交选择的设备ID列表
                commitUserDeviceList();
                break;

            case R.id.tv_search_equipment_manually_add://搜索设备界面内部的手动添加
                showManuallyAddIdLayout();
                break;

            case R.id.tv_manually_add_id_add://手动添加-非推荐ID添加按钮
                clickManuallyAddIdAdd();
                break;

            case R.id.tv_get_cloud_list:
                //停止配置中继网络
                if (!isTimerFinished) {
                    DeviceScanner.stopRepeaterNetworkConfigByLan();
                    if (mTimer != null) {
                        mTimer.cancel();
                        isTimerFinished = true;
                        mTimer = null;
                    }
                }
                //从服务器获取独联网设备ID列表
                showSearchEquipmentLayout();
                // Searches the server only: with isSearchLan false the loop just sleeps 500 ms per
                // tick, so the server reply is the only source of entries.
                startSearchDevice(singleRepeaterID, false);
                break;

            case R.id.tv_retry:
                retryRepeaterConfig();
                break;
        }
    }


    @Override
    public void initViews(View view) {
        // The lists are set up before either starting panel is shown, so the adapters exist before
        // any search result can arrive.
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.single_camera));
        initView();
        initRecyclerView();//初始化搜索设备和手动添加ID 两个页面的列表控件.
        // From the home page the flow skips the power-on prompt and goes straight to the repeater
        // config for the given ID.
        if (isFromHomePage) {
            addRepeater(singleRepeaterID);
        } else {
            showElectricityPromptLayout();//显示-->通电提示页面
        }
    }


    /**
     * Both adapters are built over the same mDeviceList object, so the list is cleared and
     * appended in place rather than replaced; one notifyListData call then refreshes both panels.
     */
    private TheIndependentNetworkDeviceListAdapter mSearchEquipmentListAdapter = null;
    private TheIndependentNetworkDeviceListAdapter mManuallyAddIdIdListAdapter = null;
    private volatile ArrayList<TheIndependentNetworkDeviceInfo> mDeviceList = new ArrayList<>();


    /**
     * deviceId goes to the server query; isSearchLan decides whether each countdown tick scans the
     * LAN or only sleeps.
     */
    private void startSearchDevice(final String deviceId, final boolean isSearchLan) {
        // Runs on a worker thread because the LAN branch of searchDeviceFromLan blocks in a loop
        // until the countdown ends or stopSearchDevice clears isRunSearchDevice. The shared list
        // is cleared first, here on the UI thread where the adapters and taps read it, so results
        // from an earlier search never mix with this one.
        Glide.with(this).asGif().load(R.drawable.adddevice_img_searching).into(binding.ivTopSearch);
        // The Done buttons stay disabled until notifyListData or onClickItem finds at least one
        // selected entry.
        setClickState(false);
        // The flag is set before the thread starts; otherwise a value of false left by an earlier
        // stopSearchDevice would end the new loop on its first check.
        isRunSearchDevice = true;
        if (mDeviceList == null) {
            mDeviceList = new ArrayList<TheIndependentNetworkDeviceInfo>();
        } else if (mDeviceList != null  && mDeviceList.size()>0) {
            mDeviceList.clear();
            notifyListData();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.e("AddDeviceSuitDeviceFragmentxdt_test_20191224", "搜索设备开始");
                    LogUtil.e("AddDeviceSuitDeviceFragmentxdt_test_20191226", "id = " + binding.etManuallyInputId.getText().toString().trim());
                    // searchDeviceFromServer hands its result to an OkHttp Callback, after which
                    // the LAN countdown loop runs on this same thread.
                    searchDeviceFromServer(deviceId);
                    searchDeviceFromLan(isSearchLan);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Counts ticks down and shows the remaining time as ticks divided by two seconds, which
     * matches two ticks per second in the sleep branch.
     */
    private void searchDeviceFromLan(boolean isSearchLan) {
        // Example: in repeater mode searchTime starts at 240, and the loop runs while it is at
        // least 0, which is 241 passes; otherwise it starts at 120, which is 121 passes.
        int searchTime = isSingleRepeater ? 60*4 : 60*2;
        while (isRunSearchDevice && 0 <= searchTime) {
            if (!isRunSearchDevice) {
                return;
            }
            searchTime--;
            if (isSearchLan) {
                ArrayList<DeviceInfo> deviceInfoList_test = new ArrayList<DeviceInfo>();
                deviceInfoList_test.addAll(DeviceScanner.getDeviceListFromLanByType2(1, isSingleRepeater ? 101 : 100));
                // Each DeviceInfo is turned into a list entry that carries the ID, user, password,
                // IP and port which commitUserDeviceList later passes to DeviceManager.
                List<TheIndependentNetworkDeviceInfo> searchDeviceInfoList = new ArrayList<>();
                for (int i = 0; i < deviceInfoList_test.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfoList_test.get(i);
                    LogUtil.i("SEARCH_PUT", "run: 局域网搜索 deviceID: " + deviceInfo.getnDevID());
                    TheIndependentNetworkDeviceInfo searchDeviceInfo = new TheIndependentNetworkDeviceInfo();
                    // The numeric ID becomes a string so it compares equal to server IDs, which
                    // are turned into strings the same way.
                    searchDeviceInfo.setDeviceId(deviceInfo.getnDevID() + "");
                    searchDeviceInfo.setUser(deviceInfo.getStrUsername());
                    searchDeviceInfo.setPwd(deviceInfo.getStrPassword());
                    searchDeviceInfo.setIp(deviceInfo.getStrIP());
                    searchDeviceInfo.setPort(deviceInfo.getnPort());
                    searchDeviceInfoList.add(searchDeviceInfo);
                }
                LogUtil.i("SEARCH_PUT", "run: 局域网搜索 -> screenSearchDevice()");
                // LAN hits are deduplicated against what the server or earlier ticks already
                // added, so repeated scans do not grow the list. The list is changed on the UI
                // thread, where the adapters and taps read it.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        screenSearchDevice(searchDeviceInfoList);
                    }
                });
            } else {
                // Without a LAN scan each tick is a 500 ms sleep, so 120 ticks take about a minute
                // and 240 ticks about two.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Copied into a final local because the posted Runnable needs an effectively final
            // value while searchTime keeps changing.
            final int finalSearchTime = searchTime;
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Example: after the first decrement from 240, 239 / 2 shows "119s"; on
                        // the last pass -1 / 2 truncates toward zero and shows "0s".
                        binding.tvInTheSearch.setText(getString(R.string.in_the_search, finalSearchTime / 2 + "s"));
                        // Runs on every tick, so the counts and the Done state also follow server
                        // results that arrive in the middle of the countdown.
                        notifyListData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Stops the UDP scanner whenever a LAN search ends, both when the countdown runs out and
        // when stopSearchDevice cleared the flag.
        if (isSearchLan) {
            DeviceLanUDPScanner.stopSearchingDevices();
        }
        LogUtil.e("AddDeviceSuitDeviceFragmentxdt_test_20191224", "搜索设备完毕");
        // When the loop ends, the GIF becomes the finished image and the countdown text is
        // replaced by the clickable unadded-devices prompt.
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.with(AddDeviceSuitDeviceFragment.this.mActivity).load(R.drawable.adddevice_img_searchfinnish).into(binding.ivTopSearch);
                    setSearchEquipmentInTheSearchText(binding.tvInTheSearch);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void searchDeviceFromServer(String deviceId) {
        OkHttpUtil.getGroupDeviceRelation(deviceId, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("AddDeviceSuitDeviceFragmentxdt_test_20191226", "onFailure");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body can be read only once; an empty body ends the callback with nothing
                // added.
                String responseString = response.body().string();
                LogUtil.e("AddDeviceSuitDeviceFragmentxdt_test_20191226", "onResponse = " + responseString);
                if (responseString.equals("")) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Only RetCode 0 adds entries; any other code, or a body that does not parse
                    // as JSON, leaves the list with only LAN results.
                    if (jsonObject.optInt("RetCode") == 0) {
                        JSONArray jSONDeviceTopoInfoJsonArray = jsonObject.optJSONArray("DeviceTopoInfo");
                        List<TheIndependentNetworkDeviceInfo> searchDeviceList_test = new ArrayList<>();
                        // If DeviceTopoInfo is missing, optJSONArray gives null and the exception
                        // from length() is caught below, so nothing is added.
                        for (int i = 0; i < jSONDeviceTopoInfoJsonArray.length(); i++) {
                            JSONObject deviceTopoJson = jSONDeviceTopoInfoJsonArray.optJSONObject(i);
                            LogUtil.i("SEARCH_PUT", "run: 互联网搜索设备（未过滤）：" + deviceTopoJson.optInt("DeviceID"));
                            DeviceTopoInfo searchDeviceTopoInfo = new DeviceTopoInfo();
                            // optInt gives 0 for a missing key, so an entry without DeviceID
                            // becomes ID "0".
                            searchDeviceTopoInfo.setDevice_id(deviceTopoJson.optInt("DeviceID"));
                            searchDeviceTopoInfo.setMac(deviceTopoJson.optString("Mac"));
                            searchDeviceTopoInfo.setCam_type(deviceTopoJson.optInt("CamType"));
                            searchDeviceTopoInfo.setParent_id(deviceTopoJson.optInt("ParentDeviceID"));
                            searchDeviceTopoInfo.setParent_type(deviceTopoJson.optInt("ParentType"));
                            // Example: for entries with CamType 1, 5 and 3, repeater mode keeps
                            // only the type-5 entry, while the other mode drops 3, 4 and 5 and
                            // keeps only the type-1 entry.
                            if (isSingleRepeater) {
                                if (searchDeviceTopoInfo.getCam_type() == 5) {
                                    // Server entries carry only the ID; user, password, IP and
                                    // port stay unset on them.
                                    TheIndependentNetworkDeviceInfo searchDeviceInfo = new TheIndependentNetworkDeviceInfo();
                                    searchDeviceInfo.setDeviceId(searchDeviceTopoInfo.getDevice_id() + "");
                                    LogUtil.i("SEARCH_PUT", "run: 互联网搜索 -> 单品设备 deviceID: " + searchDeviceInfo.getDeviceId());
                                    searchDeviceList_test.add(searchDeviceInfo);
                                }
                            } else {
                                if (searchDeviceTopoInfo.getCam_type() != 3 && searchDeviceTopoInfo.getCam_type() != 4 && searchDeviceTopoInfo.getCam_type() != 5) {
                                    TheIndependentNetworkDeviceInfo searchDeviceInfo = new TheIndependentNetworkDeviceInfo();
                                    searchDeviceInfo.setDeviceId(searchDeviceTopoInfo.getDevice_id() + "");
                                    LogUtil.i("SEARCH_PUT", "run: 互联网搜索 -> 自主网设备 deviceID: " + searchDeviceInfo.getDeviceId());
                                    searchDeviceList_test.add(searchDeviceInfo);
                                }
                            }
                        }
                        LogUtil.i("SEARCH_PUT", "run: 互联网搜索 -> screenSearchDevice()");
                        // The list is changed and the adapters notified on the UI thread, where
                        // the adapters and taps read it.
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                screenSearchDevice(searchDeviceList_test);
                                // The reply can come after the page was left (Done or back
                                // finish the activity); its views are gone then.
                                if (binding != null) {
                                    notifyListData();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The OkHttp callback and the LAN search thread both post their results here to the UI thread,
     * so each check-then-add happens there.
     */
    private synchronized void screenSearchDevice(List<TheIndependentNetworkDeviceInfo> searchDeviceInfoList_test) {
        LogUtil.i("SEARCH_PUT", "run: screenSearchDevice start");
        for (int i = 0; i < searchDeviceInfoList_test.size(); i++) {
            TheIndependentNetworkDeviceInfo info = searchDeviceInfoList_test.get(i);
            // Both sides are trimmed, so " 1234" and "1234" count as the same device.
            String newDeviceId = info.getDeviceId().trim();
            boolean duplicate = false;
            for (int j = 0; j < mDeviceList.size(); j++) {
                String oldDeviceId = mDeviceList.get(j).getDeviceId().trim();
                if (newDeviceId.equals(oldDeviceId)) {
                    duplicate = true;
                    break;
                }
            }
            // Whichever source reports an ID first keeps its entry. If a bare server entry arrives
            // first, the later LAN entry for that ID, which has IP, port and credentials, is
            // dropped.
            if (!duplicate) {
                LogUtil.i("SEARCH_PUT", "run: screenSearchDevice -> 添加ID： " + newDeviceId);
                // New IDs go to the end, and entries already in the list keep their objects, so
                // their selection state survives every merge.
                mDeviceList.add(info);
            } else {
                LogUtil.i("SEARCH_PUT", "run: screenSearchDevice -> 重复ID： " + newDeviceId);
            }
        }
        LogUtil.i("SEARCH_PUT", "run: screenSearchDevice end");
    }

    /**
     * Written on the UI thread by startSearchDevice and stopSearchDevice, and read in the loop on
     * the search thread.
     */
    private boolean isRunSearchDevice = true;

    /**
     * Only clears the flag: the loop exits after its current scan or sleep and still posts its
     * end-of-search UI update.
     */
    private void stopSearchDevice() {
        isRunSearchDevice = false;
    }


    /**
     * Starting panel; unlike backToElectricityPromptLayout it plays no animation and leaves the
     * repeater panels and the right top-bar button alone.
     */
    private void showElectricityPromptLayout() {
        binding.tvTextCommonTopBar.setText(R.string.the_independent_network_camera);
        binding.llElectricityPromptLayout.setVisibility(View.VISIBLE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
    }

    /**
     * Also hides the repeater config panel, clears isRepeaterConfigLayout and hides the tips
     * button, since this is the exit from every repeater panel.
     */
    private void backToElectricityPromptLayout() {
        binding.tvTextCommonTopBar.setText(R.string.the_independent_network_camera);
        binding.llElectricityPromptLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.llElectricityPromptLayout.setVisibility(View.VISIBLE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.GONE);
        isRepeaterConfigLayout = false;
        binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        if (isSingleRepeater) {
            binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        }
    }


    private boolean isOnlyGetCloudList = false;
    /**
     * True while the manual-add panel is open; scanQrCodeReturn then fills the ID field instead of
     * starting a new search, and backMethod clears it when leaving that panel.
     */
    private boolean mIsShowManunllyAdd = false;

    /**
     * This panel shows the same mDeviceList through the second adapter, so IDs added here and
     * search results appear in one list.
     */
    private void showManuallyAddIdLayout() {
        mIsShowManunllyAdd = true;
        binding.tvTextCommonTopBar.setText(R.string.manually_input);
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llManuallyAddIdLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Counts 60 seconds in 1-second steps, writing the remaining time into the config text, and on
     * finish shows the failure page unless the attempt has already ended.
     */
    private class RepeaterConfigTimer extends CountDownTimer {
        WeakReference<AddDeviceSuitDeviceFragment> mWeakReference;

        public RepeaterConfigTimer(AddDeviceSuitDeviceFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<AddDeviceSuitDeviceFragment>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The fragment is held through a WeakReference, so the timer does nothing once that
            // reference has been cleared.
            AddDeviceSuitDeviceFragment fragment = mWeakReference.get();
            if (null != fragment) {
                if (mActivity != null) {
                    // Example: millisUntilFinished of 59400 gives 59400 / 1000 = 59, shown as
                    // "59s".
                    fragment.binding.tvRepeaterSearch.setText(Html.fromHtml(mActivity.getResources().getString(R.string.repeater_connecting, millisUntilFinished / 1000 + "s")));
                }
            }
        }

        @Override
        public void onFinish() {
            AddDeviceSuitDeviceFragment fragment = mWeakReference.get();
            if (null != fragment) {
                fragment.showRepeaterNetworkConfigFailure();
            }
        }

    }

    /**
     * Clears mIsShowManunllyInput so that backing out of the later search does not return to
     * manual input, and shows the cloud-list and tips buttons used only in repeater mode.
     */
    private void showRepeaterNetworkConfigLayout() {
        mIsShowManunllyInput = false;
        isRepeaterConfigLayout = true;
        binding.tvGetCloudList.setVisibility(View.VISIBLE);
        binding.btnRightCommonTopBar.setBackground(getResources().getDrawable(R.drawable.adddevice_kit_btn_tips));
        binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_add_device);
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.VISIBLE);
        binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    /**
     * Reached both from the timer's onFinish and from a failed LAN config callback; the first call
     * sets isTimerFinished through the timer branch, which turns any second call into a no-op.
     */
    private void showRepeaterNetworkConfigFailure() {
        LogUtil.i("REPEATER_TEST", "run: showRepeaterNetworkConfigFailure 1");
        if (isTimerFinished) return;
        LogUtil.i("REPEATER_TEST", "run: showRepeaterNetworkConfigFailure 2");
        if (mTimer != null) {
            isTimerFinished = true;
            mTimer.cancel();
            mTimer = null;
        }
        // Ends the running LAN config before the retry button appears, so a retry starts from a
        // stopped state.
        DeviceScanner.stopRepeaterNetworkConfigByLan();
        binding.ivRepeaterSearch.setImageDrawable(getResources().getDrawable(R.drawable.adddevice_img_searchfinnish_fail));
        binding.tvRepeaterSearch.setText(getResources().getString(R.string.repeater_connected_failure));
        binding.tvRetry.setVisibility(View.VISIBLE);
        binding.tvRetry.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_popup_enter));
    }

    /**
     * Retries with the same stored ID; startRepeaterNetworkConfig makes a fresh 60-second timer
     * and clears isTimerFinished again.
     */
    private void retryRepeaterConfig() {
        binding.tvRetry.setVisibility(View.GONE);
        binding.tvRetry.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_popup_exit));
        startRepeaterNetworkConfig(singleRepeaterID);
    }

    /**
     * The tips panel can be opened from the config panel or the search panel;
     * isRepeaterConfigLayout picks which one slides out here and which one backMethod restores.
     */
    private void showRepeaterTipsLayout() {
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.repeater_help));
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        if (isRepeaterConfigLayout) {
            binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        } else {
            binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        }
        binding.clRepeaterTipsLayout.setVisibility(View.VISIBLE);
        binding.clRepeaterTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the config panel along with the tips button that showRepeaterTipsLayout hid.
     */
    private void backToRepeaterConfigLayout() {
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_add_device));
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.VISIBLE);
        binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the search panel when the tips were opened from it.
     */
    private void backToSearchDeviceLayout() {
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_add_device));
        binding.llSearchEquipmentLayout.setVisibility(View.VISIBLE);
        binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
    }

    /**
     * Receives the scanned text. Empty text opens manual input; while the manual-add panel is open
     * the text only fills its field; otherwise a LAN and server search starts. Every scan result
     * leaves repeater mode.
     */
    public void scanQrCodeReturn(String data) {
        isSingleRepeater = false;
        if (data.isEmpty()) {
            showManuallyInputLayout();
        } else {
            if (mIsShowManunllyAdd) {
                binding.etManuallyAddIdInput.setText(data);
            } else {
                showSearchEquipmentLayout();
                isOnlyGetCloudList = false;
                startSearchDevice(data, true);
            }
        }
    }

    /**
     * Entry point for repeater mode. An empty ID falls back to manual input, Wi-Fi on starts the
     * config, and Wi-Fi off shows a dialog whose confirm button calls backMethod.
     */
    public void addRepeater(String deviceID) {
        if (deviceID.isEmpty()) {
            isSingleRepeater = false;
            showManuallyInputLayout();
        } else {
            if (checkWifiSwitchStatus(mActivity)) {
                isSingleRepeater = true;
                singleRepeaterID = deviceID;
                showRepeaterNetworkConfigLayout();
                startRepeaterNetworkConfig(singleRepeaterID);
            } else {//WiFi没有打开
                // The listener is set once when the dialog is built, and later calls only show the
                // existing dialog again.
                if (mCommonBottomDialog == null) {
                    mCommonBottomDialog = new CommonBottomDialog(mActivity).
                        setConfirmText(R.string.str_ucloud_i_known).
                        setContentText(R.string.connect_wifi_tips).
                        setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mCommonBottomDialog.dismiss();
                                backMethod();
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                }
                mCommonBottomDialog.setCanceledOnTouchOutside(false);
                mCommonBottomDialog.show();
            }
        }
    }

    /**
     * Uses the application context for the Wi-Fi service; a null manager counts as Wi-Fi off.
     */
    public static boolean checkWifiSwitchStatus(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Any earlier LAN config is stopped first, so only one attempt runs at a time.
     */
    private void startRepeaterNetworkConfig(final String deviceID) {
        DeviceScanner.stopRepeaterNetworkConfigByLan();
        Glide.with(this).asGif().load(R.drawable.adddevice_img_searching).into(binding.ivRepeaterSearch);
        mTimer = new RepeaterConfigTimer(this, 60 * 1000, 1000);
        mTimer.start();
        // Cleared after the timer starts, which lets its onFinish or a failed callback reach the
        // failure page.
        isTimerFinished = false;
        // Math.random() is in [0, 1), so the expression is in [1, 10) and the cast gives an
        // integer from 1 to 9.
        final int configID = (int) (Math.random() * 9 + 1);//取随机数
        // The LAN config call runs on a worker thread, and its result is posted back before any
        // view is touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("REPEATER_TEST", "run: startRepeaterNetworkConfig -> configID = " + configID + "\nDeviceID: " + deviceID);
                DeviceScanner.repeaterNetworkConfigByLan(1, configID, deviceID, new DeviceScanner.RepeaterNetworkConfigListener() {
                    @Override
                    public void onNetworkConfigStatus(final boolean successed) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                LogUtil.e(TAG, "run: startRepeaterNetworkConfig -> successed = " + successed);
                                // The timer is cancelled so its onFinish cannot show failure over
                                // the search; showSearchEquipmentLayout then clears mTimer.
                                if (successed) {
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }
                                    showSearchEquipmentLayout();
                                    isOnlyGetCloudList = false;
                                    startSearchDevice(deviceID, true);
                                } else {
                                    showRepeaterNetworkConfigFailure();
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the same LAN config call as startRepeaterNetworkConfig with first argument 0 on a
     * worker thread; the result is only logged.
     */
    private void stopRepeaterNetworkConfig(final String deviceID) {
        int configID = (int) (Math.random() * 9 + 1);//取随机数
        LogUtil.e(TAG, "run: stopRepeaterNetworkConfig -> configID = " + configID + "\nDeviceID: " + deviceID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceScanner.repeaterNetworkConfigByLan(0, configID, deviceID, new DeviceScanner.RepeaterNetworkConfigListener() {
                    @Override
                    public void onNetworkConfigStatus(final boolean successed) {
                        LogUtil.e(TAG, "run: stopRepeaterNetworkConfig -> successed = " + successed);
                    }
                });
            }
        }).start();
    }

    /**
     * Shared by the confirm, scan, cloud-list and config-success paths; the null check lets it
     * return quietly if the views are already gone when it runs.
     */
    private void showSearchEquipmentLayout() {
        mIsShowManunllyInput = false;
        //判空处理
        if (binding == null || binding.tvTextCommonTopBar == null) return;
        binding.tvTextCommonTopBar.setText(R.string.str_add_device);
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.GONE);
        isRepeaterConfigLayout = false;
        // In repeater mode the tips button stays visible on the search panel, so
        // showRepeaterTipsLayout can also be reached from here.
        if (isSingleRepeater) {
            binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        } else {
            binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        }
        // Any repeater countdown is cancelled once the search panel is shown, so its ticks stop
        // updating the hidden config text.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        binding.llSearchEquipmentLayout.setVisibility(View.VISIBLE);
        binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    /**
     * Return from the manual-add panel; the search is not restarted and the shared list keeps its
     * entries and selections.
     */
    private void backToSearchEquipmentLayout() {
        mIsShowManunllyInput = false;
        binding.tvTextCommonTopBar.setText(R.string.str_add_device);
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.VISIBLE);
        binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
    }

    /**
     * Sets mIsShowManunllyInput so that backing out of a search started from here returns to this
     * panel instead of the power-on prompt.
     */
    private void showManuallyInputLayout() {
        mIsShowManunllyInput = true;
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.tvTextCommonTopBar.setText(R.string.manually_input);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llManuallyInputLayout.setVisibility(View.VISIBLE);
        binding.tvInputDeviceTypeTips.setText(getString(R.string.input_the_independent_network_camera_id));
    }

    /**
     * Read by backMethod on the search panel to choose between manual input and the power-on
     * prompt.
     */
    private boolean mIsShowManunllyInput = false;

    /**
     * Like showManuallyInputLayout, but it slides the search panel out to the right and brings
     * manual input in from the left.
     */
    private void backToManuallyInputLayout() {
        mIsShowManunllyInput = true;
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.tvTextCommonTopBar.setText(R.string.manually_input);
        binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.VISIBLE);
        binding.llManuallyInputLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.tvInputDeviceTypeTips.setText(getString(R.string.input_the_independent_network_camera_id));
    }

    /**
     * Touches views, so it must run on the UI thread. It refreshes both adapters, both count
     * labels and the enabled state of the Done buttons.
     */
    private void notifyListData() {
        if (mSearchEquipmentListAdapter != null) {
            mSearchEquipmentListAdapter.notifyDataSetChanged();
        }
        if (mManuallyAddIdIdListAdapter != null) {
            mManuallyAddIdIdListAdapter.notifyDataSetChanged();
        }
        if (mDeviceList != null) {
            binding.tvSearchEquipmentAmount.setText(getString(R.string.search_listings, mDeviceList.size()));
            binding.tvManuallyAddIdAmount.setText(getString(R.string.search_listings, mDeviceList.size()));
            // Done is enabled when at least one entry is selected, so it can also turn off when
            // every entry has been deselected.
            boolean selectHasData = false;
            for (int i = 0; i < mDeviceList.size(); i++) {
                if (mDeviceList.get(i).isSelect()) {
                    selectHasData = true;
                    break;
                }
            }
            setClickState(selectHasData);
        } else {
            setClickState(false);
        }
    }

    private void initRecyclerView() {
        // Both adapters get the same list and this fragment as item listener, so a selection made
        // on one panel shows on the other.
        mSearchEquipmentListAdapter = new TheIndependentNetworkDeviceListAdapter(mActivity, mDeviceList, this);
        binding.rvSearchEquipmentList.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.rvSearchEquipmentList.setAdapter(mSearchEquipmentListAdapter);
        mManuallyAddIdIdListAdapter = new TheIndependentNetworkDeviceListAdapter(mActivity, mDeviceList, this);
        binding.rvManuallyAddIdIdList.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.rvManuallyAddIdIdList.setAdapter(mManuallyAddIdIdListAdapter);
    }


    /**
     * Builds the end-of-search prompt and makes the part matching a second string resource
     * tappable, opening the manual-add panel.
     */
    private void setSearchEquipmentInTheSearchText(TextView theSearchText) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getString(R.string.there_are_unadded_devices));
        // The resource text is compiled as a regular expression, so any regex metacharacters in it
        // are interpreted rather than matched literally.
        Pattern pattern2 = Pattern.compile(getString(R.string.there_are_unadded_devices_2));
        Matcher matcher2 = pattern2.matcher(spannableStringBuilder);
        int start2 = 0, end2 = 2;
        // The loop keeps the last match; if nothing matches, the span falls back to characters 0
        // to 2.
        while (matcher2.find()) {
            start2 = matcher2.start();
            end2 = matcher2.end();
        }
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                showManuallyAddIdLayout();
            }
        }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.coloe_invariant_4B89FF)), start2, end2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        theSearchText.setMovementMethod(LinkMovementMethod.getInstance());
        theSearchText.setText(spannableStringBuilder);
    }

    private void initView() {
        // Both submit buttons start disabled and grey; the watchers below enable them as soon as
        // their field has text.
        binding.tvManuallyAddIdAdd.setEnabled(false);
        binding.tvManuallyAddIdAdd.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
        binding.tvManuallyInputConfirm.setEnabled(false);
        binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
        binding.tvSearchEquipmentAmount.setText(getString(R.string.search_listings, mDeviceList.size()));
        binding.tvManuallyAddIdAmount.setText(getString(R.string.search_listings, mDeviceList.size()));
        binding.tvInTheSearch.setText(getString(R.string.in_the_search, "0%"));
        binding.tvTips.setText(Html.fromHtml(getResources().getString(R.string.repeater_tips_title)));
        // Each watcher also records whether the text starts with "0". firstIsZero is shared by
        // both watchers, so it holds that state for whichever field changed last, and
        // inputCorrectness reads it.
        binding.etManuallyInputId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() > 0) {
                    binding.tvManuallyInputConfirm.setEnabled(true);
                    binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_blue_radius_20dp);
                } else {
                    binding.tvManuallyInputConfirm.setEnabled(false);
                    binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
                }
                if (sequence == null || sequence.equals("") || sequence.length() == 0) {
                    binding.ivManuallyInputDelete.setVisibility(View.GONE);
                } else {
                    binding.ivManuallyInputDelete.setVisibility(View.VISIBLE);
                    if (String.valueOf(sequence.charAt(0)).equals("0")) {
                        firstIsZero = true;
                    } else {
                        firstIsZero = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etManuallyAddIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.length() > 0) {
                    binding.tvManuallyAddIdAdd.setEnabled(true);
                    binding.tvManuallyAddIdAdd.setBackgroundResource(R.drawable.shape_blue_radius_20dp);
                } else {
                    binding.tvManuallyAddIdAdd.setEnabled(false);
                    binding.tvManuallyAddIdAdd.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
                }
                if (sequence == null || sequence.equals("") || sequence.length() == 0) {
                    binding.ivManuallyAddIdDelete.setVisibility(View.GONE);
                } else {
                    binding.ivManuallyAddIdDelete.setVisibility(View.VISIBLE);
                    if (String.valueOf(sequence.charAt(0)).equals("0")) {
                        firstIsZero = true;
                    } else {
                        firstIsZero = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * The search-panel Done button is recoloured with a plain color, while the manual-add Done
     * button switches between rounded drawables.
     */
    private void setClickState(boolean selectHasData) {
        binding.tvSearchEquipmentAccomplish.setEnabled(selectHasData);
        binding.tvManuallyAddIdAccomplish.setEnabled(selectHasData);
        if (selectHasData) {
            binding.tvSearchEquipmentAccomplish.setBackgroundColor(getResources().getColor(R.color.coloe_invariant_4B89FF));
            binding.tvManuallyAddIdAccomplish.setBackgroundResource(R.drawable.shape_blue_radius_20dp);
        } else {
            binding.tvSearchEquipmentAccomplish.setBackgroundColor(getResources().getColor(R.color.color_D2D2D2));
            binding.tvManuallyAddIdAccomplish.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
        }
    }

    /**
     * The duplicate check compares the trimmed input with the stored IDs as they are; a new ID
     * goes in at index 0 so manual additions appear at the top, and the field is cleared only on
     * success.
     */
    private void clickManuallyAddIdAdd() {
        String deviceId = binding.etManuallyAddIdInput.getText().toString().trim();
        if (inputCorrectness(deviceId)) {
            boolean isAdd = true;
            for (int i = 0; i < mDeviceList.size(); i++) {
                // Example: with "12345678" already listed, adding "12345678" again only shows the
                // cannot-be-added-repeatedly toast.
                if (deviceId.equals(mDeviceList.get(i).getDeviceId())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                TheIndependentNetworkDeviceInfo deviceInfo = new TheIndependentNetworkDeviceInfo();
                deviceInfo.setDeviceId(deviceId);
                mDeviceList.add(0, deviceInfo);
                binding.etManuallyAddIdInput.setText("");
                notifyListData();
            } else {
                mActivity.showToast(getString(R.string.cannot_be_added_repeatedly), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Registers each selected entry with DeviceManager and builds a matching DeviceInfo for the
     * completion page, which starts only when at least one entry is selected.
     */
    private void commitUserDeviceList() {
        //选择用于跳转到完成页的设备列表
        ArrayList<TheIndependentNetworkDeviceInfo> userSelectDeviceList = new ArrayList<>();
        ArrayList<DeviceInfo> deviceInfoList = new ArrayList<>();
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (mDeviceList.get(i).isSelect()) {
                TheIndependentNetworkDeviceInfo deviceInfo = mDeviceList.get(i);
                DeviceManager.getInstance().addDeviceFromManually2(
                    deviceInfo.getDeviceId(),
                    deviceInfo.getUser(),
                    deviceInfo.getPwd(),
                    deviceInfo.getIp(),
                    deviceInfo.getPort());
                DeviceInfo deviceInfo1 = new DeviceInfo();
                // An ID that does not parse as an int leaves nDevID at its default, and the entry
                // is still added to the list.
                try {
                    deviceInfo1.setnDevID(Integer.parseInt(deviceInfo.getDeviceId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                deviceInfo1.setStrIP(deviceInfo.getIp());
                deviceInfo1.setnPort(deviceInfo.getPort());
                deviceInfo1.setStrUsername(deviceInfo.getUser());
                deviceInfo1.setStrPassword(deviceInfo.getPwd());
                deviceInfo1.setStrName("");
                deviceInfoList.add(deviceInfo1);
                userSelectDeviceList.add(mDeviceList.get(i));
            }
        }
        // With nothing selected nothing is registered, the activity stays open and a toast asks
        // the user to choose first.
        if (userSelectDeviceList.size() != 0) {
            AddToCompleteActivity.actionStart(mActivity, deviceInfoList);
            mActivity.finish();
        } else {
            mActivity.showToast(getString(R.string.please_select_equipment_first), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Set by the text watchers from the first character of the most recently edited ID field.
     */
    private boolean firstIsZero = false;

    /**
     * Rejects an empty ID, one shorter than 8 characters, or one whose last-edited field starts
     * with 0. Example: "1234567" fails on length, "01234567" fails on the zero, and "12345678"
     * passes.
     */
    private boolean inputCorrectness(String code) {
        if (firstIsZero || code.equals("") || code.length() < 8) {
            mActivity.showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClickItem(int position) {
        LogUtil.i("xdt_test_20191230", "position = " + position + ",mDeviceList.size() = " + mDeviceList.size());
        // The bounds check guards against stale positions, because the list can be cleared or
        // appended by the search's updates.
        if (position >= 0 && position < mDeviceList.size()) {
            // Toggles the tapped entry in place; notifyListData then refreshes both lists and the
            // Done buttons.
            mDeviceList.get(position).setSelect(!mDeviceList.get(position).isSelect());
            notifyListData();
            boolean selectHasData = false;
            for (int i = 0; i < mDeviceList.size(); i++) {
                if (mDeviceList.get(i).isSelect()) {
                    selectHasData = true;
                    break;
                }
            }
            setClickState(selectHasData);
        }
    }

    /**
     * The panel checks run in this fixed order and the first visible panel decides the step;
     * anything unmatched pops the fragment back stack.
     */
    public void backMethod() {
        LogUtil.i("REPEATER_TEST", "run: backMethod");
        if (binding.llElectricityPromptLayout.getVisibility() == View.VISIBLE) {
            // From the power-on prompt, back leaves this fragment.
            mActivity.getSupportFragmentManager().popBackStack();
        } else if (binding.llManuallyInputLayout.getVisibility() == View.VISIBLE) {
            binding.llManuallyInputLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            backToElectricityPromptLayout();
        } else if (binding.clRepeaterTipsLayout.getVisibility() == View.VISIBLE) {
            LogUtil.i("REPEATER_TEST", "run: backMethod -> isRepeaterConfigLayout = " + isRepeaterConfigLayout);
            if (isRepeaterConfigLayout) {
                backToRepeaterConfigLayout();
            } else {
                backToSearchDeviceLayout();
            }
        } else if (binding.llSearchEquipmentLayout.getVisibility() == View.VISIBLE) {
            // Leaving the search panel clears the list and stops the loop, so a later search
            // starts empty and the old thread ends.
            binding.tvSearchEquipmentManuallyAdd.setVisibility(View.GONE);
            mDeviceList.clear();
            stopSearchDevice();
            notifyListData();
            // A home-page flow has no earlier panel in this fragment, so the activity is closed
            // instead.
            if (isFromHomePage) {
                mActivity.finish();
            } else if (mIsShowManunllyInput) {
                backToManuallyInputLayout();
            } else {
                binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
                backToElectricityPromptLayout();
            }
        } else if (binding.llManuallyAddIdLayout.getVisibility() == View.VISIBLE) {
            // Cleared so the next scan result starts a search instead of filling the manual-add
            // field.
            mIsShowManunllyAdd = false;
            binding.llManuallyAddIdLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            backToSearchEquipmentLayout();
        } else if (binding.clRepeaterNetworkConfigLayout.getVisibility() == View.VISIBLE) {
            LogUtil.e("REPEATER_TEST", "run: backMethod -> clRepeaterNetworkConfig is Visible");
            // Stops the LAN config and marks the timer finished, so no failure page appears after
            // leaving.
            DeviceScanner.stopRepeaterNetworkConfigByLan();
            if (mTimer != null) {
                mTimer.cancel();
                isTimerFinished = true;
                mTimer = null;
            }
            if (isFromHomePage) {
                LogUtil.i("REPEATER_TEST", "run: backMethod -> isFromeHomepage");
                mActivity.finish();
            } else {
                LogUtil.i("REPEATER_TEST", "run: backMethod -> !isFromeHomepage");
                backToElectricityPromptLayout();
            }
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Factory that goes through the argument-saving constructor, so the flags survive when the
     * system recreates the fragment.
     */
    public static AddDeviceSuitDeviceFragment newInstance(boolean isFromHomePage, String deviceID) {
        return new AddDeviceSuitDeviceFragment(isFromHomePage, deviceID);
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so no tick or onFinish runs against a destroyed fragment.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            isTimerFinished = true;
        }
        super.onDestroy();
    }


}
