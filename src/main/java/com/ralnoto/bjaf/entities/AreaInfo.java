package com.ralnoto.bjaf.entities;

/**
 * One server area in the area setting list: the area name and its countries. It is the area and
 * country pair TimeZoneInfo already holds.
 */
public class AreaInfo extends TimeZoneInfo {
}
