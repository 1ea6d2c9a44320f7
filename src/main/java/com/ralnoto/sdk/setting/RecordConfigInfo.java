/*
 * Holds one device recording setup and SD card state and carries it between Android components as
 * a Parcel. DeviceRecordSetting.getRecordConfig returns the one from the device configuration, or
 * builds a fresh one that holds only a failure code in nResult. setRecordConfig fills in the
 * switches, full-card action and frame size from its arguments and sends them through
 * buildRecordPayload or the new-platform path. It then stores the result in nResult. Of these
 * fields, only the frame size, the two recording switches, the full-card action and the sound
 * switch are written into buildRecordPayload's bytes.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device's recording setup and SD card state: sizes in MB, the full-card action (1300
 * overwrite, 1400 stop), the record state (1 normal, -11 no card, -12 card error), the frame size
 * code (1000 + the device's frame byte) and which frame sizes the device offers.
 */
public class RecordConfigInfo implements Parcelable {

    /**
     * 256 means done. setRecordConfig stores -257 when the device or login handle is null.
     * getRecordConfig stores the configuration's failure code, or -275 when the configuration
     * succeeded (256) but had no recording item.
     */
    private int nResult = 0;
    /**
     * Both sizes are only reported by the device; buildRecordPayload sends 0 at their places,
     * offsets 2 and 6.
     */
    private int nDiskSize = 0;
    private int nDiskRemainSize = 0;
    /**
     * Goes to the device as a 4-byte int at payload offset 12, written by Functions.IntToBytes.
     */
    private int nFullRecordOP = 0;
    /**
     * Only reported by the device; buildRecordPayload leaves offset 0 as 0.
     */
    private int nRecordStat = 0;
    /**
     * The device keeps only one byte, and buildRecordPayload sends nFrameSize - 1000, so 1003 goes
     * out as 3. The (byte) cast keeps only the low 8 bits, so 1256 goes out as 0.
     */
    private int nFrameSize = 0;
    /**
     * The offer flags come from the device and are never written by buildRecordPayload; its bytes
     * 16 to 23 go out as 0.
     */
    private boolean is1080PEnable;
    private boolean is960PEnable;
    private boolean is720Enable;
    private boolean D1Enable;
    private boolean VGAEnable;
    private boolean CIFEnable;
    private boolean QVGAEnable;
    private boolean QCIFEnable;
    /**
     * Sent as the device's switch byte, 1 on and 10 off, at payload offset 10 for bAutoRecord and
     * 11 for bAlarmRecord, while the Parcel stores them as 1 or 0.
     */
    private boolean bAutoRecord;
    private boolean bAlarmRecord;
    /**
     * setRecordConfig sets this true only when its audio argument equals Defines.NV_ENABLE, so any
     * other value, not just NV_DISABLE, turns sound off; it goes out at payload offset 24.
     */
    private boolean audioEnable;
    /**
     * buildRecordPayload does not read this field: byte 25 always goes out as the off switch, 10.
     */
    private boolean SDCardFormatting;
    private boolean newVersion;

    public static final Creator<RecordConfigInfo> CREATOR = new Creator<RecordConfigInfo>() {
        @Override
        public RecordConfigInfo createFromParcel(Parcel in) {
            return new RecordConfigInfo(in);
        }

        @Override
        public RecordConfigInfo[] newArray(int size) {
            return new RecordConfigInfo[size];
        }
    };

