/*
 * Holds a pan-tilt cruise configuration as plain mutable fields: usable and maximum counts, two
 * enable flags with their counts, a list of timed windows each with an id, a list of auto windows
 * each carrying its own list of id and stay-duration pairs, and an hour-minute-second check time.
 * Setters store values as given with no range checks, and the list setters keep the caller's list
 * rather than a copy. equals compares only part of the fields, while clone copies every field and
 * rebuilds any non-null list down to its innermost entries, so a clone can be edited without
 * touching the source. No call order is required.
 */
package com.ralnoto.sdk.setting;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PTZXCruiseConfigInfo implements Cloneable {
    private static final String TAG = "PTZXCruiseConfigInfo";
    /**
     * Stored apart from the lists below; nothing in this class compares it with their sizes, and
     * equals ignores it.
     */
    private int    PTZXUsableCount;

    public int getPTZXUsableCount() {
        return this.PTZXUsableCount;
    }

    public void setPTZXUsableCount(int usableCount) {
        this.PTZXUsableCount = usableCount;
    }
    
    /**
     * Like pointOfAutoMax below, this is printed by toString but ignored by equals and never
     * checked against autoCruiseInfoList.
     */
    private int    autoMax;
    
	public int getAutoMax() {
		return autoMax;
	}
	
	public void setAutoMax(int autoMax) {
		this.autoMax = autoMax;
	}
   
	private int pointOfAutoMax;
    
    public int getPointOfAutoMax() {
		return pointOfAutoMax;
	}

	public void setPointOfAutoMax(int pointOfAutoMax) {
		this.pointOfAutoMax = pointOfAutoMax;
	}
    
	/**
	 * Ignored by equals as well, so two configs that differ only here compare equal.
	 */
	private int actionType;//0不进行定时巡航。直接恢复自动巡航        1执行定时巡航
    
    public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	private boolean PTZXTimerEnable;

    public boolean isPTZXTimerEnable() {
        return this.PTZXTimerEnable;
    }

    public void setPTZXTimerEnable(boolean timerEnable) {
        this.PTZXTimerEnable = timerEnable;
    }

    /**
     * Kept apart from timerCruiseInfoList; setting one does not change the other.
     */
    private int             PTZXTimerCount;

    public int getPTZXTimerCount() {
        return this.PTZXTimerCount;
    }

    public void setPTZXTimerCount(int timerCount) {
        this.PTZXTimerCount = timerCount;
    }

    private List<TimerCruiseInfo> timerCruiseInfoList;

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object; use clone for an independent copy.
     */
    public List<TimerCruiseInfo> getTimerCruiseInfoList() {
        return this.timerCruiseInfoList;
    }

    /**
     * Keeps the given reference, so later edits to the caller's list show up here. Null is
     * accepted: equals treats two null lists as equal and clone leaves it null.
     */
    public void setTimerCruiseInfoList(List<TimerCruiseInfo> timerCruiseInfoList) {
        this.timerCruiseInfoList = timerCruiseInfoList;
    }

    private boolean PTZXAutoEnable;

    public boolean isPTZXAutoEnable() {
        return this.PTZXAutoEnable;
    }

    public void setPTZXAutoEnable(boolean autoEnable) {
        this.PTZXAutoEnable = autoEnable;
    }

    /**
     * Kept apart from autoCruiseInfoList in the same way; setting one does not change the other.
     */
    private int             PTZXAutoCount;

    public int getPTZXAutoCount() {
        return this.PTZXAutoCount;
    }

    public void setPTZXAutoCount(int autoCount) {
        this.PTZXAutoCount = autoCount;
    }

    private List<AutoCruiseInfo> autoCruiseInfoList;

    public List<AutoCruiseInfo> getAutoCruiseInfoList() {
        return this.autoCruiseInfoList;
    }

    public void setAutoCruiseInfoList(List<AutoCruiseInfo> autoCruiseInfoList) {
        this.autoCruiseInfoList = autoCruiseInfoList;
    }

    /**
     * Separate from actionType; both are printed by toString and neither takes part in equals.
     */
    private int             action;

    public int getAction() {
        return this.action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Unlike the boolean enable flags above this is an int, and equals compares its exact value.
     */
    private int             ptzAutoCheckEnable;
    /**
     * Hour, minute and second are three separate fields with no range check, so a value such as 25
     * hours is stored as given; equals compares each one.
     */
    private int             ptzAutoCheckTimeH;
    private int             ptzAutoCheckTimeM;
    private int             ptzAutoCheckTimeS;

    public int getPtzAutoCheckEnable() {
        return this.ptzAutoCheckEnable;
    }

    public void setPtzAutoCheckEnable(int ptzAutoCheckEnable) {
        this.ptzAutoCheckEnable = ptzAutoCheckEnable;
    }

    public int getPtzAutoCheckTimeH() {
        return this.ptzAutoCheckTimeH;
    }

    public void setPtzAutoCheckTimeH(int ptzAutoCheckTimeH) {
        this.ptzAutoCheckTimeH = ptzAutoCheckTimeH;
    }

    public int getPtzAutoCheckTimeM() {
        return this.ptzAutoCheckTimeM;
    }

    public void setPtzAutoCheckTimeM(int ptzAutoCheckTimeM) {
        this.ptzAutoCheckTimeM = ptzAutoCheckTimeM;
    }

    public int getPtzAutoCheckTimeS() {
        return this.ptzAutoCheckTimeS;
    }

    public void setPtzAutoCheckTimeS(int ptzAutoCheckTimeS) {
        this.ptzAutoCheckTimeS = ptzAutoCheckTimeS;
    }

    /**
     * Leaves all numbers at 0, flags false and both lists null, so code iterating a getter's
     * result must handle null until a list is set.
     */
    public PTZXCruiseConfigInfo() {
    }

    /**
     * One timed window: an id plus start and end times split into hour, minute and second. It
     * holds only primitives, so the default field-by-field clone already gives an independent
     * copy.
     */
    public static class TimerCruiseInfo implements Cloneable {
        private int id;
        private int startH;
        private int startM;
        private int startS;
        private int endH;
        private int endM;
        private int endS;

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStartH() {
            return this.startH;
        }

        public void setStartH(int startH) {
            this.startH = startH;
        }

        public int getStartM() {
            return this.startM;
        }

        public void setStartM(int startM) {
            this.startM = startM;
        }

        public int getStartS() {
            return this.startS;
        }

        public void setStartS(int startS) {
            this.startS = startS;
        }

        public int getEndH() {
            return this.endH;
        }

        public void setEndH(int endH) {
            this.endH = endH;
        }

        public int getEndM() {
            return this.endM;
        }

        public void setEndM(int endM) {
            this.endM = endM;
        }

        public int getEndS() {
            return this.endS;
        }

        public void setEndS(int endS) {
            this.endS = endS;
        }

        /**
         * True when all six time fields are 0, whatever the id; for example after setTime is
         * called with two empty strings.
         */
        public boolean isZero() {
            return this.startH == 0 && this.startM == 0 && this.startS == 0 && this.endH == 0 && this.endM == 0 && this.endS == 0;
        }

        /**
         * Parses each time as "hour:minute". Seconds are always set to 0 and anything after a
         * second colon is ignored, so "08:30:15" gives 8, 30, 0. A null or empty string zeroes
         * that side. The start is written before the end is parsed, so a bad end string leaves the
         * new start already in place.
         */
        public void setTime(String startTime, String endTime) {
            String[] strings;
            if (TextUtils.isEmpty(startTime)) {
                this.startH = this.startM = this.startS = 0;
            } else {
                // split drops trailing empty parts, so "08:" yields one part and the minutes fall
                // back to 0. A part that is not a plain integer, such as the empty first part of
                // ":30" or " 8", makes parseInt throw NumberFormatException after any earlier
                // fields were already set.
                strings = startTime.split(":");
                this.startH = strings.length > 0 ? Integer.parseInt(strings[0]) : 0;
                this.startM = strings.length > 1 ? Integer.parseInt(strings[1]) : 0;
                this.startS = 0;
            }
            if (TextUtils.isEmpty(endTime)) {
                this.endH = this.endM = this.endS = 0;
            } else {
                strings = endTime.split(":");
                this.endH = strings.length > 0 ? Integer.parseInt(strings[0]) : 0;
                this.endM = strings.length > 1 ? Integer.parseInt(strings[1]) : 0;
                this.endS = 0;
            }
        }

        /**
         * Compares the id and all six time fields. getClass is used instead of instanceof, so a
         * subclass instance never equals an instance of this class.
         */
        public boolean equals(Object o) {
            if (o != null && this.getClass() == o.getClass()) {
                TimerCruiseInfo info = (TimerCruiseInfo)o;
                if (this.id != info.id) {
                    return false;
                } else if (this.startH != info.startH) {
                    return false;
                } else if (this.startM != info.startM) {
                    return false;
                } else if (this.startS != info.startS) {
                    return false;
                } else if (this.endH != info.endH) {
                    return false;
                } else if (this.endM != info.endM) {
                    return false;
                } else {
                    return this.endS == info.endS;
                }
            } else {
                return false;
            }
        }

        @Override
        public TimerCruiseInfo clone() throws CloneNotSupportedException {
            return (TimerCruiseInfo) super.clone();
        }

        public String toString() {
            return "TimerCruiseInfo{id=" + this.id + ", startH=" + this.startH + ", startM=" + this.startM + ", startS=" + this.startS + ", endH=" + this.endH + ", endM=" + this.endM + ", endS=" + this.endS + '}';
        }
    }

    /**
     * One auto window: start and end times, a count, and an ordered list of DataBean entries. The
     * count is stored apart from dataBeanList and nothing here keeps the two in step.
     */
    public static class AutoCruiseInfo implements Cloneable {
        private int        startH;
        private int        startM;
        private int        startS;
        private int        endH;
        private int        endM;
        private int        endS;
        private int        PTZXCount;
        private List<DataBean> dataBeanList;

        public AutoCruiseInfo() {
        }

        public int getStartH() {
            return this.startH;
        }

        public void setStartH(int startH) {
            this.startH = startH;
        }

        public int getStartM() {
            return this.startM;
        }

        public void setStartM(int startM) {
            this.startM = startM;
        }

        public int getStartS() {
            return this.startS;
        }

        public void setStartS(int startS) {
            this.startS = startS;
        }

        public int getEndH() {
            return this.endH;
        }

        public void setEndH(int endH) {
            this.endH = endH;
        }

        public int getEndM() {
            return this.endM;
        }

        public void setEndM(int endM) {
            this.endM = endM;
        }

        public int getEndS() {
            return this.endS;
        }

        public void setEndS(int endS) {
            this.endS = endS;
        }

        public int getPTZXCount() {
            return this.PTZXCount;
        }

        public void setPTZXCount(int count) {
            this.PTZXCount = count;
        }

        public List<DataBean> getDataBeanList() {
            return this.dataBeanList;
        }

        public void setDataBeanList(List<DataBean> dataBeanList) {
            this.dataBeanList = dataBeanList;
        }

        /**
         * Checks only the six time fields; PTZXCount and dataBeanList are ignored, so a window
         * with entries but all-zero times still reports true.
         */
        public boolean isZero() {
            return this.startH == 0 && this.startM == 0 && this.startS == 0 && this.endH == 0 && this.endM == 0 && this.endS == 0;
        }

        public boolean equals(Object o) {
            if (o != null && this.getClass() == o.getClass()) {
                AutoCruiseInfo info = (AutoCruiseInfo)o;
                if (this.startH != info.startH) {
                    return false;
                } else if (this.startM != info.startM) {
                    return false;
                } else if (this.startS != info.startS) {
                    return false;
                } else if (this.endH != info.endH) {
                    return false;
                } else if (this.endM != info.endM) {
                    return false;
                } else if (this.endS != info.endS) {
                    return false;
                } else if (this.PTZXCount != info.PTZXCount) {
                    return false;
                } else {
                    // List equality goes element by element in order, so the same entries in
                    // another order compare unequal; two null lists are equal, while null and an
                    // empty list are not.
                    return Objects.equals(this.dataBeanList, info.dataBeanList);
                }
            } else {
                return false;
            }
        }

        @Override
        public AutoCruiseInfo clone() throws CloneNotSupportedException {
            // super.clone copies the time fields and the count but leaves dataBeanList shared, so
            // the list is replaced below. A null list stays null, and a null element would throw
            // NullPointerException at dataBean.clone().
            AutoCruiseInfo info = (AutoCruiseInfo) super.clone();
            if (dataBeanList != null) {
                // The copy is always an ArrayList, whatever list type the original held.
                info.dataBeanList = new ArrayList<>();
                for (DataBean dataBean : dataBeanList) {
                    info.dataBeanList.add(dataBean.clone());
                }
            }
            return info;
        }

        public String toString() {
            return "AutoCruiseInfo{startH=" + this.startH + ", startM=" + this.startM + ", startS=" + this.startS + ", endH=" + this.endH + ", endM=" + this.endM + ", endS=" + this.endS + ", PTZXCount=" + this.PTZXCount + ", dataBeanList=" + this.dataBeanList + '}';
        }

        /**
         * An id paired with a stay duration; primitives only, so the default clone fully separates
         * the copy.
         */
        public static class DataBean implements Cloneable {
            private int id;
            private int stayDuration;

            public DataBean() {
            }

            public int getId() {
                return this.id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStayDuration() {
                return this.stayDuration;
            }

            public void setStayDuration(int stayDuration) {
                this.stayDuration = stayDuration;
            }

            /**
             * Equal only when the classes are identical and both id and stayDuration match.
             */
            public boolean equals(Object o) {
                if (o != null && this.getClass() == o.getClass()) {
                    DataBean bean = (DataBean)o;
                    if (this.id != bean.id) {
                        return false;
                    } else {
                        return this.stayDuration == bean.stayDuration;
                    }
                } else {
                    return false;
                }
            }

            @Override
            public DataBean clone() throws CloneNotSupportedException {
                return (DataBean) super.clone();
            }

            public String toString() {
                return "DataBean{id=" + this.id + ", stayDuration=" + this.stayDuration + '}';
            }
        }
    }

    @Override  
    public boolean equals(Object obj) {  
        // Checks the flags, counts, check time and both lists in that order. PTZXUsableCount,
        // autoMax, pointOfAutoMax, actionType and action are not compared, so configs that differ
        // only there are equal.
        if (null != obj && this.getClass() == obj.getClass()) {
        	PTZXCruiseConfigInfo ptzxCruiseConfigInfo = (PTZXCruiseConfigInfo) obj;
            if (this.PTZXTimerEnable != ptzxCruiseConfigInfo.PTZXTimerEnable) {
                return false;
            } else if (this.PTZXTimerCount != ptzxCruiseConfigInfo.PTZXTimerCount) {
                return false;
            } else if (this.PTZXAutoEnable != ptzxCruiseConfigInfo.PTZXAutoEnable) {
                return false;
            } else if (this.PTZXAutoCount != ptzxCruiseConfigInfo.PTZXAutoCount) {
                return false;
            } else if (this.ptzAutoCheckEnable != ptzxCruiseConfigInfo.ptzAutoCheckEnable) {
                return false;
            } else if (this.ptzAutoCheckTimeH != ptzxCruiseConfigInfo.ptzAutoCheckTimeH) {
                return false;
            } else if (this.ptzAutoCheckTimeM != ptzxCruiseConfigInfo.ptzAutoCheckTimeM) {
                return false;
            } else if (this.ptzAutoCheckTimeS != ptzxCruiseConfigInfo.ptzAutoCheckTimeS) {
                return false;
            } else if (!Objects.equals(this.timerCruiseInfoList, ptzxCruiseConfigInfo.timerCruiseInfoList)) {
                return false;
            } else {
                return Objects.equals(this.autoCruiseInfoList, ptzxCruiseConfigInfo.autoCruiseInfoList);
            } 
        } else {
            return false;
        } 
    }
    
    /**
     * The copy holds its own lists and entries, so editing a list entry on the copy leaves the
     * original as it was. Returns null only if cloning is unsupported, which cannot happen
     * while this class implements Cloneable.
     */
    @Override  
    public PTZXCruiseConfigInfo clone(){
        try  
        {  
            // super.clone copies every primitive field, but both list fields still point at the
            // source's lists until they are replaced below.
            PTZXCruiseConfigInfo info = (PTZXCruiseConfigInfo) super.clone();
            if (timerCruiseInfoList != null) {
                info.timerCruiseInfoList = new ArrayList<>();
                for (TimerCruiseInfo timerCruiseInfo : timerCruiseInfoList) {
                    info.timerCruiseInfoList.add(timerCruiseInfo.clone());
                }
            }
            if (autoCruiseInfoList != null) {
                info.autoCruiseInfoList = new ArrayList<>();
                for (AutoCruiseInfo autoCruiseInfo : autoCruiseInfoList) {
                    // AutoCruiseInfo.clone also rebuilds its DataBean list, so the copy is
                    // separated down to the innermost entries.
                    info.autoCruiseInfoList.add(autoCruiseInfo.clone());
                }
            }
            return info;
        }  
        catch (CloneNotSupportedException e)  
        {  
            e.printStackTrace();  
        }
        return null;
    }

	@Override
	public String toString() {
		// Prints every field, including those equals skips, with the lists rendered through the
		// nested toString methods.
		return "PTZXCruiseConfigInfo{" +
				"PTZXUsableCount=" + PTZXUsableCount +
				", autoMax=" + autoMax +
				", pointOfAutoMax=" + pointOfAutoMax +
				", actionType=" + actionType +
				", PTZXTimerEnable=" + PTZXTimerEnable +
				", PTZXTimerCount=" + PTZXTimerCount +
				", timerCruiseInfoList=" + timerCruiseInfoList +
				", PTZXAutoEnable=" + PTZXAutoEnable +
				", PTZXAutoCount=" + PTZXAutoCount +
				", autoCruiseInfoList=" + autoCruiseInfoList +
				", action=" + action +
				", ptzAutoCheckEnable=" + ptzAutoCheckEnable +
				", ptzAutoCheckTimeH=" + ptzAutoCheckTimeH +
				", ptzAutoCheckTimeM=" + ptzAutoCheckTimeM +
				", ptzAutoCheckTimeS=" + ptzAutoCheckTimeS +
				'}';
	}
}
