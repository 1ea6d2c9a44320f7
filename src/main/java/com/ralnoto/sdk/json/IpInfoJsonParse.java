package com.ralnoto.sdk.json;
public class IpInfoJsonParse extends BaseResultJsonParse { }
