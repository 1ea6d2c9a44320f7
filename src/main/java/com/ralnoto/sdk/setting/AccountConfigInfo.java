package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of reading or writing a device's user name and password: only the result code
 * (256 success; -259 no right, -260 no such user, -261 wrong password, -276 login expired).
 */
public class AccountConfigInfo implements Parcelable {

    /**
     * 0 is none of the codes listed above, so an object never filled in reads as neither success
     * nor a known failure.
     */
    private int nResult = 0;

    public static final Creator<AccountConfigInfo> CREATOR = new Creator<AccountConfigInfo>() {
        @Override
        public AccountConfigInfo createFromParcel(Parcel in) {
            return new AccountConfigInfo(in);
        }

        @Override
        public AccountConfigInfo[] newArray(int size) {
            return new AccountConfigInfo[size];
        }
    };

    public AccountConfigInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AccountConfigInfo(Parcel in) {
        nResult = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field, so the parcel holds a single int.
        dest.writeInt(nResult);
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

    @Override
    public String toString() {
        return "AccountConfigInfo{" +
                "nResult=" + nResult +
                "}";
    }
}
