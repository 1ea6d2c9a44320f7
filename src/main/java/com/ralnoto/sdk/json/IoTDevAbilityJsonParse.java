package com.ralnoto.sdk.json;
public class IoTDevAbilityJsonParse extends BaseResultJsonParse { }
