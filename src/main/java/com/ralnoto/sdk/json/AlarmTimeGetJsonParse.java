package com.ralnoto.sdk.json;
public class AlarmTimeGetJsonParse extends BaseResultJsonParse { }
