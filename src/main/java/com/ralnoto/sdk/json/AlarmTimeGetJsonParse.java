package com.ralnoto.sdk.json;

/**
 * Value of the alarm timer data point as the device reports it. It has the same shape as the
 * value written back (Mon to Sun, each a count and a schedule list), so it is AlarmTimeSetJsonParse
 * under the name the reading code uses; AlarmTimeGetJsonParse.DayBean is that class's DayBean.
 */
public class AlarmTimeGetJsonParse extends AlarmTimeSetJsonParse {
}
