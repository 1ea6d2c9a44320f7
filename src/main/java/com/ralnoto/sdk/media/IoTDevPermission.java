/*
 * Wraps a long permission mask and tests single bits, from bit 31 downward, to report each access
 * right.
 */
package com.ralnoto.sdk.media;

public class IoTDevPermission {
    private long permission;

    public IoTDevPermission(long permission) {
        this.permission = permission;
    }

    public long getPermission() {
        return permission;
    }

    /**
     * Shifts right and keeps the lowest bit; for example, 0x80000000 gives true here but false for
     * every other check.
     */
    public boolean isHasLive() {
        return (permission >> 31 & 0x01) == 0x01;
    }

    public boolean isHasReplay() {
        return (permission >> 30 & 0x01) == 0x01;
    }

    public boolean isHasSetting() {
        return (permission >> 29 & 0x01) == 0x01;
    }

    public boolean isHasIntercomMonitoring() {
        return (permission >> 28 & 0x01) == 0x01;
    }

    public boolean isHasAlarmInformation() {
        return (permission >> 27 & 0x01) == 0x01;
    }
}
