package com.ralnoto.sdk.objects;
public class AlarmMsgRequestParamV2 { }
