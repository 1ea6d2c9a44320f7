/*
 * Shows a bottom-anchored, full-width dialog whose four wheels pick start hour, start minute, end
 * hour and end minute. Each wheel's end-of-scroll callback parses its two-digit text into an int
 * field. Confirm reports those fields through ITimeSelectListener.getTime, and a separate close
 * button calls close(). setDefaultData positions the wheels and seeds the fields. It relies on the
 * lists that init builds, so call it only after construction.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog5 extends Dialog{
	

	private Context mContext;

	WheelView mWheelView1;
	WheelView mWheelView2;
	WheelView mWheelView3;
	WheelView mWheelView4;
	
	/**
	 * It is called by both confirm and close without a null check, so it must be supplied.
	 */
	private ITimeSelectListener mOnSelectTime;

	private ArrayList<String> startTimeHourList = null;
	private ArrayList<String> startTimeMinuteList = null;
	private ArrayList<String> endTimeHourList = null;
	private ArrayList<String> endTimeMinuteList = null;	
	
	
	// 开始的时分.
	private int startTimeHour;
	private int startTimeMinute;
	
	// 结束的时分.
	private int endTimeHour;
	private int endTimeMinute;

	public SelectTimeDialog5(Context context, ITimeSelectListener onSelectTime) {
        super(context, R.style.DialogTheme);
		this.mOnSelectTime = onSelectTime;
		this.mContext = context;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_select_time_new5);
		mWheelView1 = (WheelView) findViewById(R.id.WheelView1);
		mWheelView2 = (WheelView) findViewById(R.id.WheelView2);
		mWheelView3 = (WheelView) findViewById(R.id.WheelView3);
		mWheelView4 = (WheelView) findViewById(R.id.WheelView4);

		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Confirm only reports the four ints and leaves dismissal to the listener. Cancel
		// dismisses without any callback.
		findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fistText = (startTimeHour >= 10 ? startTimeHour : "0" + startTimeHour) + "/" + (startTimeMinute >= 10 ? startTimeMinute : "0" + startTimeMinute);
				String lastText = (endTimeHour >= 10 ? endTimeHour : "0" + endTimeHour) + "/" + (endTimeMinute >= 10 ? endTimeMinute : "0" + endTimeMinute);
			mOnSelectTime.getTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
			}

		});
		// Close sends no time values. It only signals the listener, and the dialog stays up unless
		// the listener dismisses it.
		findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnSelectTime.close();
			}

		});

		Date now = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);

		initTime();

		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int mTimeDialogWidth = wm.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.y = 0;
		wl.width = mTimeDialogWidth;
		getWindow().setAttributes(wl);
	}
	private void initTime() {

		startTimeHourList = new ArrayList<String>();
		startTimeMinuteList = new ArrayList<String>();
		endTimeHourList = new ArrayList<String>();
		endTimeMinuteList = new ArrayList<String>();
		// Inserting at index 0 while counting down gives ascending lists "00" to "23" and "00" to
		// "59", so each index equals its value.
		for (int i = 23; i > -1; i--) {
			String time=i+"";
			if (i<10) {
				time = "0"+i;
			}
			startTimeHourList.add(0, time);
			endTimeHourList.add(0, time);
		}
		for (int i = 59; i > -1; i--) {
			String time=i + "";
			if (i<10) {
				time="0"+i;
			}
			startTimeMinuteList.add(0, time);
			endTimeMinuteList.add(0, time);
		}

		mWheelView1.setData(startTimeHourList);
		mWheelView2.setData(startTimeMinuteList);
		mWheelView3.setData(endTimeHourList);
		mWheelView4.setData(endTimeMinuteList);


		// Each wheel updates only its own field when scrolling stops. The per-step selecting
		// callback is left empty.
		mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				startTimeHour = Integer.parseInt(text);
			}

			@Override
			public void selecting(int id, String text) {

			}
		});
		mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				startTimeMinute = Integer.parseInt(text);
			}

			@Override
			public void selecting(int id, String text) {

			}
		});
		mWheelView3.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				endTimeHour = Integer.parseInt(text);

			}
			@Override
			public void selecting(int id, String text) {

			}
		});

		mWheelView4.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				endTimeMinute = Integer.parseInt(text);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}

	/**
	 * Indices below 0 or at or above the list size (24 for hours, 60 for minutes) fall back to 0.
	 * For example, minute_end 75 becomes 0, giving endTimeMinute 0.
	 */
	public void setDefaultData(int hour_start, int minute_start, int hour_end, int minute_end) {

		if (hour_start < 0 || hour_start >= startTimeHourList.size()) {
			hour_start = 0;
		}
		if (minute_start < 0 || minute_start >= startTimeMinuteList.size()) {
			minute_start = 0;
		}
		if (hour_end < 0 || hour_end >= endTimeHourList.size()) {
			hour_end = 0;
		}
		if (minute_end < 0 || minute_end >= endTimeMinuteList.size()) {
			minute_end = 0;
		}

		mWheelView1.setDefault(hour_start);
		mWheelView2.setDefault(minute_start);
		mWheelView3.setDefault(hour_end);
		mWheelView4.setDefault(minute_end);

		// Reading the values from the lists keeps the fields in step with the wheel positions even
		// if the wheels never fire endSelect.
		startTimeHour = Integer.parseInt(startTimeHourList.get(hour_start));
		startTimeMinute = Integer.parseInt(startTimeMinuteList.get(minute_start));
		endTimeHour = Integer.parseInt(endTimeHourList.get(hour_end));
		endTimeMinute = Integer.parseInt(endTimeMinuteList.get(minute_end));
	}

    /**
     * getTime receives the four selected ints on confirm. close is called by the close button.
     */
    public interface ITimeSelectListener {
        void getTime(int hourStart, int minuteStart, int hourEnd, int minuteEnd);
        void close();
    }
}
