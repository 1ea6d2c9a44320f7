/*
 * Holds an error code and a tree of properties. Each property has an identifier and specs that
 * carry alarm switches and a list of alarm time windows with start and end strings. The class is
 * Parcelable so it can move between Android components. Only errcode is written as a plain int;
 * the whole data tree goes into the Parcel as a single Java-serialized object and is cast back to
 * DataBean when read.
 */
package com.ralnoto.bjaf.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DeviceShadow implements Parcelable {

    private int errcode;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable, with its nested beans, so writeToParcel can write it; a null
     * data parcels cleanly as well.
     */
    public static class DataBean implements Serializable {

        /**
         * Nothing here fills in a default, so the list is null until set and callers must check it
         * before looping.
         */
        private List<PropertyBean> Property;

        public List<PropertyBean> getProperty() {
            return Property;
        }

        public void setProperty(List<PropertyBean> Property) {
            this.Property = Property;
        }

        public static class PropertyBean implements Serializable {

            private String Identifier;
            private SpecsBean Specs;

            public String getIdentifier() {
                return Identifier;
            }

            public void setIdentifier(String Identifier) {
                this.Identifier = Identifier;
            }

            public SpecsBean getSpecs() {
                return Specs;
            }

            public void setSpecs(SpecsBean Specs) {
                this.Specs = Specs;
            }

            public static class SpecsBean implements Serializable {

                /**
                 * 总报警开关
                 */
                private boolean AlarmSwitch;
                /**
                 * Kept as its own flag beside AlarmSwitch; nothing in this class ties the two
                 * switches together.
                 */
                private boolean AlarmVioceSwitch;
                /**
                 * true =开启ai报警
                 */

                private boolean AIAlarmSwitch;

                /**
                 * Each entry holds Start and End as strings, and nothing here checks their format
                 * or that Start comes before End.
                 */
                private List<AlarmTimeBean> AlarmTime;

                public boolean isAlarmSwitch() {
                    return AlarmSwitch;
                }

                public void setAlarmSwitch(boolean AlarmSwitch) {
                    this.AlarmSwitch = AlarmSwitch;
                }

                public boolean isAlarmVioceSwitch() {
                    return AlarmVioceSwitch;
                }

                public void setAlarmVioceSwitch(boolean AlarmVioceSwitch) {
                    this.AlarmVioceSwitch = AlarmVioceSwitch;
                }

                public boolean isAIAlarmSwitch() {
                    return AIAlarmSwitch;
                }

                public void setAIAlarmSwitch(boolean AIAlarmSwitch) {
                    this.AIAlarmSwitch = AIAlarmSwitch;
                }

                public List<AlarmTimeBean> getAlarmTime() {
                    return AlarmTime;
                }

                public void setAlarmTime(List<AlarmTimeBean> AlarmTime) {
                    this.AlarmTime = AlarmTime;
                }

                public static class AlarmTimeBean implements Serializable {

                    private String End;
                    private String Start;

                    public String getEnd() {
                        return End;
                    }

                    public void setEnd(String End) {
                        this.End = End;
                    }

                    public String getStart() {
                        return Start;
                    }

                    public void setStart(String Start) {
                        this.Start = Start;
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // Returns zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // errcode goes first and data second. The Parcel constructor reads them in that same
        // order, so any change on one side must be mirrored on the other.
        dest.writeInt(this.errcode);
        // Serializes the whole DataBean tree. Every object reachable from it, including the list
        // instances, must be Serializable, or writing throws a runtime exception.
        dest.writeSerializable(this.data);
    }

    public DeviceShadow() {
    }

    protected DeviceShadow(Parcel in) {
        this.errcode = in.readInt();
        // readSerializable returns an Object, so this cast depends on the matching slot having
        // been written by writeToParcel.
        this.data = (DataBean) in.readSerializable();
    }

    /**
     * Android looks this field up by the name CREATOR during unparceling. createFromParcel hands
     * the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<DeviceShadow> CREATOR = new Parcelable.Creator<DeviceShadow>() {
        @Override
        public DeviceShadow createFromParcel(Parcel source) {
            return new DeviceShadow(source);
        }

        @Override
        public DeviceShadow[] newArray(int size) {
            return new DeviceShadow[size];
        }
    };
}
