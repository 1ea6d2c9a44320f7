package com.ralnoto.sdk.json;
public class DownloadFileRespJsonParse extends BaseResultJsonParse { }
