package com.ralnoto.sdk.push;
public class PhoneClient { }
