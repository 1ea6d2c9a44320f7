package com.ralnoto.sdk.media.audio;
public class AudioDataCache { }
