package com.ralnoto.sdk.json;
public class BaseMRResultJsonParse { }
