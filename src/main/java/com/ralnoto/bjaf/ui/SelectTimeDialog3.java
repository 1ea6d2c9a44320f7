/*
 * Shows a bottom-anchored, full-width dialog whose layout and wheel contents are chosen by the
 * type given at construction. Types 1 and 2 fill two wheels with the same 144 "HH:mm" entries at
 * 10-minute steps, and type 3 fills one wheel with "0" to "59". Call setData or setDefaultData
 * only after construction, because init builds the lists and finds the wheels. Button clicks go
 * through onClick to the listener, whose boolean result decides whether the dialog dismisses
 * itself.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;

public class SelectTimeDialog3 extends Dialog implements
		View.OnClickListener {
	public static final int DIALOG_TYPE_1 = 1;
	public static final int DIALOG_TYPE_2 = 2;
	public static final int DIALOG_TYPE_3 = 3;

	public static final int OP_TYPE_CONFIRM = 1;
	public static final int OP_TYPE_CANCEL = 2;
	public static final int OP_TYPE_CLOSE = 3;

	private static final String TAG = "SelectTimeDialog3";
	/**
	 * Stays 0 in the constructors that take no type; then no case in init or setDefaultData
	 * matches, so no wheel gets data and setDefaultData changes nothing.
	 */
	private int type = 0;

	private Context mContext;
	/**
	 * 选择时间监听器
	 */
    private ITimeSelectListener mTimeSelectListener;

	/**
	 * The first wheel holds the start time in types 1 and 2 and the interval in type 3. The second
	 * wheel is hidden in type 3.
	 */
	WheelView mWheelView1;
	WheelView mWheelView2;

	/**
	 * Built by init only for types 1 and 2. It is shared by both wheels.
	 */
	private ArrayList<String> mStrTimeList = null;
	/**
	 * Built by init for type 3 and replaced by setData. setDefaultData checks the type 3 position
	 * against it.
	 */
	private ArrayList<String> mStrTimeIntervalList = null;

	LinearLayout llCloseTimer;
	TextView tvCancelHorizontal;
	TextView tvCancelVertical;
	TextView tvConfirmHorizontal;
	TextView tvConfirmVertical;
	TextView tvEndTimeTitle;
	TextView tvStartTimeTitle;
	TextView tvTitleMiddle;
	View viewSplitHorizontal;
	View viewSplitVertical;


	public SelectTimeDialog3(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		init();
	}

	public SelectTimeDialog3(Context context, int type, ITimeSelectListener listener) {
		super(context, R.style.DialogTheme);
		this.mContext = context;
		// The type must be assigned before init(), since init branches on it to pick the visible
		// views and build the lists.
		this.type = type;
		this.mTimeSelectListener = listener;
		init();
	}

	/**
	 * 创建带回调接口的对话框
	 * @param context	对话框上下文
	 * @param listener	回调接口
	 */
	public SelectTimeDialog3(Context context, ITimeSelectListener listener) {
		super(context, R.style.DialogTheme);
		this.mContext = context;
		this.mTimeSelectListener = listener;
		init();
	}

	protected SelectTimeDialog3(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
		init();
	}

    /**
     * 设置默认选中值
     * @param position1	第一个的悬停位置
     * @param position2	第二个的悬停位置
     */
	public void setDefaultData(int position1, int position2) {
		switch (type) {
		case DIALOG_TYPE_1:
		case DIALOG_TYPE_2: {
			// Values below 0 or above the list size fall back to 0. Both positions are checked
			// against the one time list because both wheels share it.
			if (position1 < 0 || position1 > mStrTimeList.size()) {
				position1 = 0;
			}
			if (position2 < 0 || position2 > mStrTimeList.size()) {
				position2 = 0;
			}
			mWheelView1.setDefault(position1);
			mWheelView2.setDefault(position2);
			break;
		}
		// Only the first wheel is used here, so position2 is ignored.
		case DIALOG_TYPE_3: {
			if (position1 < 0 || position1 > mStrTimeIntervalList.size()) {
				position1 = 0;
			}
			mWheelView1.setDefault(position1);
			break;
		}
		}
	}
    /**
     * 设置时间间隔的数据列表
     * @param datas 设置的数据列表
     */
	public void setData(ArrayList<String> datas) {
		mStrTimeIntervalList = datas;
		// Only the first wheel gets the new list. The type is not changed.
		mWheelView1.setData(mStrTimeIntervalList);
	}

	private void init() {
		// The layout has to be set before any findViewById call, or the lookups find nothing.
		setContentView(R.layout.dialog_select_time3);
		//获取控件
		tvConfirmHorizontal = (TextView) findViewById(R.id.tv_confirm_horizontal);
		viewSplitVertical = findViewById(R.id.view_split_vertical);
		tvCancelHorizontal = (TextView) findViewById(R.id.tv_cancel_horizontal);
		tvTitleMiddle = (TextView) findViewById(R.id.tv_title_middle);
		llCloseTimer = (LinearLayout) findViewById(R.id.ll_close_timer);
		tvCancelVertical = (TextView) findViewById(R.id.tv_cancel_vertical);
		viewSplitHorizontal = findViewById(R.id.view_split_horizontal);
		tvConfirmVertical = (TextView) findViewById(R.id.tv_confirm_vertical);
		tvEndTimeTitle = (TextView) findViewById(R.id.tv_end_time_title);
		tvStartTimeTitle = (TextView) findViewById(R.id.tv_start_time_title);
		mWheelView1 = (WheelView) findViewById(R.id.WheelView1);
		mWheelView2 = (WheelView) findViewById(R.id.WheelView2);

		tvConfirmVertical.setOnClickListener(this);
		tvCancelVertical.setOnClickListener(this);
		// The close-timer view is looked up only to attach the listener, while its container
		// llCloseTimer controls whether it shows.
		findViewById(R.id.tv_close_timer).setOnClickListener(this);
		tvCancelHorizontal.setOnClickListener(this);
		tvConfirmHorizontal.setOnClickListener(this);

		switch (type) {
		// Shows the vertical confirm and cancel buttons and the close-timer row, and hides the
		// horizontal pair.
		case DIALOG_TYPE_1: {
			//设置只有竖着的
			tvStartTimeTitle.setVisibility(View.VISIBLE);
			tvEndTimeTitle.setVisibility(View.VISIBLE);
			tvTitleMiddle.setVisibility(View.GONE);
			tvConfirmVertical.setVisibility(View.VISIBLE);
			viewSplitHorizontal.setVisibility(View.VISIBLE);
			tvCancelVertical.setVisibility(View.VISIBLE);
			tvConfirmHorizontal.setVisibility(View.GONE);
			viewSplitVertical.setVisibility(View.GONE);
			tvCancelHorizontal.setVisibility(View.GONE);
			llCloseTimer.setVisibility(View.VISIBLE);

			mStrTimeList = new ArrayList<String>();
			// 24 hours × 6 steps give 144 entries. For example, i=9, j=0 yields "09:00" and i=13,
			// j=50 yields "13:50". Values below 10 get a leading "0".
			for (int i = 0; i < 24; i++) {
				for (int j = 0; j < 60; j += 10) {
					String time = (i < 10 ? ("0" + i) : i) + ":" + (j < 10 ? ("0" + j) : j);
					mStrTimeList.add(time);
				}
			}

			mWheelView1.setData(mStrTimeList);
			mWheelView2.setData(mStrTimeList);
			break;
		}
		// Same time list as type 1, but with the horizontal buttons and no close-timer row.
		case DIALOG_TYPE_2: {
			//设置只有横着的
			tvStartTimeTitle.setVisibility(View.VISIBLE);
			tvEndTimeTitle.setVisibility(View.VISIBLE);
			tvTitleMiddle.setVisibility(View.GONE);
			tvConfirmVertical.setVisibility(View.GONE);
			viewSplitHorizontal.setVisibility(View.GONE);
			tvCancelVertical.setVisibility(View.GONE);
			tvConfirmHorizontal.setVisibility(View.VISIBLE);
			viewSplitVertical.setVisibility(View.VISIBLE);
			tvCancelHorizontal.setVisibility(View.VISIBLE);
			llCloseTimer.setVisibility(View.GONE);

			mStrTimeList = new ArrayList<String>();
			for (int i = 0; i < 24; i++) {
				for (int j = 0; j < 60; j += 10) {
					String time = (i < 10 ? ("0" + i) : i) + ":" + (j < 10 ? ("0" + j) : j);
					mStrTimeList.add(time);
				}
			}
			mWheelView1.setData(mStrTimeList);
			mWheelView2.setData(mStrTimeList);
			break;
		}
		// One wheel of plain minute counts with no zero padding, for example "5" rather than "05",
		// under a middle title instead of the start/end titles.
		case DIALOG_TYPE_3: {
			//设置只有横着的
			tvStartTimeTitle.setVisibility(View.INVISIBLE);
			tvEndTimeTitle.setVisibility(View.INVISIBLE);
			tvTitleMiddle.setVisibility(View.VISIBLE);
			mWheelView1.setVisibility(View.VISIBLE);
			mWheelView2.setVisibility(View.GONE);
			tvConfirmVertical.setVisibility(View.GONE);
			viewSplitHorizontal.setVisibility(View.GONE);
			tvCancelVertical.setVisibility(View.GONE);
			tvConfirmHorizontal.setVisibility(View.VISIBLE);
			viewSplitVertical.setVisibility(View.VISIBLE);
			tvCancelHorizontal.setVisibility(View.VISIBLE);
			llCloseTimer.setVisibility(View.GONE);

			mStrTimeIntervalList = new ArrayList<String>();
			for (int k = 0; k < 60; k++) {
				mStrTimeIntervalList.add(""+k);
			}

			mWheelView1.setData(mStrTimeIntervalList);
			break;
		}
		}
		// The window is pinned to the screen bottom with no vertical offset and stretched to the
		// default display width.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int mTimeDialogWidth = wm.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.y = 0;
		wl.width = mTimeDialogWidth;
		getWindow().setAttributes(wl);
	}


	@Override
	public void onClick(View v) {
		// Cancel always dismisses without telling the listener. If the listener is null, confirm
		// and close do nothing at all.
		switch (v.getId()) {
            case R.id.tv_confirm_horizontal:
            case R.id.tv_confirm_vertical: {
                //点击确认
                if(null != mTimeSelectListener) {
                    // Both wheel texts are passed even in type 3, where the second wheel is
                    // hidden. A true return keeps the dialog open, and false dismisses it.
                    final boolean handled = mTimeSelectListener.onTimeSelected(OP_TYPE_CONFIRM, mWheelView1.getSelectedText(), mWheelView2.getSelectedText());
                    if(!handled) {
                        dismiss();
                    }
                }
                break;
            }
            case R.id.tv_cancel_horizontal:
            case R.id.tv_cancel_vertical: {
                //点击取消
                dismiss();
                break;
            }
            case R.id.tv_close_timer: {
                //点击关闭
                if(null != mTimeSelectListener) {
                    // Close reports fixed "00:00" times instead of the wheels' selections, with
                    // OP_TYPE_CLOSE as the operation.
                    final boolean handled = mTimeSelectListener.onTimeSelected(OP_TYPE_CLOSE, "00:00", "00:00");
                    if(!handled) {
                        dismiss();
                    }
                }
                break;
            }
            default:
                break;
		}
	}

	/**
     * 选择时间监听接口
     */
    public interface ITimeSelectListener {
        /**
         * 选中时间时触发
         * @param opeationType  选择operation类型<br>
         *      OP_TYPE_CONFIRM：确认<br>
         *      OP_TYPE_CLOSE：关闭<br>
         * @param startTime 开始时间
         * @param endTime   结束时间
         *
         * @return  是否已经处理完毕：<br>
         *          true：  处理完成，不继续后续处理<br>
         *          false： 未处理或未处理完成，后续继续处理
         */
        boolean onTimeSelected(int opeationType, String startTime, String endTime);
    }
}
