/*
 * A weekly schedule view that inflates seven day containers, each holding a TimeBar, along with a
 * TextTimeLine. Tapping a container reports a weekday index (0 is Monday, 6 is Sunday) to an
 * optional listener. setTimeBarData sends a span list to that day's bar. The time line's divider
 * height is set to zero, so its labels are spaced as 24 equal chunks.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.bjaf.databinding.ViewTimeTableBinding;
import com.ralnoto.bjaf.entities.TimeBarInfo;

import java.util.ArrayList;

public class TimeTable extends LinearLayout {


    private ViewTimeTableBinding binding;
    private TimeBar[] timeBars;

    public TimeTable(Context context) {
        super(context);
        initView();
    }

    public TimeTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing true attaches the inflated layout to this LinearLayout as its child.
        binding = ViewTimeTableBinding.inflate(LayoutInflater.from(getContext()), this, true);
        ConstraintLayout[] containers = new ConstraintLayout[]{
                binding.clMonday, binding.clTuesday, binding.clWednesday, binding.clThursday,
                binding.clFriday, binding.clSaturday, binding.clSunday
        };
        for (int i = 0; i < 7; i++) {
            // A final copy of the loop index is captured by each lambda. The order of the
            // containers array is what decides the weekday number sent to the listener.
            final int weekday = i;
            containers[i].setOnClickListener(
                    view -> {
                        if (onClickWeekDayListener != null) {
                            onClickWeekDayListener.onClick(weekday);
                        }
                    }
            );
        }

        timeBars = new TimeBar[]{
                binding.tbMonday, binding.tbTuesday, binding.tbWednesday, binding.tbThursday,
                binding.tbFriday, binding.tbSaturday, binding.tbSunday
        };
        binding.textTimeLine.setDividerHeight(0);
    }

    /**
     * The listener is read when a tap happens, so it can be set at any time after construction.
     * While it is null, taps do nothing.
     */
    private onWeekdayClickListener onClickWeekDayListener;

    public void setOnClickWeekDayListener(onWeekdayClickListener onClickWeekDayListener) {
        this.onClickWeekDayListener = onClickWeekDayListener;
    }

    public interface onWeekdayClickListener {
        /**
         * do something when click
         * @param weekday 0~6，周一到周日
         */
        public void onClick(int weekday);
    }

    /**
     * 设置 TimeBar
     * @param weekday 0~6，周一到周日
     * @param enableTimeList 有效时间
     */
    public void setTimeBarData(int weekday, ArrayList<TimeBarInfo> enableTimeList) {
        // An index outside 0 to 6 is ignored without any error.
        if (weekday < 0 || weekday > 6) {
            return;
        }
        timeBars[weekday].setEnableTimeList(enableTimeList);
    }

    /**
     * Redraws every day bar before this container itself.
     */
    @Override
    public void invalidate() {
        for (TimeBar timeBar : timeBars) {
            timeBar.invalidate();
        }
        super.invalidate();
    }
}
