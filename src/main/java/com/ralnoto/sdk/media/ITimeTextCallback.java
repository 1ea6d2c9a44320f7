package com.ralnoto.sdk.media;
public interface ITimeTextCallback { }
