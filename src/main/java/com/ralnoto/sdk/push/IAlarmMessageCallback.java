/*
 * Callback pair for fetching alarm messages: onSuccess gets a count and a list, and onFailure gets
 * a code and text.
 */
package com.ralnoto.sdk.push;

import com.ralnoto.sdk.objects.ObjectAlarmMessage;

import java.util.List;

public interface IAlarmMessageCallback {

    void onSuccess(int count, List<ObjectAlarmMessage> alarmMessageList);

    void onFailure(int code, String message);
}
