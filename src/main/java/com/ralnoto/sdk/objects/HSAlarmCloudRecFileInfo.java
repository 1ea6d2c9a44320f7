/*
 * Extends HSRecFileInfo with alarm recording fields: a video id, a detailed alarm time, an account
 * id and two token strings, and sets the shared file source to 5.
 */
package com.ralnoto.sdk.objects;

public class HSAlarmCloudRecFileInfo extends HSRecFileInfo {
    public long     lVideoID            = 0;            // 报警录像ID
    public long     lImageAlarmTime     = 0;            // 详细的报警时间
    public int      nAccountID          = 0;
    public String   strPrivateToken     = null;
    public String   strServerToken      = null;

    public HSAlarmCloudRecFileInfo() {
        super();
        // Set after super() returns, so it replaces any value the HSRecFileInfo constructor gave
        // nFileSource.
        nFileSource = 5;
    }
}
