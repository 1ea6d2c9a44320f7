package com.ralnoto.bjaf.activities;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DeviceAlarmMessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.entities.network.ShareNewsResponse;
import com.ralnoto.bjaf.ui.CommonCalendarDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {

    public DeviceInfo mDeviceInfo;
    private DeviceAlarmMessageAdapter mAdapter;
    private static boolean showCloudServiceTips;
    private int mDeviceID;
    private String mSelectDate;//当前选择的日期
    private long mSelectDateAndTime;//当前选择的日期的毫秒表示
    private long mSelectDateStartTime;//当前选择的日期内的起始时间 00:00:00
    private long mSelectDateEndTime; //当前选择的日期内的截止时间 23:59:59
    private List<ObjectAlarmMessage> mAlarmMessageShowList = new ArrayList<>();//页面展示的list
    private List<ObjectAlarmMessage> mAlarmMessageListList = new ArrayList<>();
    private SimpleDateFormat mDateAndTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private SimpleDateFormat mDateAndTimeFormat2 = new SimpleDateFormat("MM-dd");
    private SimpleDateFormat mDateAndTimeFormat3 = new SimpleDateFormat("yyyy-MM");
    public boolean isBindCloudService = false; // 是否绑定了云服务
    private CommonCalendarDialog calendarDialog = null;
    private ObjectAlarmMessage mAlarmMessage;
    private boolean mIsReplaying = false;
    private int mCurrentPosition = 0;
    private int selectIndex;
    private boolean isPortrait = true;
    private ShareNewsResponse.ExpiredBean expiredBean;
    private int serviceReturnUserid;
    private boolean mIsDoubleChannelMode = false;
    private RecyclerViewEmptySupport rvesAlarmMessageHorizontal;

    /**
     * 切换日期，加载当前日期的数据
     *
     * @param selectDate 要切换到的日期
     * @return 日期没有变化或解析失败 return false
     */
    private boolean selectDate(Date selectDate) {
        // The formatter yields "yyyy/MM/dd HH:mm:ss", so cutting at the first space keeps only the
        // "yyyy/MM/dd" day part, which is what mSelectDate holds and compares against.
        String tempDate = mDateAndTimeFormat.format(selectDate);
        LogUtil.i("DeviceAlarmMessageActivity", "run: selectDate -> tempDate: " + tempDate);
        //分隔日期与时间
        tempDate = tempDate.substring(0, tempDate.indexOf(" "));

        //日期没有变化，直接返回
        if (tempDate.equals(mSelectDate)) {
            LogUtil.e("DeviceAlarmMessageActivity", "selectDate() 选择的是同一天 return");
            return false;
        }
        //记录上次选中的数据
        if (!TextUtils.isEmpty(mSelectDate) && mSelectDate.matches("\\d{4}(\\-|\\/|.)\\d{1,2}\\1\\d{1,2}")) {
            if (mAlarmMessageListList.size() > 0) {
                // This call runs while mSelectDate still holds the previous day, before it is
                // reassigned below. The loaded messages are copied into that day's list so they
                // can be reused when the user switches back.
                List<ObjectAlarmMessage> onDateAlarmMessageList = this.getSelectDateAlarmMessageList();
                onDateAlarmMessageList.clear();
                onDateAlarmMessageList.addAll(mAlarmMessageListList);
                LogUtil.e("DeviceAlarmMessageActivity", "selectDate() 切换日期保存数据 = " + onDateAlarmMessageList.size());
            }
        }
        // mSelectDateAndTime keeps the exact picked instant, not the start of the day.
        mSelectDateAndTime = selectDate.getTime();
        LogUtil.e("DeviceAlarmMessageActivity", "selectDate() mSelectDateAndTime = " + mSelectDateAndTime);
        mSelectDate = tempDate;

        //显示用的时间
        tempDate = mDateAndTimeFormat3.format(selectDate);
        // The title labels are updated before the day bounds are parsed, so a false return from
        // the parse step below still leaves the new date shown.
        calendarDialog.getTvCalendarTitle().setText(tempDate); // 设置标题栏日期
        binding.tvCalendarTitle.setText(tempDate);

        tempDate = mDateAndTimeFormat2.format(selectDate);
        binding.tvDate.setText(tempDate); // 设置标题栏日期
        binding.tvDateHorizontal.setText(tempDate);

        // The shared working list is replaced with the new day's cached messages. It is empty if
        // nothing was stored for that day.
        List<ObjectAlarmMessage> list = this.getSelectDateAlarmMessageList();
        mAlarmMessageListList.clear();
        mAlarmMessageListList.addAll(list);
        LogUtil.e("DeviceAlarmMessageActivity", "selectDate() list size = " + mAlarmMessageListList.size());
        // The bounds cover the whole selected day in the default time zone. For example,
        // "yyyy/MM/dd 00:00:00" through "yyyy/MM/dd 23:59:59" gives an end time 86,399,000 ms
        // after the start.
        String startTime = mSelectDate + " 00:00:00";
        String endTime = mSelectDate + " 23:59:59";
        try {
            mSelectDateStartTime = mDateAndTimeFormat.parse(startTime).getTime();
            mSelectDateEndTime = mDateAndTimeFormat.parse(endTime).getTime();
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 初始化当前时间
     */
    private void initCurrentDate() {
        Date currentDate = new Date();
        calendarDialog.updateCalendar(currentDate);
        // Refresh and load-more listeners, layout managers and the adapter are attached only when
        // the first date switch succeeds. If that parse fails, the lists stay unwired.
        if (selectDate(currentDate)) {
            binding.swipeToLoadLayoutAlarmMessage.setOnRefreshListener(this); // 下拉刷新和加载更多
            binding.swipeToLoadLayoutAlarmMessage.setOnLoadMoreListener(this);
            binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setOnRefreshListener(this);
            binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setOnLoadMoreListener(this);
            // RecyclerView初始化
            binding.recyclerEmptySupportRecyclerView
                    .setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvesAlarmMessageHorizontal.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            if (mAdapter == null) {
                // A single adapter backs both the vertical list and the horizontal-layout list, so
                // both always show the same mAlarmMessageShowList.
                mAdapter = new DeviceAlarmMessageAdapter(this, mAlarmMessageShowList,
                        new DeviceAlarmMessageAdapter.AlarmPicClickListener() {

                            @Override
                            public void OnAlarmPicClick(int position) {
                                selectIndex = position;
                                LogUtil.i("DeviceAlarmMessageActivity",
                                        "run: OnAlarmPicClick -> mAlarmMessageShowList size: " + mAlarmMessageShowList.size() + " ,position: " + position + " , showCloudServiceTips = " + showCloudServiceTips);
                                showAlarmBigImage(position);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        }, this);
            }
            binding.recyclerEmptySupportRecyclerView.setAdapter(mAdapter);
            rvesAlarmMessageHorizontal.setAdapter(mAdapter);
            binding.recyclerEmptySupportRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    moveToTop(recyclerView);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    try {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The message bar and hour label are toggled only in portrait and only
                        // when there are messages.
                        if (!isPortrait || mAlarmMessageShowList == null || mAlarmMessageShowList.size() == 0) {
                            return;
                        }
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition(); //最后可见项的位置
                        LogUtil.i("DeviceAlarmMessageActivity", "newState = " + newState + ",lastItemPosition = " + lastItemPosition + "," + linearLayoutManager.getItemCount() + ", doubleMode=" + mIsDoubleChannelMode);
                        boolean isBottom =
                                lastItemPosition == (linearLayoutManager.getItemCount() - 1); //是否最后一项
                        // The message bar reappears when scrolling stops or the last item is
                        // visible. It hides while the list is moving anywhere else.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE || isBottom) {
                            // The bar is kept hidden over a visible big image only when the
                            // current message has a non-zero camera type or double-channel mode is
                            // on.
                            if (mAlarmMessage == null || (mAlarmMessage.getnCamType() == 0 && !mIsDoubleChannelMode) || binding.clAlarmBigImage.getVisibility() != View.VISIBLE) {
                                binding.clAlarmMsgBar.setAnimation(AnimationUtils.loadAnimation(DeviceAlarmMessageActivity.this, R.anim.anim_alpha_in));
                                binding.clAlarmMsgBar.setVisibility(View.VISIBLE);
                            }
                            if (binding.tvFirstItemTime.getVisibility() == View.VISIBLE) {
                                binding.tvFirstItemTime.setAnimation(AnimationUtils.loadAnimation(DeviceAlarmMessageActivity.this, R.anim.anim_alpha_out));
                                binding.tvFirstItemTime.setVisibility(View.GONE);
                            }

                        } else {
                            binding.clAlarmMsgBar.setAnimation(AnimationUtils.loadAnimation(DeviceAlarmMessageActivity.this, R.anim.anim_alpha_out));
                            binding.clAlarmMsgBar.setVisibility(View.GONE);
                            // The floating hour label is shown while scrolling only if the big
                            // image is not covering the list.
                            if (binding.clAlarmBigImage.getVisibility() != View.VISIBLE && binding.tvFirstItemTime.getVisibility() == View.GONE) {
                                binding.tvFirstItemTime.setAnimation(AnimationUtils.loadAnimation(DeviceAlarmMessageActivity.this, R.anim.anim_alpha_in));
                                binding.tvFirstItemTime.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }

    private void moveToTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // This is -1 when no item is fully visible, which is why the hour label below also
        // requires firstItemPosition >= 0.
        int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        LogUtil.i("DeviceAlarmMessageActivity", "firstItemPosition = " + firstItemPosition + "," + linearLayoutManager.getItemCount());

        // The jump-to-top button appears only once the list has scrolled past its second item and
        // the device/time header is hidden.
        if (binding.clDeviceIdAndTime.getVisibility() != View.VISIBLE && mAlarmMessageShowList != null && mAlarmMessageShowList.size() != 0
                && firstItemPosition > 1) {
            binding.ivMoveToTop.setVisibility(View.VISIBLE);
        } else {
            binding.ivMoveToTop.setVisibility(View.GONE);
        }
        if (binding.tvFirstItemTime.getVisibility() == View.VISIBLE && firstItemPosition < mAlarmMessageShowList.size() && firstItemPosition >= 0) {
            String time = mAlarmMessageShowList.get(firstItemPosition).getStrAlarmTime();
            // If the alarm time is "date time", only the time part is kept. The label then shows
            // the whole hour, so "08:35:12" becomes "08:00". The time text must have at least two
            // characters.
            String[] timeArray = time.split(" ");
            if (timeArray.length == 2) {
                time = timeArray[1];
            }
            binding.tvFirstItemTime.setText(time.substring(0, 2) + ":00");
        }
    }

    /**
     * 展示大图相关
     *
     * @param showIndex 要展示的告警消息的位置
     */
    private void showAlarmBigImage(int showIndex) {
        LogUtil.i("DeviceAlarmMessageActivity", "showIndex = " + showIndex + "\n" + "mAlarmMessageListList.size() = " + mAlarmMessageListList.size() + "\n" + "mAlarmMessageShowList.size() = " + mAlarmMessageShowList.size());
        // Out-of-range positions are ignored, so a stale click after the list shrinks does
        // nothing.
        if (0 <= showIndex && showIndex < mAlarmMessageShowList.size()) {
            if (binding.clAlarmBigImage.getVisibility() != View.VISIBLE) {
                binding.clAlarmBigImage.setVisibility(View.VISIBLE);
                startScreenSwitch();
                if (mBaseActivityHandler != null) {
                    // The scroll is delayed by 100 ms, after the big image is shown and the screen
                    // switch has started, so the list scrolls with its new layout. Without a
                    // handler, the list is not scrolled.
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.recyclerEmptySupportRecyclerView.smoothScrollToPosition(showIndex);
                        }
                    }, 100);
                }
            }
            if (binding.clOpenUcloudTips.getVisibility() == View.VISIBLE) {
                binding.llFewer.setVisibility(View.GONE);
            } else {
                binding.llFewer.setVisibility(View.VISIBLE);
            }
            // The position is recorded and any replay is stopped before the type check, so an
            // alarm of type 7 still becomes current but shows no picture.
            mCurrentPosition = showIndex;
            ObjectAlarmMessage alarmMessage = mAlarmMessageShowList.get(showIndex);
            if (null != alarmMessage) {
                if (mIsReplaying) {
                    stopPlayImageRelatedVideo();
                }
                if (alarmMessage.getnAlarmType() == 7) { // 该类型不显示图片
                    return;
                }
                showSpecialAlarmPticture(showIndex);
            }
        }
    }

    private void dismissAlarmBigImage() {
        binding.clAlarmBigImage.setVisibility(View.GONE);
        binding.llFewer.setVisibility(View.GONE);
        this.stopScreenSwitch();
        if (mIsReplaying) {
            this.stopPlayImageRelatedVideo();
        }
        // Because && binds tighter than ||, this reads as (non-null message with non-zero camera
        // type) or double-channel mode. Double-channel mode alone therefore always dismisses the
        // pano view.
        if (mAlarmMessage != null && mAlarmMessage.getnCamType() != 0 || mIsDoubleChannelMode) {
            dismissPano();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        LogUtil.d("DeviceAlarmMessageActivity", "initData");
        getUCloudRecHostList();
        // Both refresh indicators are started before the latest messages are requested, so the
        // first load shows a spinner in either orientation.
        updateRecyclerView(true);
        //首次进入加载最新的数据
        binding.swipeToLoadLayoutAlarmMessage.setRefreshing(true);
        binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(true);
        this.loadLatestMessage();
    }

    /**
     * 判断设备是否绑定了云存储
     */
    private void getDeviceCloudService() {
        if (mDeviceInfo == null) {
            return;
        }
        // Both flags are reset before any early return, so a 4G device without cloud support ends
        // up with no cloud state or tips.
        isBindCloudService = false;
        showCloudServiceTips = false;
        if (!GlobalConfiguration.isOversea
                && GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                && GlobalDefines.s4GDeviceIsSupportCloud == 0) {
            return;
        }
        LogUtil.i("DeviceAlarmMessageActivity", "getnSaveType() = " + mDeviceInfo.getnSaveType());
        //如果当前设备为共享设备，则没有开通云服务的概念
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            LogUtil.i("DeviceAlarmMessageActivity", "run: getDeviceCloudService -> 分享设备");
        } else {
            // This defaults to 0 when the tips were never closed, so the 12-hour check below
            // always passes the first time.
            final long lastCloseTime = SPUtil.getAppSharePreferences(DeviceAlarmMessageActivity.this).getLong("KEY_LAST_CLOSE_TIPS", 0);
            if (GlobalDefines.canRequestDataFromNetwork(this)) {
                OkHttpUtil.checkDeviceBindingStatus2(mDeviceID, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("DeviceAlarmMessageActivity", "设备绑定状态：onFailure = " + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so it is read here into a string and
                        // parsed from that string.
                        if (response.isSuccessful()) {
                            String responseDatas = null;
                            if (response.body() != null) {
                                responseDatas = response.body().string();
                            }
                            // A call cancelled while running is dropped, and no flags are changed.
                            if (null != responseDatas && !call.isCanceled()) {
                                LogUtil.i("DeviceAlarmMessageActivity", "设备绑定状态：responseDatas = " + responseDatas);
                                try {
                                    int result;
                                    int errorCode;
                                    JSONObject jsonObjectTemp = new JSONObject(responseDatas);
                                    result = jsonObjectTemp.getInt("result");
                                    errorCode = jsonObjectTemp.getInt("error_code");
                                    LogUtil.i("DeviceAlarmMessageActivity", "设备绑定状态：result = " + result + ", errorCode = " + errorCode);
                                    // The device counts as bound when both result and error_code
                                    // are 0, even if the returned user_id belongs to another
                                    // account. Expiry tips are built only when that user_id
                                    // matches the logged-in user.
                                    if (result == 0 && errorCode == 0) {
                                        isBindCloudService = true;
                                        serviceReturnUserid = jsonObjectTemp.getInt("user_id");
                                        LogUtil.i("DeviceAlarmMessageActivity", "设备绑定状态：serviceReturnUserid = " + serviceReturnUserid + ",GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                                        if (GlobalDefines.sLoginUserId == serviceReturnUserid) {
                                            ShareNewsResponse.ExpiredBean expiredBean = new ShareNewsResponse.ExpiredBean();
                                            expiredBean.setType(jsonObjectTemp.getString("type"));
                                            expiredBean.setDevice_id(mDeviceID);
                                            expiredBean.setDay(jsonObjectTemp.getInt("expire_day"));
                                            expiredBean.setDisk_id(jsonObjectTemp.getInt("disk_id"));
                                            expiredBean.setService_id(jsonObjectTemp.getInt("service_id"));
                                            expiredBean.setExpire_time(jsonObjectTemp.getInt("expire_time"));
                                            if (mBaseActivityHandler != null) {
                                                // The callback runs off the main thread, so the view
                                                // updates are posted to the handler. They are
                                                // skipped if the activity is already finishing.
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isFinishing()) {
                                                            return;
                                                        }
                                                        // An empty type string means there is no expiry
                                                        // notice to show. The list is refreshed either way.
                                                        if (!expiredBean.getType().isEmpty()) {
                                                            initExpireTips(expiredBean);
                                                        }
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }

                                    } else {//无云服务
                                        LogUtil.i("DeviceAlarmMessageActivity", "run: getDeviceCloudService ->lastCloseTime: " + lastCloseTime + " ,(System.currentTimeMillis() - lastCloseTime) = " + (System.currentTimeMillis() - lastCloseTime));

                                        // 如果距离上次点击关闭按钮的时间大于12小时，再次显示广告
                                        if (System.currentTimeMillis() - lastCloseTime >= 12 * 60 * 60 * 1000) {
                                            showCloudServiceTips = true;
                                            showCloudServiceAd();
                                        }
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showCloudServiceTips = false;
                                    isBindCloudService = false;

                                }
                            }
                        }
                    }
                });
            }
        }

    }

}
