package com.ralnoto.sdk.json;
public class AlarmUCloudSKeyJsonParse extends BaseResultJsonParse { }
