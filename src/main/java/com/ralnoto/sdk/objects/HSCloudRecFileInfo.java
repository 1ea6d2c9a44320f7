/*
 * Extends HSRecFileInfo with cloud recording fields: file id and time, account id, two tokens, a
 * file name, and event start and end times. The constructor marks the shared file source as 3.
 */
package com.ralnoto.sdk.objects;

public class HSCloudRecFileInfo extends HSRecFileInfo {
    public int      nFileID                 = 0;        // 云录像文件ID
    public long     nFileTime               = 0;        // 云录像文件生成时间
    public int      nAccountID              = 0;
    public String   strPrivateToken         = null;
    public String   strServerToken          = null;
    public String   strFileName             = null;    // 云录像文件名
    public long     lStartTime              = 0;        // 事件开始时间
    public long     lEndTime                = 0;        // 事件结束时间

    public HSCloudRecFileInfo() {
        super();
        // Assigned after super() so it replaces any value HSRecFileInfo's constructor set; it
        // differs from the 5 that HSAlarmCloudRecFileInfo sets in the same inherited field.
        nFileSource = 3;
    }
}
