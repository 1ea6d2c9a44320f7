package com.ralnoto.sdk.json;
public class ActionResultJsonParse extends BaseResultJsonParse { }
