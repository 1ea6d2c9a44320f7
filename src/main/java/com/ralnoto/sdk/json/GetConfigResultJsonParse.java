package com.ralnoto.sdk.json;
public class GetConfigResultJsonParse extends BaseResultJsonParse { }
