/*
 * A bottom-anchored dialog for picking a duration as a number plus a unit (seconds, minutes, hours
 * or days), built with chained setters before it is shown. onCreate fills the left wheel with the
 * numbers valid for the current unit and the right wheel with the allowed unit labels, then picks
 * starting positions from the default value and unit. Choosing a new unit rebuilds the number list
 * and resets it to its first entry. On confirm, the selected number text and unit label are turned
 * back into an int value and a unit constant and handed to ClickListener.onConfirm, which also
 * gets the dialog so it can dismiss it.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CanClickUtil;

import java.util.ArrayList;

public class SelectTimeDialog6 extends Dialog implements View.OnClickListener {
    /**
     * Unit constants double as indexes into mUnitStrArray, which is built in the same seconds,
     * minutes, hours, days order.
     */
    public static final int UNIT_SECOND = 0;
    public static final int UNIT_MINUTE = 1;
    public static final int UNIT_HOUR = 2;
    public static final int UNIT_DAY = 3;
    public static final int DIALOG_TYPE_WITH_SECOND = 1;
    public static final int DIALOG_TYPE_WITHOUT_SECOND = 2;
    private static final String TAG = "SelectTimeDialog6";
    TextView mTvTitle;
    WheelView mWheelView1;
    WheelView mWheelView2;
    TextView mTvCancel;
    TextView mTvConfirm;
    String mStrTitle;
    private ClickListener mClickListener;
    private int mMinValue = 1;
    private int mMaxValue = 30;
    /**
     * The inclusive range of unit indexes offered on the unit wheel; onCreate and the unit
     * listener both offset wheel positions by mMinUnitType.
     */
    private int mMinUnitType = UNIT_SECOND;
    private int mMaxUnitType = UNIT_DAY;
    private int mCurrentUnitType = UNIT_SECOND;
    /**
     * First value of the seconds list; the seconds loop then steps by mSecInterval, which must be
     * positive for the loop to end.
     */
    private int mMinSec = 1;
    /**
     * Exclusive upper bound of the days list, so the default of 365 yields 1 to 364.
     */
    private int mMaxDay = 365;
    private int mSecInterval = 1;
    /**
     * Matched against the number list's text in onCreate; a value not in the list leaves the first
     * entry selected.
     */
    private int mDefaultValue = 0;
    private boolean mIsCyclic1 = false;
    private boolean mIsCyclic2 = false;
    private final ArrayList<String> mStrArrayList1 = new ArrayList<>();
    private final ArrayList<String> mStrArrayList2 = new ArrayList<>();
    /**
     * Built in onCreate from string resources, so it stays null until the dialog is created;
     * onClick checks for that.
     */
    private String[] mUnitStrArray = null;
    private boolean mCanCancelOutsize = false;

    public SelectTimeDialog6(final Context context) {
        super(context, R.style.DialogTheme);
    }

    public SelectTimeDialog6(final Context context, final int themeResId) {
        super(context, themeResId);
    }

    protected SelectTimeDialog6(final Context context, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SelectTimeDialog6 setDialogTitle(final String str) {
        this.mStrTitle = str;
        return this;
    }

    /**
     * Both bounds are inclusive indexes into the unit order; onCreate also stops at the end of
     * mUnitStrArray, so values above UNIT_DAY are cut off.
     */
    public SelectTimeDialog6 setUnitScope(final int minUnit, final int maxUnit) {
        this.mMinUnitType = minUnit;
        this.mMaxUnitType = maxUnit;
        return this;
    }

    public SelectTimeDialog6 setMinSec(final int minSec) {
        this.mMinSec = minSec;
        return this;
    }

    public SelectTimeDialog6 setMaxDay(final int maxDay) {
        this.mMaxDay = maxDay;
        return this;
    }

    public SelectTimeDialog6 setSecInterval(final int interval) {
        this.mSecInterval = interval;
        return this;
    }

    /**
     * A unit outside the unit scope is replaced with the scope's minimum unit when the dialog is
     * created.
     */
    public SelectTimeDialog6 setDefaultData(final int defaultValue, final int unitType) {
        this.mDefaultValue = defaultValue;
        this.mCurrentUnitType = unitType;
        return this;
    }

    public SelectTimeDialog6 setCyclic(final boolean isCyclic1, final boolean isCyclic2) {
        this.mIsCyclic1 = isCyclic1;
        this.mIsCyclic2 = isCyclic2;
        return this;
    }

    public SelectTimeDialog6 setCanCancelOutsize(final boolean can) {
        this.mCanCancelOutsize = can;
        return this;
    }

    public SelectTimeDialog6 setClickListener(final ClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_time_6);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mWheelView1 = (WheelView) findViewById(R.id.WheelView1);
        mWheelView2 = (WheelView) findViewById(R.id.WheelView2);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvTitle.setText(mStrTitle == null ? "" : mStrTitle);
        mStrArrayList1.clear();
        // Clamp the starting unit into the allowed scope so the unit wheel has a matching entry to
        // select.
        if (mCurrentUnitType < mMinUnitType || mCurrentUnitType > mMaxUnitType) {
            mCurrentUnitType = mMinUnitType;
        }
        // Seconds start at mMinSec and step by mSecInterval, for example 1, 6, 11 up to 56 with an
        // interval of 5; minutes run 1 to 59 and hours 1 to 23.
        if (mCurrentUnitType == UNIT_SECOND) {
            for (int i = mMinSec; i < 60; i += mSecInterval) {
                mStrArrayList1.add(String.valueOf(i));
            }
        } else if (mCurrentUnitType == UNIT_MINUTE) {
            for (int i = 1; i < 60; i++) {
                mStrArrayList1.add(String.valueOf(i));
            }
        } else if (mCurrentUnitType == UNIT_HOUR) {
            for (int i = 1; i < 24; i++) {
                mStrArrayList1.add(String.valueOf(i));
            }
        } else if (mCurrentUnitType == UNIT_DAY) {
            for (int i = 1; i < mMaxDay; i++) {
                mStrArrayList1.add(String.valueOf(i));
            }
        }
        mWheelView1.setData(mStrArrayList1);
        final String strDefaultValue = String.valueOf(mDefaultValue);
        int defaultIndex = 0;
        // Find the list position whose text equals the default, for example a default of 5 minutes
        // lands on index 4 because the list starts at 1; with no match the index stays 0.
        for (int i = 0; i < mStrArrayList1.size(); i++) {
            if (mStrArrayList1.get(i).equals(strDefaultValue)) {
                defaultIndex = i;
            }
        }
        mWheelView1.setDefault(defaultIndex);
        mWheelView1.setCyclic(mIsCyclic1);
        mStrArrayList2.clear();
        mUnitStrArray = new String[]{getContext().getString(R.string.str_seconds), getContext().getString(R.string.str_minute), getContext().getString(R.string.str_hour), getContext().getString(R.string.str_day)};
        defaultIndex = 0;
        // Only units from mMinUnitType to mMaxUnitType are added, so the default position is
        // relative: with minute to day allowed and hour current, index 1 is selected.
        for (int i = mMinUnitType; i <= mMaxUnitType && i < mUnitStrArray.length; i++) {
            mStrArrayList2.add(mUnitStrArray[i]);
            if (mCurrentUnitType == i) {
                defaultIndex = i - mMinUnitType;
            }
        }
        mWheelView2.setData(mStrArrayList2);
        mWheelView2.setDefault(defaultIndex);
        mWheelView2.setCyclic(mIsCyclic2);
        mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Treats id as the position within the unit wheel, so adding mMinUnitType turns it
                // back into a unit constant, for example position 2 with minute as minimum gives
                // UNIT_DAY.
                mCurrentUnitType = id + mMinUnitType;
                mStrArrayList1.clear();
                if (mCurrentUnitType == UNIT_SECOND) {
                    for (int i = mMinSec; i < 60; i += mSecInterval) {
                        mStrArrayList1.add(String.valueOf(i));
                    }
                } else if (mCurrentUnitType == UNIT_MINUTE) {
                    for (int i = 1; i < 60; i++) {
                        mStrArrayList1.add(String.valueOf(i));
                    }
                } else if (mCurrentUnitType == UNIT_HOUR) {
                    for (int i = 1; i < 24; i++) {
                        mStrArrayList1.add(String.valueOf(i));
                    }
                } else if (mCurrentUnitType == UNIT_DAY) {
                    for (int i = 1; i < mMaxDay; i++) {
                        mStrArrayList1.add(String.valueOf(i));
                    }
                }
                // The previous number selection may not exist in the new unit's list, so the wheel
                // is reset to its first entry.
                mWheelView1.refreshData(mStrArrayList1);
                mWheelView1.setDefault(0);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        setCanceledOnTouchOutside(mCanCancelOutsize);
        // Placement is skipped if the window manager or window cannot be obtained, leaving the
        // theme's default layout.
        final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        final DisplayMetrics dm = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        // Pin the dialog to the bottom edge and stretch it to the full display width in pixels.
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.y = 0;
        p.width = width;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // When CanClickUtil.isCanClick(500) returns false, the click is ignored.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // Confirm does not dismiss the dialog; with no listener set it does nothing, and with
            // one the listener decides when to close.
            if (mClickListener == null) {
                return;
            }
            final String strValue = mWheelView1.getSelectedText();
            int selectedUnitType = mCurrentUnitType;
            final String selectedStrUnit = mWheelView2.getSelectedText();
            // An empty selection on either wheel aborts the confirm without calling the listener.
            if ("".equals(strValue) || "".equals(selectedStrUnit)) {
                return;
            }
            int selectedValue = 0;
            try {
                // A non-numeric value text falls through the catch and leaves selectedValue at 0.
                selectedValue = Integer.parseInt(strValue);
            } catch (Exception e) {
            }
            // Take the unit from the selected text when it differs from the current unit type
            if (selectedUnitType >= UNIT_SECOND && mUnitStrArray != null && selectedUnitType < mUnitStrArray.length && !selectedStrUnit.equals(mUnitStrArray[selectedUnitType])) {
                for (int i = 0; i < mUnitStrArray.length; i++) {
                    if (selectedStrUnit.equals(mUnitStrArray[i])) {
                        selectedUnitType = i;
                        break;
                    }
                }
            }
            // The display string joins value and label with no separator, for example "5" followed
            // by the minute label.
            mClickListener.onConfirm(this, selectedValue, selectedUnitType, strValue + selectedStrUnit);
        }
    }

    /**
     * Receives the dialog, the parsed number, a UNIT_ constant and the combined display text.
     */
    public interface ClickListener {
        void onConfirm(DialogInterface dialog, int selectedValue, int selectedUnitType, String str);
    }
}
