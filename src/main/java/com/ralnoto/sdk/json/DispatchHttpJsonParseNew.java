package com.ralnoto.sdk.json;
public class DispatchHttpJsonParseNew { public static class DataBean {} }
