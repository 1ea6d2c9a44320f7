package com.ralnoto.sdk.media;
public interface IDownloadCallback { }
