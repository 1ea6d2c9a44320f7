/*
 * Shows a full-width bottom dialog of WheelView columns that picks a date when type is 0 and a
 * time otherwise, with two or three columns set by itemAmount. Every constructor runs init, which
 * fills the wheels, wires cancel and confirm, and hides the third column when itemAmount is 2.
 * Wheel listeners store plain numbers in three shared fields. setData, called after construction,
 * moves the wheels to starting values. Confirm formats the fields for OnSelectTime, and in date
 * mode year and month changes rebuild the day list and clamp the day.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog2 extends Dialog {
	private Context mContext;

	WheelView mWheelView1;

	WheelView mWheelView2;

	WheelView mWheelView3;

	/**
	 * Hold real values, not wheel indices: year, month 1 to 12 and day for dates, or hours,
	 * minutes and seconds for times.
	 */
	private int defoultDay;
	private int defoultMonth;
	private int defoultYear;

	/**
	 * Wheel strings, padded to two digits below 10; datList is cleared and refilled in place when
	 * the day count changes.
	 */
	private ArrayList<String> yearList = null;
	private ArrayList<String> monthList = null;
	private ArrayList<String> datList = null;

	// 0：显示年月日 1:显示时分秒
	private int type = 1;

	// 2 显示两列   3 显示三列
	private int itemAmount = 2;
	TextView tvUnit_1, tvUnit_2, tvUnit_3, tvTitle;
	View view_3;

	private OnSelectTime mOnSelectTime;

	/**
	 * type and itemAmount are assigned before init because init reads both to choose the lists and
	 * the visible columns.
	 */
	public SelectTimeDialog2(Context context, int type, int itemAmount,
                             OnSelectTime mOnSelectTime) {
		super(context, R.style.DialogTheme);
		this.mOnSelectTime = mOnSelectTime;
		this.type = type;
		this.itemAmount = itemAmount;
		mContext = context;
		init();
	}

	/**
	 * This constructor and the ones after it leave type at 1 and itemAmount at 2, giving an
	 * hour:minute picker; the last two do not set a callback, so confirm needs one set through
	 * setOnSelectTime.
	 */
	public SelectTimeDialog2(Context mContext, OnSelectTime mOnSelectTime) {
		super(mContext, R.style.DialogTheme);
		this.mOnSelectTime = mOnSelectTime;
		this.mContext = mContext;
		init();
	}

	/**
	 * Uses the caller's theme instead of DialogTheme.
	 */
	public SelectTimeDialog2(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}

	protected SelectTimeDialog2(Context context, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_select_time2);
		mWheelView1 = (WheelView) findViewById(R.id.WheelView1);
		mWheelView2 = (WheelView) findViewById(R.id.WheelView2);
		mWheelView3 = (WheelView) findViewById(R.id.WheelView3);

		tvUnit_1 = (TextView) findViewById(R.id.tv_unit_1);
		tvUnit_2 = (TextView) findViewById(R.id.tv_unit_2);
		tvUnit_3 = (TextView) findViewById(R.id.tv_unit_3);

		view_3 = findViewById(R.id.view_3);

		tvTitle = (TextView) findViewById(R.id.tv_title);

		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every part, the year included, is padded below 10. Date mode gives 2024-03 with
				// two columns or 2024-03-05 otherwise; time mode gives 09:05 or 09:05:07. Any
				// itemAmount other than 2 produces the three-part form.
				String yearTemp = defoultYear+"";
				if (defoultYear < 10) {
					yearTemp = "0" + defoultYear;
				}
				String monthTemp = defoultMonth+"";
				if (defoultMonth < 10) {
					monthTemp = "0" + defoultMonth;
				}
				String dayTemp = defoultDay + "";
				if (defoultDay < 10) {
					dayTemp = "0" + defoultDay;
				}
				if (SelectTimeDialog2.this.type == 0) {//显示年月日
					if(itemAmount == 2){
						mOnSelectTime.getTime(yearTemp + "-" + monthTemp);
					}else{
						mOnSelectTime.getTime(yearTemp + "-" + monthTemp + "-"
								+ dayTemp);
					}

				} else{//显示时分秒
					if(itemAmount == 2){
						mOnSelectTime.getTime(yearTemp + ":" + monthTemp);
					}else{
						mOnSelectTime.getTime(yearTemp + ":" + monthTemp + ":"
								+ dayTemp);
					}

				}

			}
		});

		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTime(new Date());
		if (type == 0) {// 显示年月日
			tvUnit_1.setText(mContext.getText(R.string.str_year));
			tvUnit_2.setText(mContext.getText(R.string.str_month));
			tvUnit_3.setText(mContext.getText(R.string.str_days));
			initDate();
		} else{// 显示时分秒
			tvUnit_1.setText(mContext.getText(R.string.str_hours));
			tvUnit_2.setText(mContext.getText(R.string.str_minutes));
			tvUnit_3.setText(mContext.getText(R.string.str_seconds));
			initTime();
		}

		// Only itemAmount 2 hides the third column. For dates this drops the day wheel, yet the
		// day field is still tracked and clamped, just left out of the result.
		if(itemAmount == 2){
			mWheelView3.setVisibility(View.GONE);
			tvUnit_3.setVisibility(View.GONE);
			view_3.setVisibility(View.GONE);
		}else{
			mWheelView3.setVisibility(View.VISIBLE);
			tvUnit_3.setVisibility(View.VISIBLE);
			view_3.setVisibility(View.VISIBLE);
		}

		// Stretches the window to the display width and pins it to the bottom edge with no offset.
		int width = ((WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();

		WindowManager.LayoutParams lp = getWindow().getAttributes();

		lp.gravity = Gravity.BOTTOM;
		lp.y = 0;
		lp.width = width;
		getWindow().setAttributes(lp);
	}

	/**
	 * 设置默认选中的值。
	 * 若为时分秒，则第一个参数对应时，defoultMonth对应分，defoultDay对应秒。
	 */
	public void setData(int defoultYear, int defoultMonth, int defoultDay) {
		this.defoultYear = defoultYear;
		this.defoultMonth = defoultMonth;
		this.defoultDay = defoultDay;

		// Rebuilds the day list for the month, then turns the local copies into indices: years
		// start at 1971, so 2024, 3, 15 become 53, 2, 14. The fields keep the real values.
		if (type == 0) {
			int max = getLastDayOfMonth(defoultYear, defoultMonth);
			datList.clear();
			for (int i = max; i > 0; i--) {
				String a;
				if (i < 10) {
					a = "0" + i;
				} else {
					a = "" + i;
				}
				datList.add(0, a);
			}
			mWheelView3.refreshData(datList);
			defoultYear = defoultYear - 1970;
			defoultYear = defoultYear - 1;
			defoultMonth = defoultMonth - 1;
			defoultDay = defoultDay - 1;
		}

		// Time values act as indices directly because each list starts at 00, so minute 5 selects
		// index 5.
		mWheelView1.setDefault(defoultYear);
		mWheelView2.setDefault(defoultMonth);
		mWheelView3.setDefault(defoultDay);
	}


	/**
	 * 初始化时分秒
	 */
	private void initTime(){
		yearList = new ArrayList<String>();
		monthList = new ArrayList<String>();
		datList = new ArrayList<String>();

		String aaa;

		// Counting down and inserting at the front leaves each list ascending, 00 to 23 for hours
		// and 00 to 59 for the others.
		for(int i = 23 ; i > -1 ; i--){
			if(i < 10){
				aaa = "0" + i;
			}else{
				aaa = "" + i;
			}
			yearList.add(0, aaa);
		}

		for(int i = 59 ; i > -1 ; i--){
			if(i < 10){
				aaa = "0" + i;
			}else{
				aaa = "" + i;
			}
			monthList.add(0, aaa);
		}

		for(int i = 59 ; i > -1 ; i--){
			if(i < 10){
				aaa = "0" + i;
			}else{
				aaa = "" + i;
			}
			datList.add(0, aaa);
		}

		mWheelView1.setData(yearList);
		mWheelView2.setData(monthList);
		mWheelView3.setData(datList);

		mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// Text such as 09 parses to 9, so the field holds a plain number.
				defoultYear = Integer.parseInt(text);
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				defoultMonth = Integer.parseInt(text);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		mWheelView3.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				defoultDay = Integer.parseInt(text);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}


	/**
	 * 获取某个月份的最后一天
	 */
	public int getLastDayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// Day 1 is set before the month so a current day such as 31 cannot roll a shorter month
		// forward; 2024, month 2 gives 29.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, year);
		// Calendar中0代表一月
		cal.set(Calendar.MONTH, month - 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 初始化年月日，年份从1971年到2070年
	 */
	private void initDate() {
		yearList = new ArrayList<String>();
		monthList = new ArrayList<String>();
		datList = new ArrayList<String>();

		String aaa;

		for (int i = 2070; i > 1970; i--) {
			if (i < 10) {
				aaa = "0" + i;
			} else {
				aaa = "" + i;
			}
			yearList.add(0, aaa);
		}

		for (int i = 12; i > 0; i--) {
			if (i < 10) {
				aaa = "0" + i;
			} else {
				aaa = "" + i;
			}
			monthList.add(0, aaa);
		}

		// At construction the fields are still 0, so month 0 rolls back to December under the
		// lenient default Calendar, giving 31 days until setData rebuilds the list.
		int max = getLastDayOfMonth(defoultYear, defoultMonth);
		for (int i = max; i > 0; i--) {
			if (i < 10) {
				aaa = "0" + i;
			} else {
				aaa = "" + i;
			}
			datList.add(0, aaa);
		}

		mWheelView1.setData(yearList);
		mWheelView2.setData(monthList);
		mWheelView3.setData(datList);

		mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				defoultYear = Integer.parseInt(text);
				// Only February depends on the year: divisible by 4 gives 29 days. A larger day is
				// clamped, so 29 in 2023 becomes 28 and the wheel moves to index 27 before the
				// shorter list loads.
				if (defoultMonth == 2) {
					int max = 28;
					if (defoultYear % 4 == 0) {
						max = 29;
					}
					datList.clear();
					for (int i = max; i > 0; i--) {
						String a;
						if (i < 10) {
							a = "0" + i;
						} else {
							a = "" + i;
						}
						datList.add(0, a);
					}
					if (defoultDay > max) {
						defoultDay = max;
						mWheelView3.setDefault(defoultDay - 1);
					}
					mWheelView3.refreshData(datList);
				}
			}

			@Override
			public void selecting(int id, String text) {

			}
		});

		mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				defoultMonth = Integer.parseInt(text);

				datList.clear();
				int max = getLastDayOfMonth(defoultYear, defoultMonth);
				// Replaces Calendar's February length with the same divisible-by-4 rule the year
				// listener uses, so both give one count.
				if (defoultMonth == 2) {
					if (defoultYear % 4 == 0) {
						max = 29;
					} else {
						max = 28;
					}
				}
				for (int i = max; i > 0; i--) {
					String a;
					if (i < 10) {
						a = "0" + i;
					} else {
						a = "" + i;
					}
					datList.add(0, a);
				}
				// From 31 March to April the day clamps to 30 and the wheel moves to index 29.
				if (defoultDay > max) {
					defoultDay = max;
					mWheelView3.setDefault(defoultDay - 1);
				}
				mWheelView3.refreshData(datList);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		mWheelView3.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				defoultDay = Integer.parseInt(text);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}

	/**
	 * The class never sets the title text, so callers set it through this view.
	 */
	public TextView getTvTitle() {
		return tvTitle;
	}

	/**
	 * Confirm reads this field at click time, so the callback can be set or replaced any time
	 * before then.
	 */
	public void setOnSelectTime(OnSelectTime mOnSelectTime) {
		this.mOnSelectTime = mOnSelectTime;
	}

	/**
	 * Receives the formatted selection when confirm is pressed.
	 */
	public interface OnSelectTime {
		public void getTime(String time);
	}

}
