/*
 * Edits a device's cruise settings held in a PTZXCruiseConfigInfo. It covers three sections: a
 * list of auto cruise routes, an auto calibrate switch with a time, and one timer cruise period
 * for each usable position. initViews clones the global configuration as a baseline and fills the
 * sections from it. Adding or tapping a route swaps in a route editor, whose result goes back into
 * the route list through saveAutoCruiseInfo. Position thumbnails come from
 * DeviceManager.getYzwInfo and are matched to rows by point id. On back, the page state is
 * compared with the baseline; if it differs, it is written into the baseline and sent from a
 * worker thread whose result reaches handleMessage, while a counter lets a cancel discard that
 * result.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.PTZXSettingActivity;
import com.ralnoto.bjaf.adapters.AutoCruiseAdapter;
import com.ralnoto.bjaf.adapters.AutoCruisePTZXAdapter;
import com.ralnoto.bjaf.adapters.AutoCruiseRouteAdapter;
import com.ralnoto.bjaf.adapters.TimerCruiseAdapter;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingPtzxCruiseBinding;
import com.ralnoto.bjaf.entities.AutoCruiseAdapterInfo;
import com.ralnoto.bjaf.entities.AutoCruisePTZXAdapterInfo;
import com.ralnoto.bjaf.entities.AutoCruiseRouteAdapterInfo;
import com.ralnoto.bjaf.entities.TimerCruiseAdapterInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.SelectTimeDialog;
import com.ralnoto.bjaf.ui.SelectTimeDialog3;
import com.ralnoto.bjaf.ui.TipDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.setting.DevicePTZXCruiseSetting;
import com.ralnoto.sdk.setting.PTZXCruiseConfigInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 宇智威巡航设置界面
 */
public class DeviceConfigSettingPTZXCruiseFragment extends BaseFragment<FragmentConfigSettingPtzxCruiseBinding> {
	private static final String TAG = "DevicePTZXCruiseSett";
	/**
	 * Values passed to showView: 1 shows the main scroll view with the three sections and 2 swaps
	 * in the route editor. onBackPressed tells which one is up by checking the route editor's
	 * visibility.
	 */
	private static final int VIEW_TYPE_PTZX_CRUISE_SET = 1;
	private static final int VIEW_TYPE_AUTO_CRUISE_ROUTE_SET = 2;
	/**
	 * Set in onAttach by casting the host, so this fragment can only live in a
	 * DeviceConfigSettingActivity. The login handle, device info, toasts and loading dialog all
	 * come through it.
	 */
	private DeviceConfigSettingActivity mActivity;

	/**
	 * 是否从宇智威设置界面返回
	 */
	private boolean isBackFromPtzxSetting = false;
	/**
	 * Stays null when initViews finds no global configuration; then isModifyPTZXCruiseConfig
	 * returns false and back from the main view just pops the fragment. setPTZXCruiseConfig writes
	 * the page state into this same object before sending it.
	 */
	private PTZXCruiseConfigInfo mPtzxCruiseConfigInfo;//原始的，即初始化时的设置数据
	/**
	 * Only the latest worker is kept here, so stopSetPTZXCruiseConfigThread can interrupt just
	 * that one.
	 */
	private Thread mSetPTZXCruiseConfigThread;
	/**
	 * 使用id来判断是否执行操作
	 * 停止线程时，只需要对mSetPTZXCruiseConfigThreadID+1即可，不执行接下来的操作
	 */
	private int mSetPTZXCruiseConfigThreadID = 0;
	/**
	 * Reassigned each time one of the three range pickers opens (timer period, route period, stay
	 * interval), so it only refers to the most recent one.
	 */
	private SelectTimeDialog3 mSelectTimeDialogTimer;
	/**
	 * Built on the first tap on the calibrate row and reused afterwards; its initial time comes
	 * from the loaded configuration and is not refreshed later.
	 */
	private SelectTimeDialog mSelectTimeDialog;
	private AutoCruiseAdapter mAutoCruiseAdapter;
	/**
	 * One entry per auto cruise route, in configuration order. It stays null when auto cruise is
	 * not supported or no configuration was loaded, which the compare and send paths check for.
	 */
	private List<AutoCruiseAdapterInfo> mAutoCruiseAdapterInfoList;
	//返回时，询问是否保存的弹框
	private CommonBottomDialog mSaveAutoCruiseInfoDialog;
	private TimerCruiseAdapter mTimerCruiseAdapter;
	/**
	 * Indexed by position id: entry i is shown as position i+1, so a point or timer whose id falls
	 * outside the list is dropped rather than added.
	 */
	private List<TimerCruiseAdapterInfo> mTimerCruiseAdapterInfoList;
	/**
	 * Index of the route open in the editor. For a new route it equals the current list size,
	 * which makes saveAutoCruiseInfo append instead of replace.
	 */
	private int mAutoRoutePosition;
	/**
	 * Route open in the editor. saveAutoCruiseInfo replaces its AutoCruiseInfo, and onBackPressed
	 * compares that info with the editor state to decide whether to ask about saving.
	 */
	private AutoCruiseAdapterInfo mAutoCruiseAdapterInfo;
	private AutoCruisePTZXAdapter mAutoCruisePTZXAdapter;
	/**
	 * Grid of selectable positions in the route editor: the device points plus any ids the route
	 * uses that the device lookup did not return.
	 */
	private List<AutoCruisePTZXAdapterInfo> mAutoCruisePTZXAdapterInfoList;
	private AutoCruiseRouteAdapter mAutoCruiseRouteAdapter;
	/**
	 * Ordered stops of the route being edited; getAutoCruiseInfo turns each one into a DataBean
	 * carrying the shared stay interval.
	 */
	private List<AutoCruiseRouteAdapterInfo> mAutoCruiseRouteAdapterInfoList;
	/**
	 * Stay interval in minutes shown in the editor. A value of 0 means unset, which keeps the save
	 * button disabled.
	 */
	private int mTimeInterval = 0;
	/**
	 * Largest choice offered by the interval picker. dynamicAdjustTimeInterval recomputes it from
	 * the period length per stop and caps it at MAX_TIME_INTERVAL.
	 */
	private int mMaxTimeIntervalDynamic = 10;
	/**
	 * Lower bound of the interval choices, and the floor applied when the computed default rounds
	 * down to 0.
	 */
	private static final int MIN_TIME_INTERVAL = 1;
	private static final int MAX_TIME_INTERVAL = 10;
	
	public static DeviceConfigSettingPTZXCruiseFragment newInstance() {
		return new DeviceConfigSettingPTZXCruiseFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host of any other type throws ClassCastException here.
		mActivity = (DeviceConfigSettingActivity) context;
	}

	/**
	 * Only these views reach onClicked; a view missing from this array gets no handling there.
	 */
	@Override
	protected int[] bindClickId() {
		return new int[]{R.id.btn_left_common_top_bar, R.id.rl_set_ptzx, R.id.iv_auto_cruise, R.id.tv_auto_cruise_add_route,
				R.id.iv_timer_cruise, R.id.rl_auto_cruise_period, R.id.rl_auto_cruise_time_interval, R.id.tv_auto_cruise_route_save,
				R.id.iv_auto_calibrate, R.id.rl_auto_calibrate_item_root};
	}

