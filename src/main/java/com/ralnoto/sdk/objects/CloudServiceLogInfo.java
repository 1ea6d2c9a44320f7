package com.ralnoto.sdk.objects;
public class CloudServiceLogInfo { public static class CloudServiceResultInfo {} }
