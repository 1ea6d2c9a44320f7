package com.ralnoto.bjaf.activities;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DeviceAlarmMessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.entities.network.ShareNewsResponse;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog;
import com.ralnoto.bjaf.ui.CommonCalendarDialog;
import com.ralnoto.bjaf.ui.calendar.CalendarPager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener{
    private ShareNewsResponse.ExpiredBean expiredBean;
    private DeviceAlarmMessageAdapter mAdapter;
    public DeviceInfo mDeviceInfo;

    private String mSelectDate;
    private long mSelectDateEndTime;
    private int mCurrentAlarmMsgType = 0;
    private Map<String, List<ObjectAlarmMessage>> mAlarmMessageListMap = new HashMap<>();


    private CommonCalendarDialog calendarDialog = null;
    private boolean isPortrait = true;


    private boolean isDoorBellDevice = false;
    private CommonBottomOptionsDialog selectAlarmTypeDialog = null;
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> alarmTypeInfoList = null;

    /**
     * Posts to the handler so the views are only touched on the thread that owns them; nothing
     * happens if the handler is not set.
     */
    private void showCloudServiceAd() {
        if(mBaseActivityHandler != null) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(binding != null && binding.clOpenUcloudTips != null) {
                        binding.clOpenUcloudTips.setVisibility(View.VISIBLE);
                        binding.llFewer.setVisibility(View.GONE);
                        binding.tvOpen.setText(R.string.str_open);

                        binding.tvTipsContent.setText(R.string.alarm_msg_cloud_service_tips);
                        binding.tvTipsContent.setSelected(true);
                    }
                }
            });
        }
    }

    /**
     * Stores the expiry data for the renew button and builds the banner on the handler thread. A
     * null argument is ignored and leaves any earlier data in place.
     */
    public void initExpireTips(ShareNewsResponse.ExpiredBean expiredBean) {
        if (expiredBean == null) {
            return;
        }

        this.expiredBean = expiredBean;

        if(mBaseActivityHandler != null) {
            // The UI work is posted to the activity handler, so this method can be called from a
            // network callback thread.
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i("DeviceAlarmMessageActivity", "expiredBean = " + expiredBean.toString());
                    String text = getResources().getString(R.string.cloud_service_expired_prompt2);
                    // A positive day count switches to the message that includes the number of
                    // days; zero or less keeps the generic expired message.
                    if (expiredBean.getDay() > 0) {
                        text = getResources().getString(R.string.cloud_service_expired_prompt, expiredBean.getDay());
                    }
                    boolean isShowExpireTips = false;
                    // Only the "disk", "service" and "disk-vip" types show an expiry tip;
                    // "disk-vip" replaces the text with its own message. Any other type falls
                    // through to the unbound-service check below.
                    switch (expiredBean.getType()) {
                        case "disk":
                        case "service":
                            isShowExpireTips = true;
                            break;
                        case "disk-vip":
                            if (expiredBean.getDay() > 0) {
                                text = getResources().getString(R.string.str_ai_ucloud_expired_prompt, expiredBean.getDay());
                            } else {
                                text = getResources().getString(R.string.str_ai_ucloud_expired_prompt_2);
                            }
                            isShowExpireTips = true;
                            break;
                    }

                    if (isShowExpireTips) {
                        showExpireTips(true, text, expiredBean.getExpire_time());
                    } else {
                        // With no expiry tip, an unbound "disk" or "service" package still shows a
                        // banner telling the user there is an unused service; any other value
                        // hides the banner.
                        switch (expiredBean.getUnbind_type()) {
                            case "disk":
                            case "service":
                                text = getResources().getString(R.string.have_unused_ucloud_service);
                                showExpireTips(true, text, expiredBean.getExpire_time());
                                break;
                            default:
                                showExpireTips(false, "", 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows or hides the renewal banner. When showing, the banner stays hidden until the given
     * delay has passed since it was last closed; when not showing, it is always hidden.
     */
    private void showExpireTips(boolean isShowExpireTips, String text, int delayed) {
        LogUtil.e("", "isShowExpireTips = " + isShowExpireTips + ",text = " + text + ",delayed = " + delayed);
        if(binding != null && binding.clOpenUcloudTips != null) {
            if (isShowExpireTips) {
                // Elapsed milliseconds since the user last closed the tip, read from the app
                // preferences under "KEY_LAST_CLOSE_TIPS".
                long time = System.currentTimeMillis() - SPUtil.getAppSharePreferences(this).getLong("KEY_LAST_CLOSE_TIPS", 0);
                LogUtil.i("DeviceAlarmMessageActivity", "time = " + time);
                // The stored close time is in milliseconds while the delay is in seconds, so the
                // delay is scaled by 1000; with a delay of 86400 the tip reappears only once more
                // than one day has passed since the last close. A missing preference reads as 0,
                // so the tip shows the first time.
                if (time > delayed * 1000) {
                    binding.clOpenUcloudTips.setVisibility(View.VISIBLE);
                    binding.tvTipsContent.setText(text);
                    binding.tvOpen.setText(R.string.str_ucloud_package_renew);
                    binding.llFewer.setVisibility(View.GONE);

                    binding.tvTipsContent.setSelected(true);
                } else {
                    binding.clOpenUcloudTips.setVisibility(View.GONE);
                }
            } else {
                    binding.clOpenUcloudTips.setVisibility(View.GONE);
            }
        }
    }

    private void gotoExpirePlan(){
        if (expiredBean == null) {
            return;
        }

        // The target screen depends on the expired package type. Only for types outside the three
        // known ones is the unbound type checked, and unknown unbound types do nothing.
        switch (expiredBean.getType()) {
            case "disk":
                UCloudManagerActivity.actionStart(this);
                break;
            case "service":
                // The device is looked up by the id from the expiry data and its product id is
                // overwritten with the service id before opening cloud storage.
                DeviceInfo deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(expiredBean.getDevice_id());
                deviceInfo.setProductID(expiredBean.getService_id());
                CloudStorageActivity.actionStart(this, deviceInfo, 0);
                break;
            case "disk-vip":
               startGetH5PayLink();
                break;
            default:
                LogUtil.i("DeviceAlarmMessageActivity", "gotoExpirePlan.default = " + expiredBean.getUnbind_type());
                switch (expiredBean.getUnbind_type()) {
                    case "disk":
                        UCloudDeviceManagerActivity.actionStart(this,0,0,0,0, 10);
                        break;
                    case "service":
                        CloudStorageActivity.actionStart(this, null, 1);
                        break;
                }
                break;
        }
    }

    public void startGetH5PayLink() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            final H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setType("disk-vip");
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            // Overseas builds first ask whether Google Play billing is available and send iapVer 1
            // or 0 to match; other builds always send 0.
            if (GlobalConfiguration.isOversea) {
                showLoadingDialog(false, "", null);
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "DeviceAlarmMessageActivity onResultCallBack available = " + available +", responseCode = " + responseCode);
                        // The billing callback may arrive off the main thread, so dialog dismissal
                        // and the next request are posted to the handler.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                h5PayInfo.setIapVer(available == true ? 1 : 0);
                                getH5PayLink(h5PayInfo);
                            }
                        });
                    }
                });
            } else {
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Requests the payment link. Cancelling the loading dialog cancels the HTTP call, and every
     * failure path checks isCanceled so a cancelled request sends no failure message.
     */
    private void getH5PayLink(H5PayInfo h5PayInfo) {
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // The response body can be read only once, so it is kept in responseData
                        // for logging and parsing.
                        responseData = response.body().string();
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                    if (!call.isCanceled() && responseData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // Both "result" and "error_code" must be 0 for success; a missing key
                            // throws JSONException, which is reported as error -1.
                            int result = jsonObject.getInt("result");
                            int error_code = jsonObject.getInt("error_code");
                            if (result == 0 && error_code == 0) {
                                String link = jsonObject.getString("link");
                                String googlePlayLink = jsonObject.getString("google_link");
                                // The Google Play link is saved even when the web link is empty,
                                // so it is kept whichever path follows.
                                SPUtil.setGooglePlayPaymentLink(DeviceAlarmMessageActivity.this, googlePlayLink);
                                if (!link.equals("")) {
                                    // Message 10115 with 10000 carries the link on success;
                                    // failures use 10115 with 10001 and the error code, -1 when no
                                    // server code applies.
                                    sendMsg(10115, 10000, error_code, link);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(error_code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    /**
     * Each option pairs a filter code with its label; code 0 means all types and starts selected.
     * Doorbell codes are added only for doorbells, and code 10506 only for 4G or WiFi low-power
     * models.
     */
    private void initAlarmMsgType() {
        alarmTypeInfoList = new ArrayList<CommonBottomOptionsDialog.OptionsInfo>();
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(0, getResources().getString(R.string.alarm_msg_all_2), true));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(2, getResources().getString(R.string.alarm_msg_motion), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(8, getResources().getString(R.string.alarm_msg_human), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(3, getResources().getString(R.string.alarm_msg_pir), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(11, getResources().getString(R.string.alarm_type_height_temperature), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(12, getResources().getString(R.string.alarm_type_low_temperature), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(13, getResources().getString(R.string.alarm_type_cry), false));
        alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(1, getResources().getString(R.string.somke_detection), false));

        if (isDoorBellDevice) {
            alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(9, getResources().getString(R.string.alarm_msg_type_doorbell), false));
            alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(14, getResources().getString(R.string.alarm_msg_type_doorbell_stay), false));
        }

        if (mDeviceInfo != null) {
            if (GlobalDefines.is4GLowPowerDevice(mDeviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(mDeviceInfo.getDeviceModel())) {
                alarmTypeInfoList.add(new CommonBottomOptionsDialog.OptionsInfo(10506, getResources().getString(R.string.device_electric_quantity_status), false));
            }
        }
    }

    private void showSelectAlarmTypeDialog() {
        // The dialog is built once and reused, so it keeps the option list that existed at its
        // first show.
        if (selectAlarmTypeDialog == null) {
            selectAlarmTypeDialog = new CommonBottomOptionsDialog(this, getString(R.string.str_alarm_type), alarmTypeInfoList, new CommonBottomOptionsDialog.OnSenectListener(){
                @Override
                public void onSelect(int pos) {
                    dismissAlarmBigImage();
                    // The selected position indexes alarmTypeInfoList, so the list order must
                    // match the order of the options in the dialog.
                    mCurrentAlarmMsgType = alarmTypeInfoList.get(pos).getHomologousCode();
                    binding.tvAlarmMsgTypeSelection.setText(alarmTypeInfoList.get(pos).getItemName());
                    selectAlarmTypeDialog.notifySelect(pos);
                    sortAlarmMsgList(mCurrentAlarmMsgType);
                    selectAlarmTypeDialog.dismiss();
                }
            });
        }

        selectAlarmTypeDialog.show();
    }

    private void showCalendarDialog() {
        // initCalendar must run first; otherwise calendarDialog is still null here.
        calendarDialog.show();
    }

    private void initCalendar() {
        if (calendarDialog == null) {
            calendarDialog = new CommonCalendarDialog(this, new CommonCalendarDialog.OnSelectData() {
                @Override
                public void onChangData(Date date) {
                    changeDate(date);
                    updateCalendar(date);
                    calendarDialog.updateCalendar(date);

                    calendarDialog.dismiss();
                }
            });
        }
        if(binding != null && binding.cpCalendarView != null) {
            binding.cpCalendarView.setOnCalendarChangeListener(new CalendarPager.OnCalendarChangeListener() {
                @Override
                public void onCalendarScroll(Calendar mCalendar) {
                    if (mCalendar != null) {
                        showCurrentMonth(mCalendar);
                    }
                }

                @Override
                public void onCalendarClick(Calendar mCalendar) {
                    if (mCalendar != null) {
                        selectDay(mCalendar);
                        hideSelectDate();
                    }
                }
            });
            binding.cpCalendarView.setShowType(1);
        }
    }

    public void updateCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar.MONTH is zero-based, so one is added to get a 1-12 month before passing it to
        // the pager and building the page index.
        int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH) + 1, day = calendar.get(Calendar.DAY_OF_MONTH);
        binding.cpCalendarView.toSelectDay(year, month, day);
        // CalendarPager pages are counted in months from January 1901, so the page index is (year
        // - 1901) * 12 + (month - 1); for example March 2024 gives 123 * 12 + 2 = 1478.
        binding.cpCalendarView.setCurrentItem((year - 1901)*12 + month - 1);
    }

    public void showCurrentMonth(Calendar calendar) {
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        String strYear = String.valueOf(year);
        String strMonth = String.valueOf(month);
        if (month < 10) {
            strMonth = "0" + strMonth;
        }

        final String mCurrentYearMonth = strYear + "-" + strMonth;
        binding.tvCalendarTitle.setText(mCurrentYearMonth);
    }

    /**
     * 选择天
     *
     * @param calendar
     */
    private int selectYear, selectMonth, selectDay;
    /**
     * Builds a zero-padded title such as 2024-03 for the chosen day and forwards the date to the
     * dialog's select callback.
     */
    public void selectDay(Calendar calendar) {
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        String strYear = String.valueOf(selectYear);
        String strMonth = String.valueOf(selectMonth);
        String strDay = String.valueOf(selectDay);
        if (selectMonth < 10) {
            strMonth = "0" + strMonth;
        }
        if (selectDay < 10) {
            strDay = "0" + strDay;
        }
        final String mCurrentYearMonth = strYear + "-" + strMonth;
        binding.tvCalendarTitle.setText(mCurrentYearMonth);

        if (calendarDialog != null && calendarDialog.getOnSelectData() != null) {
            calendarDialog.getOnSelectData().onChangData(calendar.getTime());
        }
    }

    /**
     * Does nothing when the date is unchanged. Otherwise any running fetch is cancelled and both
     * refresh indicators are started before reloading.
     */
    private void changeDate(Date date) {
        binding.ivMoveToTop.setVisibility(View.GONE);
        LogUtil.d("DeviceAlarmMessageActivity", "changeDate!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        boolean isDateChanged = selectDate(date);
        if (!isDateChanged) {
            return;
        }

        if (isPortrait) {
            dismissAlarmBigImage();
        }

        cancelGetAlarmMessageTask();
        binding.swipeToLoadLayoutAlarmMessage.setRefreshing(true);
        binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(true);

        // With no adapter yet, the refresh indicators are left running and nothing is loaded.
        if (mAdapter == null) {
            return;
        }

        sortAlarmMsgList(mCurrentAlarmMsgType);
        long currentTime = new Date().getTime();
        // A past day has no newer messages, so older ones are paged in; the current day loads the
        // latest messages instead.
        if (mSelectDateEndTime < currentTime) {
            loadMoreMessage(true);
        } else {
            loadLatestMessage();
        }

    }

    /**
     * Synchronized because the per-date map is read and filled here. A missing list for the date
     * is created empty and stored, so later calls return and add to the same list.
     */
    private synchronized List<ObjectAlarmMessage> getSelectDateAlarmMessageList() {
        LogUtil.d("DeviceAlarmMessageActivity", "getSelectDateAlarmMessageList");
        if (mAlarmMessageListMap == null) {
            throw new IllegalArgumentException("getSelectDateAlarmMessageList -> mAlarmMessageListMap == null");
        }

        if (TextUtils.isEmpty(mSelectDate)) {
            // With no selected date yet, the dialog's title text is used as the map key; if that
            // is empty too an exception is thrown.
            mSelectDate = calendarDialog.getTvCalendarTitle().getText().toString();
            if (TextUtils.isEmpty(mSelectDate)) {
                throw new IllegalArgumentException("mSelectDate invalid!!!");
            }

            List<ObjectAlarmMessage> list = mAlarmMessageListMap.get(mSelectDate);
            if (list == null) {
                LogUtil.e("DeviceAlarmMessageActivity", "1 create list for date = " + mSelectDate);
                list = new ArrayList<ObjectAlarmMessage>();
                mAlarmMessageListMap.put(mSelectDate, list);
            }

            sortList(list);
            LogUtil.e("DeviceAlarmMessageActivity", "getSelectDateAlarmMessageList " + mSelectDate + " list size = " + list.size());
            return list;
        } else {

            List<ObjectAlarmMessage> list = mAlarmMessageListMap.get(mSelectDate);
            if (list == null) {
                LogUtil.e("DeviceAlarmMessageActivity", "2 create list for date = " + mSelectDate);
                list = new ArrayList<ObjectAlarmMessage>();
                mAlarmMessageListMap.put(mSelectDate, list);
            }

            sortList(list);
            LogUtil.e("DeviceAlarmMessageActivity", "getSelectDateAlarmMessageList " + mSelectDate + " list size = " + list.size());
            return list;
        }
    }

}
