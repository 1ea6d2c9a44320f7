package com.ralnoto.bjaf.ui.rulerview.bean;

/**
 * One recorded span drawn on the time ruler. The day start anchors the span, so the ruler can
 * place it by the time of day: startTimeMillis - dayStartTimeMillis is the offset of its start
 * from that day's midnight.
 */
public class TimeSlot {
    /**
     * 当天0点的时间戳
     */
    private long dayStartTimeMillis;
    private long startTimeMillis;
    private long endTimeMillis;
    /**
     * 录像类型
     */
    private int type;

    /**
     * Values are kept as given. Nothing checks that dayStartTimeMillis is a midnight or that start
     * precedes end.
     */
    public TimeSlot(long dayStartTimeMillis, long startTimeMillis, long endTimeMillis, int type) {
        this.dayStartTimeMillis = dayStartTimeMillis;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.type = type;
    }

    /**
     * Start of the span in ms from its day's midnight.
     */
    public long getStartOffset() {
        // Example: a start at 08:30 gives 30600000. A start before the day's midnight gives a
        // negative offset.
        return startTimeMillis - dayStartTimeMillis;
    }

    /**
     * End of the span in ms from its day's midnight; past 24 h when the span runs into the next
     * day.
     */
    public long getEndOffset() {
        // Example: an end at 00:20 of the next day gives 87600000.
        return endTimeMillis - dayStartTimeMillis;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "TimeSlot{dayStartTimeMillis=" + dayStartTimeMillis + ", startTimeMillis=" + startTimeMillis
                + ", endTimeMillis=" + endTimeMillis + ", type=" + type + '}';
    }
}
