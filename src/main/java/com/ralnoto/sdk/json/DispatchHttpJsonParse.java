package com.ralnoto.sdk.json;
public class DispatchHttpJsonParse { public static class ServiceObject {} }
