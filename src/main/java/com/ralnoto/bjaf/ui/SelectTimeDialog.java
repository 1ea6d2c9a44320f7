/*
 * Shows a full-width dialog pinned to the bottom of the screen, with three WheelView columns that
 * pick a date (year, month, day) or a time (hours, minutes, optionally seconds), chosen by type.
 * The constructor builds the views and fills the wheels. setData must follow construction because
 * it reuses the lists that initDate or initTime created. Wheel listeners store plain numbers in
 * three shared fields, and confirm formats those fields for the OnSelectTime callback. In date
 * mode, changing year or month rebuilds the day list and clamps the day.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog extends Dialog {
	private Context mContext;

	WheelView mWheelView1;

	WheelView mWheelView2;

	WheelView mWheelView3;

	/**
	 * Hold real values, not wheel indices: year, month 1 to 12 and day in date mode, or hours,
	 * minutes and seconds in time mode; confirm and the getValue methods read them.
	 */
	private int defoultDay;
	private int defoultMonth;
	private int defoultYear;

	/**
	 * Wheel strings, padded to two digits below 10; datList is cleared and refilled in place
	 * whenever the day count changes.
	 */
	private ArrayList<String> yearList = null;
	private ArrayList<String> monthList = null;
	private ArrayList<String> datList = null;

	// 0：显示年月日 1:显示时分秒 2:显示时分
	private int type = 0;

	TextView tvUnit_1, tvUnit_2, tvUnit_3, tvTitle;
	View viewUnit_1, viewUnit_2, viewUnit_3;

	private OnSelectTime mOnSelectTime;

	public SelectTimeDialog(Context context, int type, boolean isNewLayout,
							OnSelectTime mOnSelectTime) {
		super(context, R.style.DialogTheme);
		this.mOnSelectTime = mOnSelectTime;
		this.type = type;
		mContext = context;
		init(isNewLayout);
	}

	private void init(boolean isNewLayout) {
		if (isNewLayout) {
			setContentView(R.layout.dialog_select_time_new);
		} else {
			setContentView(R.layout.dialog_select_time);
		}
		mWheelView1 = (WheelView) findViewById(R.id.WheelView1);
		mWheelView2 = (WheelView) findViewById(R.id.WheelView2);
		mWheelView3 = (WheelView) findViewById(R.id.WheelView3);

		tvUnit_1 = (TextView) findViewById(R.id.tv_unit_1);
		tvUnit_2 = (TextView) findViewById(R.id.tv_unit_2);
		tvUnit_3 = (TextView) findViewById(R.id.tv_unit_3);

		viewUnit_1 = findViewById(R.id.view_unit_1);
		viewUnit_2 = findViewById(R.id.view_unit_2);
		viewUnit_3 = findViewById(R.id.view_unit_3);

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
				// Month and day (or minutes and seconds) are padded, but the date-mode year is
				// not: 2024, 3, 5 gives 2024-03-05, while time modes also pad the hour, so 9, 5, 7
				// gives 09:05:07. The dialog stays open after the callback.
				String monthTemp = defoultMonth + "";
				if (defoultMonth < 10) {
					monthTemp = "0" + defoultMonth;
				}
				String dayTemp = defoultDay + "";
				if (defoultDay < 10) {
					dayTemp = "0" + defoultDay;
				}
				String yearTemp = defoultYear + "";
				if (defoultYear < 10) {
					yearTemp = "0" + defoultYear;
				}
				if (SelectTimeDialog.this.type == 0) {
					mOnSelectTime.getTime(defoultYear + "-" + monthTemp + "-"
							+ dayTemp);
				} else if (SelectTimeDialog.this.type == 2) {// 显示时分
					mOnSelectTime.getTime(yearTemp + ":" + monthTemp);
				} else {
					mOnSelectTime.getTime(yearTemp + ":" + monthTemp + ":"
							+ dayTemp);
				}

			}
		});

		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTime(new Date());
		if (type == 0) {// 显示年月日
			tvUnit_1.setText(mContext.getText(R.string.str_year));
			tvUnit_2.setText(mContext.getText(R.string.str_month));
			tvUnit_3.setText(mContext.getText(R.string.str_days));
			tvTitle.setText(R.string.pls_select_date);
			initDate();
		} else if (type == 2) {// 只显示时分
			// Hides the third wheel with its label and divider; the seconds wheel is still filled
			// and listened to, but confirm leaves it out.
			mWheelView3.setVisibility(View.GONE);
			viewUnit_3.setVisibility(View.GONE);
			tvUnit_3.setVisibility(View.GONE);

			tvUnit_1.setText(mContext.getText(R.string.str_hours));
			tvUnit_2.setText(mContext.getText(R.string.str_minutes));
			tvUnit_3.setText(mContext.getText(R.string.str_seconds));
			tvTitle.setText(R.string.pls_select_time);
			initTime();
		} else {// 显示时分秒
			tvUnit_1.setText(mContext.getText(R.string.str_hours));
			tvUnit_2.setText(mContext.getText(R.string.str_minutes));
			tvUnit_3.setText(mContext.getText(R.string.str_seconds));
			tvTitle.setText(R.string.pls_select_time);
			initTime();
		}

		int width = ((WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();

		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// Anchors the window to the bottom edge with no offset and stretches it to the display
		// width.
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

		// Rebuilds the day list for the given month, then turns the local copies into indices:
		// years start at 1971, so 2024 becomes 53, month 3 becomes 2, day 15 becomes 14. Only the
		// parameters change, so the fields keep real values.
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

		// In time mode the numbers are used as indices directly, since each list starts at 00;
		// hour 9 selects index 9.
		mWheelView1.setDefault(defoultYear);
		mWheelView2.setDefault(defoultMonth);
		mWheelView3.setDefault(defoultDay);
	}

	/**
	 * Returns stored numbers, not wheel positions, e.g. 2024 rather than 53.
	 */
	public int getValue1() {
		return defoultYear;
	}

	public int getValue2() {
		return defoultMonth;
	}

	public int getValue3() {
		return defoultDay;
	}

	/**
	 * 初始化时分秒
	 */
	private void initTime() {
		yearList = new ArrayList<String>();
		monthList = new ArrayList<String>();
		datList = new ArrayList<String>();

		String aaa;

		// Counting down and inserting at the front leaves each list ascending, 00 to 23 or 00 to
		// 59.
		for (int i = 23; i > -1; i--) {
			if (i < 10) {
				aaa = "0" + i;
			} else {
				aaa = "" + i;
			}
			yearList.add(0, aaa);
		}

		for (int i = 59; i > -1; i--) {
			if (i < 10) {
				aaa = "0" + i;
			} else {
				aaa = "" + i;
			}
			monthList.add(0, aaa);
		}

		for (int i = 59; i > -1; i--) {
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
		cal.set(Calendar.YEAR, year);
		// Day 1 is set before the month so a current day such as 31 cannot roll a shorter target
		// month into the next one; year 2023, month 2 gives 28.
		cal.set(Calendar.DAY_OF_MONTH, 1);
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

		// At construction the fields are still 0, so month 0 rolls back under the lenient default
		// Calendar to December, giving 31 days until setData rebuilds the list.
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
				// Only February depends on the year: a year divisible by 4 gets 29 days, and a
				// larger day is clamped, so day 29 in 2023 becomes 28 and the wheel moves to index
				// 27 before the shorter list is loaded.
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
				// Overrides Calendar's February length with the divisible-by-4 rule used by the
				// year listener, so both listeners give the same count.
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
				// Going from 31 March to April clamps the day to 30 and moves the wheel to index
				// 29.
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
	 * Receives the formatted selection when confirm is pressed.
	 */
	public interface OnSelectTime {
		public void getTime(String time);
	}

}
