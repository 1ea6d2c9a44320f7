/*
 * Holds one device's human-detection settings and moves them between components as an Android
 * Parcel. The settings are on/off flags, a sensitivity level, a list of alarm time windows and a
 * grid of alarm area cells. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and the two nested lists go through their own CREATORs as typed lists. copy builds
 * a deep copy, rebuilding both lists with fresh elements so that edits to the copy leave the
 * source untouched. testVal overwrites the time windows, grid, detection flag and sensitivity with
 * a fixed sample configuration.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description AI人形检测配置
 */

public class AIHumanDetectConfigInfo implements Parcelable {
    /**
     * Used as the log tag in testVal.
     */
    private static final String TAG = "AIHumanDetectConfigInfo";
    private int resultVal; // 结果值
    private int humanDetectEnable; // 人形检测使能
    private int humanFrameEnable; // 人形框显示
    private int humanSensitivity; // 人形敏感度设置
    private int soundNoticeEnable; // 声音提示
    private int timeCtrlEnable; // 时间控制使能
    /**
     * Stored and copied on its own; nothing here ties it to the actual size of alarmTimeInfoList.
     */
    private int timeSettingCount; // 时间设置数量
    private List<AlarmTimeInfo> alarmTimeInfoList; // 报警时间信息列表
    /**
     * Together with areaColumn this sets the grid size; testVal pads alarmAreaList to areaRow *
     * areaColumn cells, for example 6 * 8 = 48.
     */
    private int areaRow; // 区域行数
    private int areaColumn; // 区域列数
    /**
     * One entry per grid cell. The default constructor leaves this null, so callers of
     * getAlarmAreaList must check for null unless testVal, copy or the Parcel constructor has set
     * it.
     */
    private List<AlarmAreaIndex> alarmAreaList;
    private int aiVoiceType; // AI声音类型
    private int aiLightDetection; // AI灯光感应

    /**
     * Levels 1 to 3 for humanSensitivity; setHumanSensitivity does not check that a value falls in
     * this range.
     */
    public static final int AI_Sensitivity_Low = 1;// ai敏感度低
    public static final int AI_Sensitivity_Middle = 2;// ai敏感度中
    public static final int AI_Sensitivity_High = 3;// ai敏感度高

    /**
     * Fills existing lists in place with clear and add rather than replacing them, so any caller
     * holding a list reference from a getter sees the new contents. Fields not named here keep
     * their values.
     */
    public void testVal()
    {
        humanDetectEnable = 1;
        if (alarmTimeInfoList == null)
        {
            alarmTimeInfoList = new ArrayList<>();
        }
        // Drops the three blank windows made by the default constructor, so exactly three windows
        // remain after the adds below.
        alarmTimeInfoList.clear();
        // 第 1 组时间： 08:00:00 ~ 20:00:00
        AlarmTimeInfo time1 = new AlarmTimeInfo();
        time1.setStartHour(8);
        time1.setEndHour(20);
        time1.setValid(true);
        alarmTimeInfoList.add(time1);

        // 第 2 组时间： 10:00:00 ~ 17:00:00
        AlarmTimeInfo time2 = new AlarmTimeInfo();
        time2.setStartHour(10);
        time2.setEndHour(17);
        time2.setValid(true);
        alarmTimeInfoList.add(time2);

        // 第 3 组时间： 未设置
        AlarmTimeInfo time3 = new AlarmTimeInfo();
        // Left at its defaults: isValid false and every time part 0.
        alarmTimeInfoList.add(time3);

        areaRow = 6;
        areaColumn = 8;

        if (alarmAreaList == null)
        {
            alarmAreaList = new ArrayList<>();
        }
        alarmAreaList.clear();
        // The first 20 cells are marked 1 and the rest 0.
        int aa = 20;
        for (int i = 0; i < aa; i++)
        {
            AlarmAreaIndex areaIndex = new AlarmAreaIndex();
            areaIndex.setIndex(1);
            alarmAreaList.add(areaIndex);
        }
        // The list was cleared above, so its size is 20 here and the padding count is 6 * 8 - 20 =
        // 28, giving 48 cells in all.
        aa = areaColumn * areaRow - alarmAreaList.size();
        LogUtils.i(TAG, "testVal: alarmAreaList size "+alarmAreaList.size() + " " + aa);
        for (int i = 0; i < aa; i++)
        {
            AlarmAreaIndex areaIndex = new AlarmAreaIndex();
            areaIndex.setIndex(0);
            alarmAreaList.add(areaIndex);
        }
        LogUtils.i(TAG, "testVal: alarmAreaList size "+alarmAreaList.size());

        humanSensitivity = 3;

    }

