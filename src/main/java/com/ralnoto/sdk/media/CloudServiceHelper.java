package com.ralnoto.sdk.media;
public class CloudServiceHelper { }