	@Override
	protected void onClicked(View view) {
		// One shared check gates every listed view, so a click is dropped whenever
		// CanClickUtil.isCanClick(1000) returns false, whichever button it came from.
		if (!CanClickUtil.isCanClick(1000)) return;
		switch (view.getId()) {
			case R.id.btn_left_common_top_bar: {
				onBackPressed();
				break;
			}
			case R.id.rl_set_ptzx: {
				// The flag is raised only when the settings activity actually started, so onResume
				// refreshes thumbnails only after a real return from it.
				if (PTZXSettingActivity.actionStart(mActivity, mActivity.mLoginHandle, mActivity.mDeviceInfo)) {
					isBackFromPtzxSetting = true;
				}
				break;
			}
			case R.id.iv_auto_calibrate: {
				new TipDialog(mActivity)
						.setData(mActivity.getString(R.string.ptzx_cruise_auto_route_calibrate) + ":",
								mActivity.getString(R.string.ptzx_cruise_auto_route_calibrate_desc))
						.show();
				break;
			}
			case R.id.rl_auto_calibrate_item_root: {
				// The callback writes the picked time straight into the calibrate label.
				// isModifyPTZXCruiseConfig and setPTZXCruiseConfig later read it back by splitting
				// that label on ':'.
				if (mSelectTimeDialog == null) {
					mSelectTimeDialog = new SelectTimeDialog(mActivity, 2, true, new SelectTimeDialog.OnSelectTime() {
						@Override
						public void getTime(String time) {
							binding.tvAutoCalibrateItemTitle.setText(time);
							mSelectTimeDialog.dismiss();
						}
					});
					// Seeded from the loaded hours, minutes and seconds, so it needs
					// mPtzxCruiseConfigInfo, which initViews sets whenever a configuration was
					// found.
					mSelectTimeDialog.setData(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeH(), mPtzxCruiseConfigInfo.getPtzAutoCheckTimeM(),
							mPtzxCruiseConfigInfo.getPtzAutoCheckTimeS());
				}
				mSelectTimeDialog.show();
				break;
			}
			case R.id.iv_auto_cruise: {
				new TipDialog(mActivity)
						.setData(mActivity.getString(R.string.ptzx_cruise_auto_route_cruise) + ":",
								mActivity.getString(R.string.ptzx_cruise_auto_route_cruise_desc))
						.show();
				break;
			}
			case R.id.iv_timer_cruise: {
				new TipDialog(mActivity)
						.setData(mActivity.getString(R.string.ptzx_cruise_timer_guard) + ":",
								mActivity.getString(R.string.ptzx_cruise_timer_guard_desc))
						.show();
				break;
			}
			case R.id.tv_auto_cruise_add_route: {
				// A new route may only be started once the device reports at least one stored
				// position.
				if (isHaveLocalPTZX()) {
					// The empty route is not put in the list here. It appears only when the editor
					// saves it, and it is passed the current list size as its index so that save
					// appends it.
					AutoCruiseAdapterInfo autoCruiseAdapterInfo = new AutoCruiseAdapterInfo();
					autoCruiseAdapterInfo.setAutoCruiseInfo(new PTZXCruiseConfigInfo.AutoCruiseInfo());
					autoCruiseAdapterInfo.getAutoCruiseInfo().setPTZXCount(0);
					autoCruiseAdapterInfo.getAutoCruiseInfo().setDataBeanList(new ArrayList<>());
					initAutoCruiseRouteSetUI(mAutoCruiseAdapterInfoList.size(), autoCruiseAdapterInfo);
				} else {
					mActivity.showToast(R.string.ptzx_cruise_set_ptzx_before);
				}
				break;
			}
			case R.id.rl_auto_cruise_period: {
				showAutoTimePeriodSelectDialog();
				break;
			}
			case R.id.rl_auto_cruise_time_interval: {
				// The interval picker needs a period first, because its choices are bounded by the
				// period length per stop. An empty label or 00:00-00:00 counts as no period.
				String time = binding.tvAutoCruisePeriod.getText().toString().trim();
				if (!TextUtils.isEmpty(time) && !"00:00-00:00".equals(time)) {
					showAutoTimeIntervalSelectDialog();
				} else {
					mActivity.showToast(R.string.ptzx_cruise_set_route_period_before);
				}
				break;
			}
			case R.id.tv_auto_cruise_route_save: {
				saveAutoCruiseInfo();
				break;
			}
		}
	}