    /**
     * Starts with three blank time windows, each invalid with all times 0. alarmAreaList stays
     * null and every int field is 0.
     */
    public AIHumanDetectConfigInfo() {
        alarmTimeInfoList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AlarmTimeInfo timeInfo = new AlarmTimeInfo();
            alarmTimeInfoList.add(timeInfo);
        }
    }

    /**
     * The read order must match writeToParcel field for field; adding or moving a field in one
     * requires the same change in the other, or every later value is read from the wrong slot.
     * createTypedArrayList gives null when a null list was written.
     */
    public AIHumanDetectConfigInfo(Parcel in) {
        resultVal = in.readInt();
        humanDetectEnable = in.readInt();
        humanFrameEnable = in.readInt();
        humanSensitivity = in.readInt();
        soundNoticeEnable = in.readInt();
        timeCtrlEnable = in.readInt();
        timeSettingCount = in.readInt();
        alarmTimeInfoList = in.createTypedArrayList(AlarmTimeInfo.CREATOR);
        areaRow = in.readInt();
        areaColumn = in.readInt();
        alarmAreaList = in.createTypedArrayList(AlarmAreaIndex.CREATOR);
        aiVoiceType = in.readInt();
        aiLightDetection = in.readInt();
    }

    /**
     * Scalars are copied directly and each list is rebuilt with per-element copies; null elements
     * stay null because the element copy methods return null for null. dest comes from the default
     * constructor, so when src has a null time list dest keeps three blank windows instead of
     * null. A null src area list leaves dest's area list null.
     */
    public static AIHumanDetectConfigInfo copy(AIHumanDetectConfigInfo src) {
        if (src == null) {
            return null;
        }
        AIHumanDetectConfigInfo dest = new AIHumanDetectConfigInfo();
        dest.setResultVal(src.getResultVal());
        dest.setHumanDetectEnable(src.getHumanDetectEnable());
        dest.setHumanFrameEnable(src.getHumanFrameEnable());
        dest.setHumanSensitivity(src.getHumanSensitivity());
        dest.setSoundNoticeEnable(src.getSoundNoticeEnable());
        dest.setTimeCtrlEnable(src.getTimeCtrlEnable());
        dest.setTimeSettingCount(src.getTimeSettingCount());
        if (null != src.getAlarmTimeInfoList()) {
            List<AlarmTimeInfo> alarmTimeInfoList = new ArrayList<>();
            for (AlarmTimeInfo info : src.getAlarmTimeInfoList()) {
                alarmTimeInfoList.add(AlarmTimeInfo.copy(info));
            }
            dest.setAlarmTimeInfoList(alarmTimeInfoList);
        }
        dest.setAreaRow(src.getAreaRow());
        dest.setAreaColumn(src.getAreaColumn());
        if (null != src.getAlarmAreaList()) {
            List<AlarmAreaIndex> alarmAreaList = new ArrayList<>();
            for (AlarmAreaIndex info : src.getAlarmAreaList()) {
                alarmAreaList.add(AlarmAreaIndex.copy(info));
            }
            dest.setAlarmAreaList(alarmAreaList);
        }
        dest.setAIVoiceType(src.getAIVoiceType());
        dest.setAILightDetection(src.getAILightDetection());
        return dest;
    }

    public int getResultVal() {
        return resultVal;
    }

    public void setResultVal(int resultVal) {
        this.resultVal = resultVal;
    }

    public int getHumanDetectEnable() {
        return humanDetectEnable;
    }

    public void setHumanDetectEnable(int humanDetectEnable) {
        this.humanDetectEnable = humanDetectEnable;
    }

    public int getHumanFrameEnable() {
        return humanFrameEnable;
    }

    public void setHumanFrameEnable(int humanFrameEnable) {
        this.humanFrameEnable = humanFrameEnable;
    }

    public int getHumanSensitivity() {
        return humanSensitivity;
    }

    public void setHumanSensitivity(int humanSensitivity) {
        this.humanSensitivity = humanSensitivity;
    }

    public int getSoundNoticeEnable() {
        return soundNoticeEnable;
    }

    public void setSoundNoticeEnable(int soundNoticeEnable) {
        this.soundNoticeEnable = soundNoticeEnable;
    }

    public int getTimeCtrlEnable() {
        return timeCtrlEnable;
    }

    public void setTimeCtrlEnable(int timeCtrlEnable) {
        this.timeCtrlEnable = timeCtrlEnable;
    }

    public int getTimeSettingCount() {
        return timeSettingCount;
    }

    public void setTimeSettingCount(int timeSettingCount) {
        this.timeSettingCount = timeSettingCount;
    }

    /**
     * Returns the live list, so changes made through it change this object.
     */
    public List<AlarmTimeInfo> getAlarmTimeInfoList() {
        return alarmTimeInfoList;
    }

    /**
     * Stores the given list itself without copying it.
     */
    public void setAlarmTimeInfoList(List<AlarmTimeInfo> alarmTimeInfoList) {
        this.alarmTimeInfoList = alarmTimeInfoList;
    }

    public int getAreaRow() {
        return areaRow;
    }

    public void setAreaRow(int areaRow) {
        this.areaRow = areaRow;
    }

    public int getAreaColumn() {
        return areaColumn;
    }

    public void setAreaColumn(int areaColumn) {
        this.areaColumn = areaColumn;
    }

    /**
     * Returns the live list, which may be null, as described for the field.
     */
    public List<AlarmAreaIndex> getAlarmAreaList() {
        return alarmAreaList;
    }

    public void setAlarmAreaList(List<AlarmAreaIndex> alarmAreaList) {
        this.alarmAreaList = alarmAreaList;
    }

    public int getAIVoiceType() {
        return aiVoiceType;
    }

    public void setAIVoiceType(int aiVoiceType) {
        this.aiVoiceType = aiVoiceType;
    }

    public int getAILightDetection() {
        return aiLightDetection;
    }

    public void setAILightDetection(int aiLightDetection) {
        this.aiLightDetection = aiLightDetection;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultVal);
        dest.writeInt(humanDetectEnable);
        dest.writeInt(humanFrameEnable);
        dest.writeInt(humanSensitivity);
        dest.writeInt(soundNoticeEnable);
        dest.writeInt(timeCtrlEnable);
        dest.writeInt(timeSettingCount);
        // Writes the size and then each element through its own writeToParcel; a null list is
        // written as a marker that the reading side turns back into null.
        dest.writeTypedList(alarmTimeInfoList);
        dest.writeInt(areaRow);
        dest.writeInt(areaColumn);
        dest.writeTypedList(alarmAreaList);
        dest.writeInt(aiVoiceType);
        dest.writeInt(aiLightDetection);
    }

    /**
     * Nested lists print through List.toString, which uses each element's toString. AlarmTimeInfo
     * has its own form; AlarmAreaIndex does not override toString, so its cells print in Object's
     * default form.
     */
    @Override
    public String toString() {
        return "AIHumanDetectConfigInfo{" +
                "resultVal=" + resultVal +
                ", humanDetectEnable=" + humanDetectEnable +
                ", humanFrameEnable=" + humanFrameEnable +
                ", humanSensitivity=" + humanSensitivity +
                ", soundNoticeEnable=" + soundNoticeEnable +
                ", timeCtrlEnable=" + timeCtrlEnable +
                ", timeSettingCount=" + timeSettingCount +
                ", alarmTimeInfoList=" + alarmTimeInfoList +
                ", areaRow=" + areaRow +
                ", areaColumn=" + areaColumn +
                ", alarmAreaList=" + alarmAreaList +
                ", aiVoiceType=" + aiVoiceType +
                ", aiLightDetection=" + aiLightDetection +
                '}';
    }

    /**
     * Puts each window's position in brackets before its text, such as "[0] AlarmTimeInfo{...}[1]
     * AlarmTimeInfo{...}", with nothing between entries. Gives null when the list is null.
     */
    private String alarmTimeInfoString() {
        if (alarmTimeInfoList == null) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < alarmTimeInfoList.size(); i++) {
            str.append("[").append(i).append("] ").append(alarmTimeInfoList.get(i).toString());
        }
        return str.toString();
    }

    /**
     * Writes an opening bracket and then each cell's index value, with ", " between values and
     * none after the last; gives null when the list is null.
     */
    private String alarmAreaString() {
        if (alarmAreaList == null) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        str.append("[");
        for (int i = 0; i < alarmAreaList.size(); i++) {
            str.append(alarmAreaList.get(i).getIndex());
            if (i != alarmAreaList.size() - 1) {
                str.append(", ");
            }
        }
        return str.toString();
    }

    /**
     * Used by Parcel readers to rebuild this object; newArray makes a typed array of the requested
     * size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<AIHumanDetectConfigInfo>() {
        @Override
        public AIHumanDetectConfigInfo createFromParcel(Parcel in) {
            return new AIHumanDetectConfigInfo(in);
        }

        @Override
        public AIHumanDetectConfigInfo[] newArray(int size) {
            return new AIHumanDetectConfigInfo[size];
        }
    };

    /**
     * One alarm time window: a validity flag plus start and end hour, minute and second. Nothing
     * here checks value ranges or that the start comes before the end.
     */
    public static class AlarmTimeInfo implements Parcelable {
        private boolean isValid; // 有效性
        private int startHour;
        private int startMin;
        private int startSec;
        private int endHour;
        private int endMin;
        private int endSec;

        public AlarmTimeInfo() {
        }

        /**
         * The boolean arrives as an int, and only the exact value 1 reads as true.
         */
        AlarmTimeInfo(Parcel parcel) {
            isValid = parcel.readInt() == 1;
            startHour = parcel.readInt();
            startMin = parcel.readInt();
            startSec = parcel.readInt();
            endHour = parcel.readInt();
            endMin = parcel.readInt();
            endSec = parcel.readInt();
        }

        /**
         * Puts the window back into the same state as a newly built instance.
         */
        public void reset() {
            isValid = false;
            startHour = 0;
            startMin = 0;
            startSec = 0;
            endHour = 0;
            endMin = 0;
            endSec = 0;
        }

        /**
         * Copies all seven fields into a new instance; null in gives null out.
         */
        public static AlarmTimeInfo copy(AlarmTimeInfo src) {
            if (src == null) {
                return null;
            }
            AlarmTimeInfo dest = new AlarmTimeInfo();
            dest.setValid(src.isValid());
            dest.setStartHour(src.getStartHour());
            dest.setStartMin(src.getStartMin());
            dest.setStartSec(src.getStartSec());
            dest.setEndHour(src.getEndHour());
            dest.setEndMin(src.getEndMin());
            dest.setEndSec(src.getEndSec());
            return dest;
        }

        public boolean isValid() {
            return isValid;
        }

        public void setValid(boolean valid) {
            isValid = valid;
        }

        public int getStartHour() {
            return startHour;
        }

        public void setStartHour(int startHour) {
            this.startHour = startHour;
        }

        public int getStartMin() {
            return startMin;
        }

        public void setStartMin(int startMin) {
            this.startMin = startMin;
        }

        public int getStartSec() {
            return startSec;
        }

        public void setStartSec(int startSec) {
            this.startSec = startSec;
        }

        public int getEndHour() {
            return endHour;
        }

        public void setEndHour(int endHour) {
            this.endHour = endHour;
        }

        public int getEndMin() {
            return endMin;
        }

        public void setEndMin(int endMin) {
            this.endMin = endMin;
        }

        public int getEndSec() {
            return endSec;
        }

        public void setEndSec(int endSec) {
            this.endSec = endSec;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 1 or 0, matching the "== 1" test in the Parcel constructor.
            dest.writeInt(isValid ? 1 : 0);
            dest.writeInt(startHour);
            dest.writeInt(startMin);
            dest.writeInt(startSec);
            dest.writeInt(endHour);
            dest.writeInt(endMin);
            dest.writeInt(endSec);
        }

        /**
         * Passed to createTypedArrayList by the outer class to rebuild each window in turn.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public AlarmTimeInfo createFromParcel(Parcel source) {
                return new AlarmTimeInfo(source);
            }

            @Override
            public AlarmTimeInfo[] newArray(int size) {
                return new AlarmTimeInfo[size];
            }
        };

        @Override
        public String toString() {
            return "AlarmTimeInfo{" +
                    "isValid=" + isValid +
                    ", startHour=" + startHour +
                    ", startMin=" + startMin +
                    ", startSec=" + startSec +
                    ", endHour=" + endHour +
                    ", endMin=" + endMin +
                    ", endSec=" + endSec +
                    '}';
        }
    }

    /**
     * One grid cell holding a single int value; testVal uses 1 and 0 for it.
     */
    public static class AlarmAreaIndex implements Parcelable {
        private int index;

        public AlarmAreaIndex() {
        }

        public AlarmAreaIndex(Parcel in) {
            index = in.readInt();
        }

        /**
         * Returns a new cell with the same value, or null for a null source.
         */
        public static AlarmAreaIndex copy(AlarmAreaIndex src) {
            if (src == null) {
                return null;
            }
            AlarmAreaIndex dest = new AlarmAreaIndex();
            dest.setIndex(src.getIndex());
            return dest;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
        }

        /**
         * Passed to createTypedArrayList by the outer class to rebuild alarmAreaList cell by cell.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public AlarmAreaIndex createFromParcel(Parcel in) {
                return new AlarmAreaIndex(in);
            }

            @Override
            public Object[] newArray(int size) {
                return new AlarmAreaIndex[size];
            }
        };
    }
}
