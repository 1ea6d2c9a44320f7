/*
 * Holds a set of temperature alarm and detection settings so they can travel between Android
 * components through a Parcel. The data is four int fields and ten boolean fields. The getters and
 * setters only store and return values, with no checks on range. writeToParcel and the Parcel
 * constructor are a matched pair that must list the same fields in the same order and at the same
 * widths. CREATOR is the entry point the Parcelable mechanism uses to rebuild an instance from
 * that stream.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class ThermalConfigInfo implements Parcelable {

    /**
     * Every field starts at 0 or false, so an instance from the no-argument constructor reports
     * every switch and presence flag as off and every value as 0.
     */
    private int nResult = 0;
    private boolean hasHeightTemperatureConfig = false;
    private boolean bHeightTemperatureAlarmSwitch = false;
    private int heightTemperatureValue = 0;
    private boolean bHightTemperatureAlarmSoundSwitch = false;
    private boolean hasLowTemperatureConfig = false;
    private boolean bLowTemperatureAlarmSwitch = false;
    private int lowTemperatureValue = 0;
    private boolean bLowTemperatureAlarmSoundSwitch = false;
    private boolean hasCryDetectionConfig = false;
    private boolean bCryDetectionSwitch = false;
    private int temperatureDifferenceValue = 0;
    private boolean FTemperaturePri = false;
    private boolean FTemperatureEnable = false;

    public ThermalConfigInfo() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: int, byte, byte, int,
     * byte, byte, byte, int, byte, byte, byte, int, byte, byte. A new field must go into the same
     * position in both methods. If the two disagree, every later read is shifted, for example an
     * int is read from bytes that were written as flags.
     */
    protected ThermalConfigInfo(Parcel in) {
        nResult = in.readInt();
        // Any nonzero byte decodes as true and only 0 decodes as false. writeToParcel only ever
        // emits 1 or 0.
        hasHeightTemperatureConfig = in.readByte() != 0;
        bHeightTemperatureAlarmSwitch = in.readByte() != 0;
        heightTemperatureValue = in.readInt();
        bHightTemperatureAlarmSoundSwitch = in.readByte() != 0;
        hasLowTemperatureConfig = in.readByte() != 0;
        bLowTemperatureAlarmSwitch = in.readByte() != 0;
        lowTemperatureValue = in.readInt();
        bLowTemperatureAlarmSoundSwitch = in.readByte() != 0;
        hasCryDetectionConfig = in.readByte() != 0;
        bCryDetectionSwitch = in.readByte() != 0;
        temperatureDifferenceValue = in.readInt();
        FTemperaturePri = in.readByte() != 0;
        FTemperatureEnable = in.readByte() != 0;
    }

    /**
     * The accessor keeps the field's lowercase n after get. The value is stored as given, and
     * nothing in this class gives particular codes a meaning.
     */
    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public boolean isHasHeightTemperatureConfig() {
        return hasHeightTemperatureConfig;
    }

    public void setHasHeightTemperatureConfig(boolean hasHeightTemperatureConfig) {
        this.hasHeightTemperatureConfig = hasHeightTemperatureConfig;
    }

    /**
     * Boolean accessors for fields with a b prefix drop the b from the method name, so this reads
     * bHeightTemperatureAlarmSwitch.
     */
    public boolean isHeightTemperatureAlarmSwitch() {
        return bHeightTemperatureAlarmSwitch;
    }

    public void setHeightTemperatureAlarmSwitch(boolean bHeightTemperatureAlarmSwitch) {
        this.bHeightTemperatureAlarmSwitch = bHeightTemperatureAlarmSwitch;
    }

    public int getHeightTemperatureValue() {
        return heightTemperatureValue;
    }

    public void setHeightTemperatureValue(int heightTemperatureValue) {
        this.heightTemperatureValue = heightTemperatureValue;
    }

    public boolean isHightTemperatureAlarmSoundSwitch() {
        return bHightTemperatureAlarmSoundSwitch;
    }

    public void setHightTemperatureAlarmSoundSwitch(boolean bHightTemperatureAlarmSoundSwitch) {
        this.bHightTemperatureAlarmSoundSwitch = bHightTemperatureAlarmSoundSwitch;
    }

    public boolean isHasLowTemperatureConfig() {
        return hasLowTemperatureConfig;
    }

    public void setHasLowTemperatureConfig(boolean hasLowTemperatureConfig) {
        this.hasLowTemperatureConfig = hasLowTemperatureConfig;
    }

    public boolean isLowTemperatureAlarmSwitch() {
        return bLowTemperatureAlarmSwitch;
    }

    public void setLowTemperatureAlarmSwitch(boolean bLowTemperatureAlarmSwitch) {
        this.bLowTemperatureAlarmSwitch = bLowTemperatureAlarmSwitch;
    }

    public int getLowTemperatureValue() {
        return lowTemperatureValue;
    }

    public void setLowTemperatureValue(int lowTemperatureValue) {
        this.lowTemperatureValue = lowTemperatureValue;
    }

    public boolean isLowTemperatureAlarmSoundSwitch() {
        return bLowTemperatureAlarmSoundSwitch;
    }

    public void setLowTemperatureAlarmSoundSwitch(boolean bLowTemperatureAlarmSoundSwitch) {
        this.bLowTemperatureAlarmSoundSwitch = bLowTemperatureAlarmSoundSwitch;
    }

    public boolean isHasCryDetectionConfig() {
        return hasCryDetectionConfig;
    }

    public void setHasCryDetectionConfig(boolean hasCryDetectionConfig) {
        this.hasCryDetectionConfig = hasCryDetectionConfig;
    }

    public boolean isCryDetectionSwitch() {
        return bCryDetectionSwitch;
    }

    public void setCryDetectionSwitch(boolean bCryDetectionSwitch) {
        this.bCryDetectionSwitch = bCryDetectionSwitch;
    }

    public int getTemperatureDifferenceValue() {
        return temperatureDifferenceValue;
    }

    public void setTemperatureDifferenceValue(int temperatureDifferenceValue) {
        this.temperatureDifferenceValue = temperatureDifferenceValue;
    }

    /**
     * For the F-prefixed fields the full field name is kept after is and set.
     */
    public boolean isFTemperaturePri() {
        return FTemperaturePri;
    }

    public void setFTemperaturePri(boolean FTemperaturePri) {
        this.FTemperaturePri = FTemperaturePri;
    }

    public boolean isFTemperatureEnable() {
        return FTemperatureEnable;
    }

    public void setFTemperatureEnable(boolean FTemperatureEnable) {
        this.FTemperatureEnable = FTemperatureEnable;
    }

    /**
     * The Parcelable mechanism looks up this public static field by its name. createFromParcel
     * hands the stream to the protected constructor.
     */
    public static final Creator<ThermalConfigInfo> CREATOR = new Creator<ThermalConfigInfo>() {
        @Override
        public ThermalConfigInfo createFromParcel(Parcel in) {
            return new ThermalConfigInfo(in);
        }

        @Override
        public ThermalConfigInfo[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null until the caller
            // fills them.
            return new ThermalConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special contents, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nResult);
        // Each boolean takes one byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean with a != 0 test.
        dest.writeByte((byte) (hasHeightTemperatureConfig ? 1 : 0));
        dest.writeByte((byte) (bHeightTemperatureAlarmSwitch ? 1 : 0));
        dest.writeInt(heightTemperatureValue);
        dest.writeByte((byte) (bHightTemperatureAlarmSoundSwitch ? 1 : 0));
        dest.writeByte((byte) (hasLowTemperatureConfig ? 1 : 0));
        dest.writeByte((byte) (bLowTemperatureAlarmSwitch ? 1 : 0));
        dest.writeInt(lowTemperatureValue);
        dest.writeByte((byte) (bLowTemperatureAlarmSoundSwitch ? 1 : 0));
        dest.writeByte((byte) (hasCryDetectionConfig ? 1 : 0));
        dest.writeByte((byte) (bCryDetectionSwitch ? 1 : 0));
        dest.writeInt(temperatureDifferenceValue);
        dest.writeByte((byte) (FTemperaturePri ? 1 : 0));
        dest.writeByte((byte) (FTemperatureEnable ? 1 : 0));
    }

}