	@Override
	public void initViews(View view) {
		LogUtil.d(TAG, "initViews: ");
		// The main section is shown before any data loads, so the route editor stays hidden even
		// when the initialisation below is skipped.
		showView(VIEW_TYPE_PTZX_CRUISE_SET);
		//根据全局配置显示云台巡航配置信息
		if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getPTZXCruiseConfigInfo() != null) {
			// The clone is kept as the baseline for change detection. Nothing below runs when the
			// V60 info fetch failed or no cruise config exists, so every section keeps its layout
			// defaults.
			mPtzxCruiseConfigInfo = GlobalDefines.sDeviceConfigure.getPTZXCruiseConfigInfo().clone();
			// A new-platform device with 0 used positions has its locally stored positions wiped.
			// The count is then set to -2, so the same handle does not match this test again
			// unless its count returns to 0.
			if (mActivity != null && mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
					mActivity.mLoginHandle.getUsedPTZXNum() == 0) {
				//新平台且已用数量为0时，清除本地保存的位置信息
				mActivity.mLoginHandle.setUsedPTZXNum(-2);
				DatabaseManager.ClearPTZXInfo(mActivity.mLoginHandle.getnDeviceID());
			}
			initUIAfterGetConfig(mPtzxCruiseConfigInfo);
		}
	}

	/**
	 * 从宇智威设置界面返回后，刷新列表界面的位置显示情况
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Cleared first, so ordinary resumes such as returning from a dialog skip the lookup.
		if (isBackFromPtzxSetting) {
			isBackFromPtzxSetting = false;
			PTZXPoint[] ptzxPoints = null;
			// A failed lookup is printed and treated as no points.
			try {
				ptzxPoints = DeviceManager.getInstance().getYzwInfo(mActivity.mDeviceInfo.getnDevID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The timer list is null when timer cruise is unsupported, so nothing is refreshed
			// then. Only timer row bitmaps are updated here, not the auto cruise lists.
			if (ptzxPoints != null && mTimerCruiseAdapterInfoList != null) {
				for (PTZXPoint ptzxPoint : ptzxPoints) {
					// Point ids index the timer list directly. For example, with 4 usable
					// positions, ids 0 to 3 update rows 0 to 3 and id 4 is ignored.
					if (ptzxPoint.getnPTZXID() >= 0 && ptzxPoint.getnPTZXID() < mTimerCruiseAdapterInfoList.size()) {
						mTimerCruiseAdapterInfoList.get(ptzxPoint.getnPTZXID())
								.setBitmap(ptzxPoint.getFaceImage());
					}
				}
				mTimerCruiseAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 根据获取到的配置信息，初始化界面
	 *
	 * @param ptzxCruiseConfigInfo 云台巡航配置信息
	 */
	private void initUIAfterGetConfig(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
		LogUtil.d(TAG, "showUIAfterGetConfig() called with: ptzxCruiseConfigInfo = [" + ptzxCruiseConfigInfo + "]");
		if (ptzxCruiseConfigInfo == null) {
			return;
		}
		//初始化自动巡航数据
		initAutoCruiseUI(ptzxCruiseConfigInfo);
		//初始化自动校准
		initAutoCalibrate(ptzxCruiseConfigInfo);
		//初始化定时守望
		initTimerCruiseUI(ptzxCruiseConfigInfo);
	}

	private void initAutoCruiseUI(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
		// The section is hidden when the handle does not support auto cruise, and the route list
		// and its adapter are then left null.
		if (GlobalDefines.isSupportPTZXAutoCruise(mActivity.mLoginHandle)) {
			binding.clAutoCruise.setVisibility(View.VISIBLE);
			// The stored state is set before the listener is attached, so loading a checked value
			// does not run the checks below.
			binding.cbAutoCruise.setChecked(ptzxCruiseConfigInfo.isPTZXAutoEnable());
			binding.cbAutoCruise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only switching on is checked; switching off always goes through.
					if (isChecked) {
						//开启自动巡航的条件：1、添加新的宇智威；2、添加了一条至少一个位置信息的自动巡航路线；
						if (isHaveLocalPTZX() || mAutoCruiseAdapterInfoList.size() > 0) {
							if (mAutoCruiseAdapterInfoList.size() <= 0) {
								//没有自动巡航线路，不能开启
								mActivity.showToast(R.string.ptzx_cruise_add_route_before);
								// Unchecking re-enters this listener with isChecked false, which
								// takes no action, so the revert does not loop.
								buttonView.setEnabled(false);
								buttonView.setChecked(false);
								buttonView.setEnabled(true);
							}
						} else {
							mActivity.showToast(R.string.ptzx_cruise_set_ptzx_before);
							buttonView.setEnabled(false);
							buttonView.setChecked(false);
							buttonView.setEnabled(true);
						}
					}
				}
			});

			//自动巡航列表
			mAutoCruiseAdapterInfoList = new ArrayList<>();
			// Each AutoCruiseInfo from the baseline is wrapped in its own adapter item; a null
			// list yields no routes.
			if (ptzxCruiseConfigInfo.getAutoCruiseInfoList() != null) {
				for (int i = 0; i < ptzxCruiseConfigInfo.getAutoCruiseInfoList().size(); i++) {
					mAutoCruiseAdapterInfoList.add(new AutoCruiseAdapterInfo(ptzxCruiseConfigInfo.getAutoCruiseInfoList().get(i)));
				}
			}
			binding.rvAutoCruise.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
			mAutoCruiseAdapter = new AutoCruiseAdapter(mAutoCruiseAdapterInfoList);
			binding.rvAutoCruise.setAdapter(mAutoCruiseAdapter);
			// Sets the list visibility and the add-route button from the count just built,
			// measured against getAutoMax().
			onAutoRouteListChange();
			mAutoCruiseAdapter.setClickListener(new AutoCruiseAdapter.IClickListener() {
				@Override
				public void onClick(int viewType, int position, AutoCruiseAdapterInfo autoCruiseAdapterInfo) {
					LogUtil.d(TAG, "mAutoCruiseAdapter onClick() called with: viewType = [" + viewType + "], position = [" +
							position + "], autoCruiseAdapterInfo = [" + autoCruiseAdapterInfo.toString() + "]");
					// Opening the editor leaves the list unchanged; the edited route replaces this
					// position only when saved.
					initAutoCruiseRouteSetUI(position, autoCruiseAdapterInfo);
				}
			});
			binding.tvAutoCruiseAddRoute.setText("+" + mActivity.getString(R.string.ptzx_cruise_add_route));
		} else {
			binding.clAutoCruise.setVisibility(View.GONE);
		}
	}

	private void initAutoCalibrate(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
		LogUtil.d(TAG, "initAutoCalibrate() called with: ptzxCruiseConfigInfo = [" + ptzxCruiseConfigInfo + "]");
		// Values 1 and 10 both show the calibrate block with the stored time, checked for 1 and
		// unchecked for 10. Any other value hides it, and the compare and send paths then keep the
		// loaded values.
		if (ptzxCruiseConfigInfo.getPtzAutoCheckEnable() == 1) {
			binding.clAutoCalibrate.setVisibility(View.VISIBLE);
			binding.cbAutoCalibrate.setChecked(true);
			binding.rlAutoCalibrateItemRoot.setVisibility(View.VISIBLE);
			int h = ptzxCruiseConfigInfo.getPtzAutoCheckTimeH();
			int m = ptzxCruiseConfigInfo.getPtzAutoCheckTimeM();
			// Pads hour and minute to two digits, e.g. 7 and 5 give 07:05; seconds are not shown.
			String strTime = (h < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + m : m);
			binding.tvAutoCalibrateItemTitle.setText(strTime);
		} else if (ptzxCruiseConfigInfo.getPtzAutoCheckEnable() == 10) {
			binding.clAutoCalibrate.setVisibility(View.VISIBLE);
			binding.cbAutoCalibrate.setChecked(false);
			binding.rlAutoCalibrateItemRoot.setVisibility(View.GONE);
			int h = ptzxCruiseConfigInfo.getPtzAutoCheckTimeH();
			int m = ptzxCruiseConfigInfo.getPtzAutoCheckTimeM();
			String strTime = (h < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + m : m);
			binding.tvAutoCalibrateItemTitle.setText(strTime);
		} else {
			binding.clAutoCalibrate.setVisibility(View.GONE);
		}
		// The time row follows the checkbox. The listener is attached after the initial state is
		// set, so it does not fire for that state.
		binding.cbAutoCalibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					binding.rlAutoCalibrateItemRoot.setVisibility(View.VISIBLE);
				} else {
					binding.rlAutoCalibrateItemRoot.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initTimerCruiseUI(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
		// The section is hidden when timer cruise is unsupported, leaving
		// mTimerCruiseAdapterInfoList null.
		if (GlobalDefines.isSupportPTZXTimerCruise(mActivity.mLoginHandle)) {
			binding.clTimerCruise.setVisibility(View.VISIBLE);
			binding.cbTimerCruise.setChecked(ptzxCruiseConfigInfo.isPTZXTimerEnable());
			binding.cbTimerCruise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						//开启定时守望的条件：1、要添加宇智威；2、至少设置了一个守望时间段；
						boolean isHaveLocalPTZX = false;
						boolean isHaveTimerCruiseInfo = false;
						boolean isHaveValidTimerCruiseInfo = false;
						// Enabling needs at least one row with a period for which isZero() is
						// false. Any bitmap or timer lets the check reach that test, and the loop
						// can stop at the first valid timer because nothing after it changes the
						// outcome.
						for (TimerCruiseAdapterInfo info : mTimerCruiseAdapterInfoList) {
							if (info.getBitmap() != null) {
								isHaveLocalPTZX = true;
							}
							if (info.getTimerCruiseInfo() != null) {
								isHaveTimerCruiseInfo = true;
								if (!info.getTimerCruiseInfo().isZero()) {
									isHaveValidTimerCruiseInfo = true;
									break;
								}
							}
						}
						if (isHaveLocalPTZX || isHaveTimerCruiseInfo) {
							if (!isHaveValidTimerCruiseInfo) {
								//未设置守望时间，不能开启
								mActivity.showToast(R.string.ptzx_cruise_set_period_before);
								// Same revert as for auto cruise: the unchecked call re-enters
								// this listener and does nothing.
								buttonView.setEnabled(false);
								buttonView.setChecked(false);
								buttonView.setEnabled(true);
							}
						} else {
							mActivity.showToast(R.string.ptzx_cruise_set_ptzx_before);
							buttonView.setEnabled(false);
							buttonView.setChecked(false);
							buttonView.setEnabled(true);
						}
					}
				}
			});

			mTimerCruiseAdapterInfoList = new ArrayList<>();
			// One row per usable position, titled with the position label and i+1, so index 0
			// reads as position 1.
			for (int i = 0; i < ptzxCruiseConfigInfo.getPTZXUsableCount(); i++) {
				TimerCruiseAdapterInfo timerCruiseAdapterInfo = new TimerCruiseAdapterInfo();
				timerCruiseAdapterInfo.setTitle(getString(R.string.str_position) + (i + 1));
				mTimerCruiseAdapterInfoList.add(timerCruiseAdapterInfo);
			}
			PTZXPoint[] ptzxPoints = null;
			try {
				ptzxPoints = DeviceManager.getInstance().getYzwInfo(mActivity.mDeviceInfo.getnDevID());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Thumbnails come from the device lookup; an id outside the row range is skipped.
			if (ptzxPoints != null) {
				for (PTZXPoint ptzxPoint : ptzxPoints) {
					if (ptzxPoint.getnPTZXID() >= 0 && ptzxPoint.getnPTZXID() < mTimerCruiseAdapterInfoList.size()) {
						mTimerCruiseAdapterInfoList.get(ptzxPoint.getnPTZXID()).setBitmap(ptzxPoint.getFaceImage());
					}
				}
			}
			// Each stored timer lands on the row whose index equals its id; rows with no stored
			// timer keep a null one.
			for (int i = 0; i < ptzxCruiseConfigInfo.getTimerCruiseInfoList().size(); i++) {
				if (ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i).getId() >= 0 &&
						ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i).getId() < mTimerCruiseAdapterInfoList.size()) {
					mTimerCruiseAdapterInfoList.get(ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i).getId())
							.setTimerCruiseInfo(ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i));
				}
			}
			binding.rvTimerCruise.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
			mTimerCruiseAdapter = new TimerCruiseAdapter(mTimerCruiseAdapterInfoList);
			binding.rvTimerCruise.setAdapter(mTimerCruiseAdapter);
			mTimerCruiseAdapter.setClickListener(new TimerCruiseAdapter.IClickListener() {
				@Override
				public void onClick(int viewType, int position, TimerCruiseAdapterInfo timerCruiseAdapterInfo) {
					LogUtil.d(TAG, "mTimerCruiseAdapter onClick() called with: viewType = [" + viewType + "], position = [" +
							position + "], timerCruiseAdapterInfo = [" + (timerCruiseAdapterInfo != null ? timerCruiseAdapterInfo.toString() : null) + "]");
					// viewType 1 is the settings tap; other view types are ignored here.
					if (viewType == 1) {
						//点击的是设置
						if (timerCruiseAdapterInfo != null) {
							// A row can be edited if it has a thumbnail or already holds a timer.
							// So a row whose position the device no longer returns can still have
							// its old period changed or cleared.
							if (timerCruiseAdapterInfo.getBitmap() != null || timerCruiseAdapterInfo.getTimerCruiseInfo() != null) {
								//有宇智威或有设置，可以选择守望时间
								showTimerTimeSelectDialog(position, timerCruiseAdapterInfo.getTimerCruiseInfo());
							} else {
								mActivity.showToast(R.string.ptzx_cruise_set_ptzx_before);
							}
						}
					}
				}
			});
		} else {
			binding.clTimerCruise.setVisibility(View.GONE);
		}
	}

	/**
	 * True only when the device lookup returns a non-empty point array; an exception, null or an
	 * empty array all count as none. Each call repeats the lookup.
	 */
	private boolean isHaveLocalPTZX() {
		PTZXPoint[] ptzxPoints = null;
		try {
			ptzxPoints = DeviceManager.getInstance().getYzwInfo(mActivity.mDeviceInfo.getnDevID());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ptzxPoints != null && ptzxPoints.length > 0) {
			return true;
		} else {
			return false;
		}
	}

	private void onAutoRouteListChange() {
		// Reads getAutoMax() from the baseline, so this may only run once initViews has set it.
		// With a maximum of 4, for example, the add button disappears when the fourth route is
		// saved.
		binding.rvAutoCruise.setVisibility(mAutoCruiseAdapterInfoList.size() > 0 ? View.VISIBLE : View.GONE);
		//小于最大条数的时候显示
		binding.tvAutoCruiseAddRoute.setVisibility(mAutoCruiseAdapterInfoList.size() >= mPtzxCruiseConfigInfo.getAutoMax() ?
				View.GONE : View.VISIBLE);
	}

	/**
	 * Opens the period picker for one timer row and checks the picked range against the other rows
	 * before storing it; the row's current period preselects the picker.
	 */
	private void showTimerTimeSelectDialog(int position, PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo) {
		LogUtil.d(TAG, "showTimerTimeSelectDialog() called with: position = [" + position + "], timerCruiseInfo = [" +
				(timerCruiseInfo != null ? timerCruiseInfo.toString() : null) + "]");
		mSelectTimeDialogTimer = new SelectTimeDialog3(mActivity, 1, new SelectTimeDialog3.ITimeSelectListener() {
			@Override
			public boolean onTimeSelected(int type, String startTime, String endTime) {
				LogUtil.d(TAG, "onTimeSelected() called with: type = [" + type + "], startTime = [" + startTime + "], endTime = [" + endTime + "]");
				// Type 1 confirms a range and type 3 clears it; other types change nothing. True
				// is returned only for the two rejected ranges below, and false on every other
				// path.
				if (type == 1) {
					if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
						// A range whose start equals its end is rejected.
						if (startTime.equals(endTime)) {
							mActivity.showToast(R.string.str_setting_end_time_match_start_time);
							return true;
						}
						//自身不计算时间重叠情况
						boolean isOverlapping = false;
						for (TimerCruiseAdapterInfo info : mTimerCruiseAdapterInfoList) {
							// Rows are matched by the timer's id, so the row being edited is
							// skipped even though it is still in the list.
							if (info.getTimerCruiseInfo() != null && info.getTimerCruiseInfo().getId() != position) {
								if (info.isTimeOverlapping(startTime, endTime)) {
									isOverlapping = true;
									break;
								}
							}
						}
						if (isOverlapping) {
							mActivity.showToast(R.string.ptzx_cruise_time_overlapping);
							return true;
						} else {
							// In both branches the row gets a fresh TimerCruiseInfo whose id is
							// the row index, which keeps ids equal to row positions.
							if (position >= 0 && position < mTimerCruiseAdapterInfoList.size()) {
								if (mTimerCruiseAdapterInfoList.get(position).getTimerCruiseInfo() == null) {
									PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
									timerCruiseInfo.setId(position);
									timerCruiseInfo.setTime(startTime, endTime);
									mTimerCruiseAdapterInfoList.get(position).setTimerCruiseInfo(timerCruiseInfo);
								} else {
									PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
									timerCruiseInfo.setId(position);
									timerCruiseInfo.setTime(startTime, endTime);
									mTimerCruiseAdapterInfoList.get(position).setTimerCruiseInfo(timerCruiseInfo);
								}
								mTimerCruiseAdapter.notifyItemChanged(position, 0);
							}
						}
					}
				} else if (type == 3) {
					//清除，直接去掉时间信息即可
					if (position >= 0 && position < mTimerCruiseAdapterInfoList.size()) {
						// Clearing keeps a TimerCruiseInfo with the row's id and null times
						// instead of removing it; rows that never had one stay null.
						if (mTimerCruiseAdapterInfoList.get(position).getTimerCruiseInfo() != null) {
							PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
							timerCruiseInfo.setId(position);
							timerCruiseInfo.setTime(null, null);
							mTimerCruiseAdapterInfoList.get(position).setTimerCruiseInfo(timerCruiseInfo);
						}
						mTimerCruiseAdapter.notifyItemChanged(position, 0);
					}
				}
				return false;
			}
		});

		// The picker works in 10-minute slots, slot = hour*6 + minute/10. For example 08:35 maps
		// to 8*6 + 3 = 51, and with no timer both ends start at slot 0.
		int startTime = 0;
		int endTime = 0;
		if (timerCruiseInfo != null) {
			startTime = timerCruiseInfo.getStartH() * 6 + timerCruiseInfo.getStartM() / 10;
			endTime = timerCruiseInfo.getEndH() * 6 + timerCruiseInfo.getEndM() / 10;
		}
		mSelectTimeDialogTimer.setDefaultData(startTime, endTime);
		mSelectTimeDialogTimer.show();
	}

	/**
	 * Closes the editor and commits its state into the route list.
	 */
	private void saveAutoCruiseInfo() {
		LogUtil.d(TAG, "saveAutoCruiseInfo() called");
		// The view switch comes first, so the same call serves both the save button and the
		// confirm button of the back-press dialog.
		showView(VIEW_TYPE_PTZX_CRUISE_SET);
		mAutoCruiseAdapterInfo.setAutoCruiseInfo(getAutoCruiseInfo());
		// An index inside the list replaces that route, and an out-of-range index, as set for a
		// new route, appends. For example, with 2 routes, index 2 becomes the third.
		if (mAutoRoutePosition >= 0 && mAutoRoutePosition < mAutoCruiseAdapterInfoList.size()) {
			mAutoCruiseAdapterInfoList.set(mAutoRoutePosition, mAutoCruiseAdapterInfo);
		} else {
			mAutoCruiseAdapterInfoList.add(mAutoCruiseAdapterInfo);
		}
		mAutoCruiseAdapter.notifyDataSetChanged();
		// Refreshes the list visibility and hides the add button once getAutoMax() is reached.
		onAutoRouteListChange();
	}

	/**
	 * Builds an AutoCruiseInfo from the editor's period label, stops and interval. It is used both
	 * to save and, in onBackPressed, to detect unsaved edits.
	 */
	private PTZXCruiseConfigInfo.AutoCruiseInfo getAutoCruiseInfo() {
		LogUtil.d(TAG, "getAutoCruiseInfo() called");
		PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = new PTZXCruiseConfigInfo.AutoCruiseInfo();
		String period = binding.tvAutoCruisePeriod.getText().toString().trim();
		if (!TextUtils.isEmpty(period)) {
			// Expects HH:mm-HH:mm as written by the period picker, and sets seconds to 0. An empty
			// label or one without '-' and ':' leaves start and end unset.
			String[] timeArray = period.split("-");
			if (timeArray.length > 1) {
				String[] startTime = timeArray[0].split(":");
				if (startTime.length > 1) {
					// A non-numeric part makes Integer.parseInt throw NumberFormatException, which
					// is not caught in this method.
					autoCruiseInfo.setStartH(Integer.parseInt(startTime[0]));
					autoCruiseInfo.setStartM(Integer.parseInt(startTime[1]));
					autoCruiseInfo.setStartS(0);
				}
				String[] endTime = timeArray[1].split(":");
				if (endTime.length > 1) {
					autoCruiseInfo.setEndH(Integer.parseInt(endTime[0]));
					autoCruiseInfo.setEndM(Integer.parseInt(endTime[1]));
					autoCruiseInfo.setEndS(0);
				}
			}
		}
		// The count is the number of stops, repeats included, so route 2,5,2 gives 3.
		autoCruiseInfo.setPTZXCount(mAutoCruiseRouteAdapterInfoList.size());
		List<PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean> list = new ArrayList<>();
		for (AutoCruiseRouteAdapterInfo info : mAutoCruiseRouteAdapterInfoList) {
			PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
			dataBean.setId(info.getAutoCruiseInfoDataBean().getId());
			// Every stop gets the same stay, the minute interval times 60; for example 5 minutes
			// gives 300.
			dataBean.setStayDuration(mTimeInterval * 60);
			list.add(dataBean);
		}
		autoCruiseInfo.setDataBeanList(list);
		return autoCruiseInfo;
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// This is the result of the worker started by startSetPTZXCruiseConfigThread, and it
		// arrives only if that attempt was not cancelled.
		if (msg.what == Defines.HANDLE_MSG_CODE_SET_PTZX_CRUISE_RESULT) {
			if (mActivity != null) {
				mActivity.dismissLoadingDialog();
				// Success and failure both close the activity after the toast, so a failed send
				// discards the page edits.
				if (msg.arg1 == ResultCode.RESULT_CODE_SUCCESS) {
					mActivity.showToast(R.string.str_setting_success);
					mActivity.finish();
				} else {
					mActivity.showToast(R.string.str_setting_failure);
					mActivity.finish();
				}
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		LogUtil.d(TAG, "onBackPressed: ");
		// While the route editor is open, back never leaves the page: it either asks about saving
		// or returns to the main view.
		if (binding.llAutoCruiseRouteSet.getVisibility() == View.VISIBLE) {
			// The prompt appears only when the save button is enabled and the stored route differs
			// from what getAutoCruiseInfo builds from the editor; otherwise the edits are dropped.
			if (binding != null && binding.tvAutoCruiseRouteSave.isEnabled() &&
					mAutoCruiseAdapterInfo != null &&
					mAutoCruiseAdapterInfo.getAutoCruiseInfo() != null &&
					!mAutoCruiseAdapterInfo.getAutoCruiseInfo().equals(getAutoCruiseInfo())) {
				mSaveAutoCruiseInfoDialog = new CommonBottomDialog(mActivity)
						.setContentText(R.string.whether_save_current_setting)
						.setCancelText(R.string.str_cancel)
						.setConfirmText(R.string.str_confirm)
						.setOnClickListener(new CommonBottomDialog.OnClickListener() {
							@Override
							public void onClickConfirm() {
								if (mSaveAutoCruiseInfoDialog != null) {
									mSaveAutoCruiseInfoDialog.dismiss();
								}
								saveAutoCruiseInfo();
							}

							// Cancel leaves the editor open with its edits kept.
							@Override
							public void onClickCancel() {

							}
						});
				mSaveAutoCruiseInfoDialog.show();
			} else {
				showView(VIEW_TYPE_PTZX_CRUISE_SET);
			}
			return true;
		}
		// On the main view, any difference from the baseline sends the configuration, and the page
		// stays until handleMessage finishes the activity. With no difference the fragment is
		// popped.
		if (isModifyPTZXCruiseConfig()) {
			setPTZXCruiseConfig();
			return true;
		} else {
			mActivity.getSupportFragmentManager().popBackStack();
			return true;
		}
	}

	/**
	 * Latches once a change is found, so later checks return true without rebuilding the page
	 * state.
	 */
	private boolean isModify;

	/**
	 * Rebuilds a configuration from the page in the same way setPTZXCruiseConfig does, but into a
	 * new object, and compares it with the baseline through equals.
	 */
	private boolean isModifyPTZXCruiseConfig() {
		if (mPtzxCruiseConfigInfo == null) {
			return false;
		}
		if (isModify) {
			return true;
		}
		//页面上的新配置信息
		PTZXCruiseConfigInfo newPtzxCruiseInfo = new PTZXCruiseConfigInfo();
		newPtzxCruiseInfo.setPTZXAutoEnable(binding.cbAutoCruise.isChecked());
		List<PTZXCruiseConfigInfo.AutoCruiseInfo> autoCruiseInfoList = new ArrayList<>();
		if (mAutoCruiseAdapterInfoList != null) {
			for (int i = 0; i < mAutoCruiseAdapterInfoList.size(); i++) {
				autoCruiseInfoList.add(mAutoCruiseAdapterInfoList.get(i).getAutoCruiseInfo());
			}
		}
		//自动巡航路线条数
		newPtzxCruiseInfo.setPTZXAutoCount(autoCruiseInfoList.size());
		newPtzxCruiseInfo.setAutoCruiseInfoList(autoCruiseInfoList);
		newPtzxCruiseInfo.setPTZXTimerEnable(binding.cbTimerCruise.isChecked());
		List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = new ArrayList<>();
		if (mTimerCruiseAdapterInfoList != null) {
			for (int i = 0; i < mTimerCruiseAdapterInfoList.size(); i++) {
				// Rows with no timer, or whose timer reports isZero(), are left out of both the
				// list and the count.
				if (mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo() != null &&
						!mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo().isZero()) {
					timerCruiseInfoList.add(mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo());
				}
			}
		}
		newPtzxCruiseInfo.setPTZXTimerCount(timerCruiseInfoList.size());
		newPtzxCruiseInfo.setTimerCruiseInfoList(timerCruiseInfoList);

		//自动校准
		if (mPtzxCruiseConfigInfo != null) {
			// The calibrate state is taken from the page only for the two visible values: 1 when
			// checked, 10 when not.
			if (mPtzxCruiseConfigInfo.getPtzAutoCheckEnable() == 1 || mPtzxCruiseConfigInfo.getPtzAutoCheckEnable() == 10) {
				newPtzxCruiseInfo.setPtzAutoCheckEnable(binding.cbAutoCalibrate.isChecked() ? 1 : 10);
				int h = 0;
				int m = 0;
				// A label that does not split into two numbers leaves hour and minute at 0 and
				// only logs the error. Seconds are carried over from the baseline, since the label
				// shows none.
				try {
					String s = binding.tvAutoCalibrateItemTitle.getText().toString().trim();
					String[] time = s.split(":");
					h = Integer.parseInt(time[0]);
					m = Integer.parseInt(time[1]);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(TAG, "isModifyPTZXCruiseConfig: auto check time parse error=" + e.toString());
				}
				newPtzxCruiseInfo.setPtzAutoCheckTimeH(h);
				newPtzxCruiseInfo.setPtzAutoCheckTimeM(m);
				newPtzxCruiseInfo.setPtzAutoCheckTimeS(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeS());
			} else {
				// Any other calibrate value was hidden on screen, so the loaded values are copied
				// as they were.
				newPtzxCruiseInfo.setPtzAutoCheckEnable(mPtzxCruiseConfigInfo.getPtzAutoCheckEnable());
				newPtzxCruiseInfo.setPtzAutoCheckTimeH(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeH());
				newPtzxCruiseInfo.setPtzAutoCheckTimeM(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeM());
				newPtzxCruiseInfo.setPtzAutoCheckTimeS(mPtzxCruiseConfigInfo.getPtzAutoCheckTimeS());
			}
			isModify = !newPtzxCruiseInfo.equals(mPtzxCruiseConfigInfo);
		}
		LogUtil.d(TAG, "isModify: " + isModify);
		return isModify;
	}

	/**
	 * Writes the page state into the baseline object itself and hands that object to a worker
	 * thread. The loading dialog stays up until handleMessage runs or the user cancels.
	 */
	private void setPTZXCruiseConfig() {
		//显示加载框，提示用户设置中
		mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				stopSetPTZXCruiseConfigThread();
			}
		});
		mPtzxCruiseConfigInfo.setAction(1);
		mPtzxCruiseConfigInfo.setPTZXAutoEnable(binding.cbAutoCruise.isChecked());
		List<PTZXCruiseConfigInfo.AutoCruiseInfo> autoCruiseInfoList = new ArrayList<>();
		if (mAutoCruiseAdapterInfoList != null) {
			for (int i = 0; i < mAutoCruiseAdapterInfoList.size(); i++) {
				autoCruiseInfoList.add(mAutoCruiseAdapterInfoList.get(i).getAutoCruiseInfo());
			}
		}
		//自动巡航路线条数
		mPtzxCruiseConfigInfo.setPTZXAutoCount(autoCruiseInfoList.size());
		mPtzxCruiseConfigInfo.setAutoCruiseInfoList(autoCruiseInfoList);
		mPtzxCruiseConfigInfo.setPTZXTimerEnable(binding.cbTimerCruise.isChecked());
		List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = new ArrayList<>();
		if (mTimerCruiseAdapterInfoList != null) {
			for (int i = 0; i < mTimerCruiseAdapterInfoList.size(); i++) {
				if (mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo() != null &&
						!mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo().isZero()) {
					timerCruiseInfoList.add(mTimerCruiseAdapterInfoList.get(i).getTimerCruiseInfo());
				}
			}
		}
		//定时器数据条数
		mPtzxCruiseConfigInfo.setPTZXTimerCount(timerCruiseInfoList.size());
		mPtzxCruiseConfigInfo.setTimerCruiseInfoList(timerCruiseInfoList);

		//自动校准
		if (mPtzxCruiseConfigInfo.getPtzAutoCheckEnable() == 1 || mPtzxCruiseConfigInfo.getPtzAutoCheckEnable() == 10) {
			// Seconds are not changed here, so the loaded value goes out; if the label fails to
			// parse, hour and minute go out as 0.
			mPtzxCruiseConfigInfo.setPtzAutoCheckEnable(binding.cbAutoCalibrate.isChecked() ? 1 : 10);
			int h = 0;
			int m = 0;
			try {
				String s = binding.tvAutoCalibrateItemTitle.getText().toString().trim();
				String[] time = s.split(":");
				h = Integer.parseInt(time[0]);
				m = Integer.parseInt(time[1]);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(TAG, "setPTZXCruiseConfig: auto check time parse error=" + e.toString());
			}
			mPtzxCruiseConfigInfo.setPtzAutoCheckTimeH(h);
			mPtzxCruiseConfigInfo.setPtzAutoCheckTimeM(m);
		}

		// The worker receives this same config object and reads it on its own thread.
		startSetPTZXCruiseConfigThread();
	}

	private void startSetPTZXCruiseConfigThread() {
		LogUtil.d(TAG, "startSetPTZXCruiseConfigThread: ");
		// The new ID marks this worker as current; any earlier worker now fails its ID check and
		// drops its result.
		mSetPTZXCruiseConfigThreadID++;
		mSetPTZXCruiseConfigThread = new SetPTZXCruiseConfigThread(mSetPTZXCruiseConfigThreadID, mActivity.mDeviceInfo, mActivity.mLoginHandle, mPtzxCruiseConfigInfo);
		mSetPTZXCruiseConfigThread.start();
	}

	private void stopSetPTZXCruiseConfigThread() {
		// Bumping the ID is what discards the result. If the device call does not return early on
		// interrupt, the worker still waits for it, then sees the mismatch and sends no message.
		mSetPTZXCruiseConfigThreadID++;
		if (mSetPTZXCruiseConfigThread != null) {
			mSetPTZXCruiseConfigThread.interrupt();
		}
	}

	/**
	 * Swaps the top bar title and which of the two containers is visible; an unknown type changes
	 * nothing.
	 */
	private void showView(int viewType) {
		switch (viewType) {
			case VIEW_TYPE_PTZX_CRUISE_SET: {
				binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_cruise);
				binding.svPtzxCruiseSet.setVisibility(View.VISIBLE);
				binding.llAutoCruiseRouteSet.setVisibility(View.GONE);
				break;
			}
			case VIEW_TYPE_AUTO_CRUISE_ROUTE_SET: {
				binding.commonTopBar.tvTextCommonTopBar.setText(R.string.ptzx_cruise_route_setting);
				binding.llAutoCruiseRouteSet.setVisibility(View.VISIBLE);
				binding.svPtzxCruiseSet.setVisibility(View.GONE);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * 设置宇智威巡航配置
	 */
	private class SetPTZXCruiseConfigThread extends Thread {
		/**
		 * ID captured at creation, compared with the fragment's current ID before and after the
		 * device call.
		 */
		private int threadID = 0;
		private DeviceInfo deviceInfo;
		private LoginHandle loginHandle;
		private PTZXCruiseConfigInfo ptzxCruiseConfigInfo;

		public SetPTZXCruiseConfigThread(int threadID, DeviceInfo deviceInfo, LoginHandle loginHandle, PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
			this.threadID = threadID;
			this.deviceInfo = deviceInfo;
			this.loginHandle = loginHandle;
			this.ptzxCruiseConfigInfo = ptzxCruiseConfigInfo;
		}

		@Override
		public void run() {
			super.run();

			//执行到此时，有可能用户已经退出，所以需要在此处检测线程状态
			if (threadID != mSetPTZXCruiseConfigThreadID || interrupted()) {
				return;
			}
			// Blocking device call made off the main thread; its return code reaches handleMessage
			// in arg1.
			int iRet = DevicePTZXCruiseSetting.setPTZXCruiseConfig(deviceInfo, loginHandle, ptzxCruiseConfigInfo);

			//执行到此时，有可能用户已经退出，所以需要在此处检测线程状态
			if (threadID != mSetPTZXCruiseConfigThreadID || interrupted()) {
				return;
			}

			// Posting through the fragment's handler makes handleMessage run on that handler's
			// looper instead of this worker thread.
			Message message = mBaseFragmentHandler.obtainMessage();
			message.what = Defines.HANDLE_MSG_CODE_SET_PTZX_CRUISE_RESULT;
			message.arg1 = iRet;
			mBaseFragmentHandler.sendMessage(message);
		}
	}

	/**
	 * 根据点击的位置，初始化自动巡航线路设置UI
	 *
	 * @param position              点击的位置
	 * @param autoCruiseAdapterInfo 巡航路线信息，为null则不处理
	 */
	private void initAutoCruiseRouteSetUI(int position, AutoCruiseAdapterInfo autoCruiseAdapterInfo) {
		LogUtil.d(TAG, "showAutoCruiseRouteSetUI() called with: position = [" + position + "], autoCruiseAdapterInfo = [" +
				(autoCruiseAdapterInfo != null ? autoCruiseAdapterInfo.toString() : null) + "]");
		if (autoCruiseAdapterInfo == null) {
			return;
		}
		// Records which route is being edited; saveAutoCruiseInfo and onBackPressed both read
		// these two fields.
		mAutoRoutePosition = position;
		mAutoCruiseAdapterInfo = autoCruiseAdapterInfo;
		showView(VIEW_TYPE_AUTO_CRUISE_ROUTE_SET);

		PTZXPoint[] ptzxPoints = null;
		try {
			ptzxPoints = DeviceManager.getInstance().getYzwInfo(mActivity.mDeviceInfo.getnDevID());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Builds the choice grid from device points first, then from any id the route uses that
		// the device did not return. Those extra ids have no thumbnail, but the route can still be
		// shown and extended.
		mAutoCruisePTZXAdapterInfoList = new ArrayList<>();
		if (ptzxPoints != null) {
			//先添加从宇智威里获取到的位置
			for (PTZXPoint ptzxPoint : ptzxPoints) {
				AutoCruisePTZXAdapterInfo info = new AutoCruisePTZXAdapterInfo();
				info.setPtzxID(ptzxPoint.getnPTZXID());
				info.setBitmap(ptzxPoint.getFaceImage());
				mAutoCruisePTZXAdapterInfoList.add(info);
			}
		}
		//再添加路线中有、但本地没有获取到的位置
		for (int i = 0; i < autoCruiseAdapterInfo.getAutoCruiseInfo().getDataBeanList().size(); i++) {
			PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = autoCruiseAdapterInfo.getAutoCruiseInfo().getDataBeanList().get(i);
			boolean isExist = false;
			for (AutoCruisePTZXAdapterInfo info : mAutoCruisePTZXAdapterInfoList) {
				if (info.getPtzxID() == dataBean.getId()) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				AutoCruisePTZXAdapterInfo info = new AutoCruisePTZXAdapterInfo();
				info.setPtzxID(dataBean.getId());
				mAutoCruisePTZXAdapterInfoList.add(info);
			}
		}
		// Sorted by AutoCruisePTZXAdapterInfo's own ordering, so the grid order does not depend on
		// the lookup order.
		Collections.sort(mAutoCruisePTZXAdapterInfoList);
		mAutoCruisePTZXAdapter = new AutoCruisePTZXAdapter(mAutoCruisePTZXAdapterInfoList);
		binding.rvAutoCruisePtxz.setLayoutManager(new GridLayoutManager(mActivity, 3));
		binding.rvAutoCruisePtxz.setAdapter(mAutoCruisePTZXAdapter);
		// The stop list this listener appends to is assigned further down; it exists by the time a
		// grid tap arrives.
		mAutoCruisePTZXAdapter.setClickListener(new AutoCruisePTZXAdapter.IClickListener() {
			@Override
			public void onClick(int viewType, int position, AutoCruisePTZXAdapterInfo data) {
				LogUtil.d(TAG, "onClick() called with: viewType = [" + viewType + "], position = [" +
						position + "], autoCruisePTZXAdapterInfo = [" +
						(data != null ? data.toString() : null) + "]");
				if (data == null) {
					return;
				}
				if (viewType == 1) {
					//增加路线
					if (mAutoCruiseRouteAdapterInfoList.size() >= mPtzxCruiseConfigInfo.getPointOfAutoMax()) {
						mActivity.showToast(R.string.ptzx_cruise_auto_ptzx_exceed_max);
						return;
					}
					//处理前后相邻位置相同的情况，不可添加
					if (mAutoCruiseRouteAdapterInfoList.size() > 0) {
						// Only the immediately preceding stop is compared. For example, after 2,5,
						// tapping 5 is refused while tapping 2 gives 2,5,2.
						PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean lastData = mAutoCruiseRouteAdapterInfoList.get(mAutoCruiseRouteAdapterInfoList.size() - 1).getAutoCruiseInfoDataBean();
						if (lastData != null && data.getPtzxID() == lastData.getId()) {
							mActivity.showToast(R.string.ptzx_cruise_pre_next_same);
							return;
						}
					}
					AutoCruiseRouteAdapterInfo autoCruiseRouteAdapterInfo = new AutoCruiseRouteAdapterInfo();
					// Titles are 1-based, so point id 0 shows as position 1.
					autoCruiseRouteAdapterInfo.setTitle(mActivity.getString(R.string.str_position) + (data.getPtzxID() + 1));
					autoCruiseRouteAdapterInfo.setBitmap(data.getBitmap());
					PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
					dataBean.setId(data.getPtzxID());
					autoCruiseRouteAdapterInfo.setAutoCruiseInfoDataBean(dataBean);
					mAutoCruiseRouteAdapterInfoList.add(autoCruiseRouteAdapterInfo);
					mAutoCruiseRouteAdapter.notifyDataSetChanged();
					onAutoRouteInfoListChange();
					// Adding a stop recomputes the default interval and may enable the save
					// button.
					checkAndChangeSaveEnable();
				}
			}
		});

		//根据原巡航路线配置数据，生成巡航路线适配器信息
		mAutoCruiseRouteAdapterInfoList = new ArrayList<>();
		for (int i = 0; i < autoCruiseAdapterInfo.getAutoCruiseInfo().getDataBeanList().size(); i++) {
			PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = autoCruiseAdapterInfo.getAutoCruiseInfo().getDataBeanList().get(i);
			AutoCruiseRouteAdapterInfo info = new AutoCruiseRouteAdapterInfo();
			info.setTitle(getString(R.string.str_position) + (dataBean.getId() + 1));
			info.setAutoCruiseInfoDataBean(dataBean);
			if (ptzxPoints != null) {
				for (PTZXPoint ptzxPoint : ptzxPoints) {
					if (ptzxPoint.getnPTZXID() == dataBean.getId()) {
						info.setBitmap(ptzxPoint.getFaceImage());
						break;
					}
				}
			}
			mAutoCruiseRouteAdapterInfoList.add(info);
		}
		mAutoCruiseRouteAdapter = new AutoCruiseRouteAdapter(mAutoCruiseRouteAdapterInfoList);
		binding.rvAutoCruiseRoute.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
		binding.rvAutoCruiseRoute.setAdapter(mAutoCruiseRouteAdapter);
		mAutoCruiseRouteAdapter.setClickListener(new AutoCruiseRouteAdapter.IClickListener() {
			@Override
			public void onClick(int viewType, int position, AutoCruiseRouteAdapterInfo data) {
				LogUtil.d(TAG, "onClick() called with: viewType = [" + viewType + "], position = [" +
						position + "], autoCruiseRouteAdapterInfo = [" +
						(data != null ? data.toString() : null) + "]");
				//删除路线
				mAutoCruiseRouteAdapterInfoList.remove(data);
				mAutoCruiseRouteAdapter.notifyDataSetChanged();
				onAutoRouteInfoListChange();
				checkAndChangeSaveEnable();
			}
		});

		// This runs before the period label is filled for this route, so any interval it writes
		// from the old label is overwritten just below.
		onAutoRouteInfoListChange();

		binding.tvAutoCruisePeriod.setText(autoCruiseAdapterInfo.getTitle());
		// The route's own first interval replaces the computed default, and 0 shows as an empty
		// label.
		mTimeInterval = autoCruiseAdapterInfo.getFirstTimeInterval();
		String firstTimeInterval = mTimeInterval == 0 ? "" : mTimeInterval + mActivity.getString(R.string.str_minute);
		binding.tvAutoCruiseTimeInterval.setText(firstTimeInterval);

		// Save starts disabled and is enabled only by a later edit going through
		// checkAndChangeSaveEnable.
		binding.tvAutoCruiseRouteSave.setEnabled(false);
		//动态调节时间间隔不自动改变值
		dynamicAdjustTimeInterval(false);
	}

	/**
	 * Updates the editor after the stop list changes; with an empty list the placeholder text
	 * shows instead of the list.
	 */
	private void onAutoRouteInfoListChange() {
		if (mAutoCruiseRouteAdapterInfoList != null) {
			binding.rvAutoCruiseRoute.setVisibility(mAutoCruiseRouteAdapterInfoList.size() > 0 ? View.VISIBLE : View.GONE);
			binding.tvAutoCruiseNoRoute.setVisibility(mAutoCruiseRouteAdapterInfoList.size() > 0 ? View.GONE : View.VISIBLE);
			// The minimum height grows with the stop count; for example, 4 stops give 4*60*3 = 720
			// pixels.
			binding.rvAutoCruiseRoute.setMinimumHeight(mAutoCruiseRouteAdapterInfoList.size() * 60 * 3);
			// Recomputes the interval bound and resets the chosen interval to the new default.
			dynamicAdjustTimeInterval(true);
		}
	}

	/**
	 * 动态调节时间间隔
	 */
	private void dynamicAdjustTimeInterval(boolean isAutoChangeSetTime) {
		// Does nothing when there are no stops, which also avoids dividing by zero below; the
		// bound then keeps its previous value.
		if (mAutoCruiseRouteAdapterInfoList.size() > 0) {
			String period = binding.tvAutoCruisePeriod.getText().toString().trim();
			if (!TextUtils.isEmpty(period)) {
				String[] timeArray = period.split("-");
				if (timeArray.length > 1) {
					// Both ends are parsed with the same HH:mm pattern, so only their difference
					// is used.
					long startTime = DatetimeUtils.dateToTimestamp("HH:mm", timeArray[0]);
					long endTime = DatetimeUtils.dateToTimestamp("HH:mm", timeArray[1]);
					// An end earlier than the start is taken as the next day, so 23:00-01:00 gives
					// 120 minutes.
					if (endTime < startTime) {
						//跨天
						endTime += 24 * 60 * 60 * 1000;
					}
					// Minutes per stop, truncated; the default is half of that, and both are
					// capped at MAX_TIME_INTERVAL. For example, 08:00-09:00 with 3 stops gives 20,
					// a default of 10 and a bound of 10, while 08:00-08:10 with 3 stops gives 3, a
					// default of 1 and a bound of 3.
					int m = (int) ((endTime - startTime) / 1000 / 60 / mAutoCruiseRouteAdapterInfoList.size());
					int defaultTimeInterval = m / 2;
					if (defaultTimeInterval > MAX_TIME_INTERVAL) {
						defaultTimeInterval = MAX_TIME_INTERVAL;
					}
					if (m > MAX_TIME_INTERVAL) {
						m = MAX_TIME_INTERVAL;
					}
					mMaxTimeIntervalDynamic = m;
					if (isAutoChangeSetTime) {
						mTimeInterval = defaultTimeInterval;
						// A 1-minute period with 2 stops gives 0 per stop, so the interval is
						// raised to 1 while the bound stays 0.
						if (mTimeInterval < MIN_TIME_INTERVAL) {
							mTimeInterval = MIN_TIME_INTERVAL;
						}
						binding.tvAutoCruiseTimeInterval.setText(mTimeInterval + mActivity.getString(R.string.str_minute));
					}
				}
			}
		}
	}

	/**
	 * Opens the range picker for the route period. A confirmed range rewrites the label, resets
	 * the interval to the new default and rechecks the save button.
	 */
	private void showAutoTimePeriodSelectDialog() {
		mSelectTimeDialogTimer = new SelectTimeDialog3(mActivity, 2, new SelectTimeDialog3.ITimeSelectListener() {
			@Override
			public boolean onTimeSelected(int type, String startTime, String endTime) {
				LogUtil.d(TAG, "onTimeSelected() called with: type = [" + type + "], startTime = [" + startTime + "], endTime = [" + endTime + "]");
				if (type == 1) {
					if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
						// A range whose start equals its end is refused, and true is returned only
						// in that case.
						if (startTime.equals(endTime)) {
							mActivity.showToast(R.string.str_setting_end_time_match_start_time);
							return true;
						}
						binding.tvAutoCruisePeriod.setText(startTime + "-" + endTime);
						dynamicAdjustTimeInterval(true);
						checkAndChangeSaveEnable();
					}
				}
				return false;
			}
		});

		// Preselects the picker from the current label, using the same 10-minute slots as the
		// timer picker; for example, 22:40 gives 22*6 + 4 = 136.
		String period = binding.tvAutoCruisePeriod.getText().toString().trim();
		int startTime = 0;
		int endTime = 0;
		if (!TextUtils.isEmpty(period)) {
			String[] timeArray = period.split("-");
			if (timeArray.length > 1) {
				String[] startTimeStr = timeArray[0].split(":");
				if (startTimeStr.length > 1) {
					startTime = Integer.parseInt(startTimeStr[0]) * 6 + Integer.parseInt(startTimeStr[1]) / 10;
				}
				String[] endTimeStr = timeArray[1].split(":");
				if (endTimeStr.length > 1) {
					endTime = Integer.parseInt(endTimeStr[0]) * 6 + Integer.parseInt(endTimeStr[1]) / 10;
				}
			}
		}
		mSelectTimeDialogTimer.setDefaultData(startTime, endTime);
		mSelectTimeDialogTimer.show();
	}

	/**
	 * Opens a single-column picker of whole minutes from MIN_TIME_INTERVAL up to the dynamic
	 * bound, and only the start value is used.
	 */
	private void showAutoTimeIntervalSelectDialog() {
		mSelectTimeDialogTimer = new SelectTimeDialog3(mActivity, 3, new SelectTimeDialog3.ITimeSelectListener() {
			@Override
			public boolean onTimeSelected(int type, String startTime, String endTime) {
				LogUtil.d(TAG, "onTimeSelected() called with: type = [" + type + "], startTime = [" + startTime + "], endTime = [" + endTime + "]");
				if (type == 1) {
					if (!TextUtils.isEmpty(startTime)) {
						mTimeInterval = Integer.parseInt(startTime);
						binding.tvAutoCruiseTimeInterval.setText(mTimeInterval + mActivity.getString(R.string.str_minute));
						checkAndChangeSaveEnable();
					}
				}
				return false;
			}
		});

		ArrayList<String> dataList = new ArrayList<>();
		int startIndex = 0;
		// Lists 1 up to the bound as strings. The preselected index is the current interval minus
		// one, or 0 when the interval is not in the list, so a bound of 3 with an interval of 5
		// preselects 1.
		for (int i = MIN_TIME_INTERVAL; i < mMaxTimeIntervalDynamic + 1; i++) {
			dataList.add("" + i);
			if (mTimeInterval == i) {
				startIndex = i - 1;
			}
		}
		mSelectTimeDialogTimer.setData(dataList);
		mSelectTimeDialogTimer.setDefaultData(startIndex, 0);
		mSelectTimeDialogTimer.show();
	}

	/**
	 * Save needs at least one stop, a period label, an interval label and an interval above 0;
	 * each editor change calls this.
	 */
	private void checkAndChangeSaveEnable() {
		boolean isEnable = mAutoCruiseRouteAdapterInfoList.size() > 0 &&
				!TextUtils.isEmpty(binding.tvAutoCruisePeriod.getText().toString().trim()) &&
				!TextUtils.isEmpty(binding.tvAutoCruiseTimeInterval.getText().toString().trim()) && mTimeInterval > 0;
		binding.tvAutoCruiseRouteSave.setEnabled(isEnable);
	}

}