    /**
     * Every int starts at 0 and every flag at false. DeviceRecordSetting uses this empty object
     * both for a failure that carries only nResult and as the base it fills before sending.
     */
    public RecordConfigInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected RecordConfigInfo(Parcel in) {
        // Six ints first, then thirteen flag bytes, in exactly the order writeToParcel writes
        // them; reordering either side shifts every later field.
        nResult = in.readInt();
        nDiskSize = in.readInt();
        nDiskRemainSize = in.readInt();
        nFullRecordOP = in.readInt();
        nRecordStat = in.readInt();
        nFrameSize = in.readInt();
        // Each flag is one byte, and any non-zero byte reads as true.
        is1080PEnable = in.readByte() != 0;
        is960PEnable = in.readByte() != 0;
        is720Enable = in.readByte() != 0;
        D1Enable = in.readByte() != 0;
        VGAEnable = in.readByte() != 0;
        CIFEnable = in.readByte() != 0;
        QVGAEnable = in.readByte() != 0;
        QCIFEnable = in.readByte() != 0;
        bAutoRecord = in.readByte() != 0;
        bAlarmRecord = in.readByte() != 0;
        audioEnable = in.readByte() != 0;
        SDCardFormatting = in.readByte() != 0;
        newVersion = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nResult);
        dest.writeInt(nDiskSize);
        dest.writeInt(nDiskRemainSize);
        dest.writeInt(nFullRecordOP);
        dest.writeInt(nRecordStat);
        dest.writeInt(nFrameSize);
        // The thirteen booleans are packed as 1 or 0, one byte each, ending with newVersion, the
        // last value the constructor reads.
        dest.writeByte((byte) (is1080PEnable ? 1 : 0));
        dest.writeByte((byte) (is960PEnable ? 1 : 0));
        dest.writeByte((byte) (is720Enable ? 1 : 0));
        dest.writeByte((byte) (D1Enable ? 1 : 0));
        dest.writeByte((byte) (VGAEnable ? 1 : 0));
        dest.writeByte((byte) (CIFEnable ? 1 : 0));
        dest.writeByte((byte) (QVGAEnable ? 1 : 0));
        dest.writeByte((byte) (QCIFEnable ? 1 : 0));
        dest.writeByte((byte) (bAutoRecord ? 1 : 0));
        dest.writeByte((byte) (bAlarmRecord ? 1 : 0));
        dest.writeByte((byte) (audioEnable ? 1 : 0));
        dest.writeByte((byte) (SDCardFormatting ? 1 : 0));
        dest.writeByte((byte) (newVersion ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public int getnDiskSize() {
        return nDiskSize;
    }

    public void setnDiskSize(int nDiskSize) {
        this.nDiskSize = nDiskSize;
    }

    public int getnDiskRemainSize() {
        return nDiskRemainSize;
    }

    public void setnDiskRemainSize(int nDiskRemainSize) {
        this.nDiskRemainSize = nDiskRemainSize;
    }

    public int getnFullRecordOP() {
        return nFullRecordOP;
    }

    public void setnFullRecordOP(int nFullRecordOP) {
        this.nFullRecordOP = nFullRecordOP;
    }

    public int getnRecordStat() {
        return nRecordStat;
    }

    public void setnRecordStat(int nRecordStat) {
        this.nRecordStat = nRecordStat;
    }

    public int getnFrameSize() {
        return nFrameSize;
    }

    public void setnFrameSize(int nFrameSize) {
        this.nFrameSize = nFrameSize;
    }

    public boolean isIs1080PEnable() {
        return is1080PEnable;
    }

    public void setIs1080PEnable(boolean is1080PEnable) {
        this.is1080PEnable = is1080PEnable;
    }

    public boolean isIs960PEnable() {
        return is960PEnable;
    }

    public void setIs960PEnable(boolean is960PEnable) {
        this.is960PEnable = is960PEnable;
    }

    public boolean isIs720Enable() {
        return is720Enable;
    }

    public void setIs720Enable(boolean is720Enable) {
        this.is720Enable = is720Enable;
    }

    public boolean isD1Enable() {
        return D1Enable;
    }

    public void setD1Enable(boolean D1Enable) {
        this.D1Enable = D1Enable;
    }

    public boolean isVGAEnable() {
        return VGAEnable;
    }

    public void setVGAEnable(boolean VGAEnable) {
        this.VGAEnable = VGAEnable;
    }

    public boolean isCIFEnable() {
        return CIFEnable;
    }

    public void setCIFEnable(boolean CIFEnable) {
        this.CIFEnable = CIFEnable;
    }

    public boolean isQVGAEnable() {
        return QVGAEnable;
    }

    public void setQVGAEnable(boolean QVGAEnable) {
        this.QVGAEnable = QVGAEnable;
    }

    public boolean isQCIFEnable() {
        return QCIFEnable;
    }

    public void setQCIFEnable(boolean QCIFEnable) {
        this.QCIFEnable = QCIFEnable;
    }

    public boolean isbAutoRecord() {
        return bAutoRecord;
    }

    public void setbAutoRecord(boolean bAutoRecord) {
        this.bAutoRecord = bAutoRecord;
    }

    public boolean isbAlarmRecord() {
        return bAlarmRecord;
    }

    public void setbAlarmRecord(boolean bAlarmRecord) {
        this.bAlarmRecord = bAlarmRecord;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public boolean isSDCardFormatting() {
        return SDCardFormatting;
    }

    public void setSDCardFormatting(boolean SDCardFormatting) {
        this.SDCardFormatting = SDCardFormatting;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    @Override
    public String toString() {
        // Lists all nineteen fields in declaration order for logs, six ints and then thirteen
        // flags.
        return "RecordConfigInfo{" +
                "nResult=" + nResult +
                ", nDiskSize=" + nDiskSize +
                ", nDiskRemainSize=" + nDiskRemainSize +
                ", nFullRecordOP=" + nFullRecordOP +
                ", nRecordStat=" + nRecordStat +
                ", nFrameSize=" + nFrameSize +
                ", is1080PEnable=" + is1080PEnable +
                ", is960PEnable=" + is960PEnable +
                ", is720Enable=" + is720Enable +
                ", D1Enable=" + D1Enable +
                ", VGAEnable=" + VGAEnable +
                ", CIFEnable=" + CIFEnable +
                ", QVGAEnable=" + QVGAEnable +
                ", QCIFEnable=" + QCIFEnable +
                ", bAutoRecord=" + bAutoRecord +
                ", bAlarmRecord=" + bAlarmRecord +
                ", audioEnable=" + audioEnable +
                ", SDCardFormatting=" + SDCardFormatting +
                ", newVersion=" + newVersion +
                "}";
    }
}
