/*
 * Shows a bottom-anchored, full-width dialog with four wheels for start hour, start minute, end
 * hour and end minute. Each wheel's end-of-scroll callback parses its text into the matching int
 * field. Confirm passes those four ints to the OnSelectTime callback. setDefaultData places the
 * wheels and seeds the same fields, so a confirm without scrolling reports the defaults rather
 * than 0.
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

public class SelectTimeDialog4 extends Dialog{
	

	private Context mContext;

	WheelView mWheelView1;
	WheelView mWheelView2;
	WheelView mWheelView3;
	WheelView mWheelView4;
	
	private OnSelectTime mOnSelectTime;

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

	public SelectTimeDialog4(Context context, OnSelectTime onSelectTime) {
        super(context, R.style.DialogTheme);
		this.mOnSelectTime = onSelectTime;
		this.mContext = context;
		init();
	}
	
	private void init() {
		setContentView(R.layout.dialog_select_time_new4);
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
		// Confirm does not dismiss the dialog; closing is left to the callback's owner.
		// mOnSelectTime must be non-null, since it is called without a check.
		findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fistText = (startTimeHour >= 10 ? startTimeHour : "0" + startTimeHour) + "/" + (startTimeMinute >= 10 ? startTimeMinute : "0" + startTimeMinute);
				String lastText = (endTimeHour >= 10 ? endTimeHour : "0" + endTimeHour) + "/" + (endTimeMinute >= 10 ? endTimeMinute : "0" + endTimeMinute);
			mOnSelectTime.getTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
			}

		});

		Date now = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(now);

		// Must run before setDefaultData, which reads the lists built here.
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
		// Counting down while inserting at index 0 leaves the list ascending, from "00" to "23".
		// Since position equals value, index 7 holds "07".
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


		// endSelect fires when a wheel settles, and parsing works because every entry is a
		// two-digit number such as "08" → 8.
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
	 * Takes wheel positions, which equal the values because the lists ascend from "00". Indices
	 * outside 0 to size−1 fall back to 0.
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

		// The fields are assigned directly so they match the defaults whether or not setDefault
		// triggers endSelect. For example, hour_start 25 falls back to 0 and yields startTimeHour
		// 0.
		startTimeHour = Integer.parseInt(startTimeHourList.get(hour_start));
		startTimeMinute = Integer.parseInt(startTimeMinuteList.get(minute_start));
		endTimeHour = Integer.parseInt(endTimeHourList.get(hour_end));
		endTimeMinute = Integer.parseInt(endTimeMinuteList.get(minute_end));
	}

	public interface OnSelectTime{
		void getTime(int hourStart, int minuteStart, int hourEnd, int minuteEnd);
	}
	
}
