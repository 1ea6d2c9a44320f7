/*
 * Numbers device information packet kinds from 1 to 15 without gaps, with each value distinct.
 */
package com.ralnoto.sdk.defines;

public class PacketTypeEnum {
    /**
     * The description of each code is the comment line below it, not above it; INFO_NETWORK's
     * description is the WiFi configuration note on the next line.
     */
    public static final int INFO_NETWORK = 1;    
    //WiFi配置信息
    public static final int INFO_RECORD = 2;    
    //录像配置信息
    public static final int INFO_ALARM = 3;    
    //报警配置信息
    public static final int INFO_VERSION = 4;    
    //设备版本信息
    public static final int INFO_IP = 5;    
    //设备IP信息
    public static final int INFO_DATETIME = 6;    
    //设备当前日期，时间信息
    public static final int INFO_MOTION_SENSITIVITY = 7;    
    //设备当前动检灵敏度信息
    public static final int INFO_THEMAL = 8;    
    //设备热成像信息 
    public static final int INFO_PTZX_CRUISE = 9;    
    //设备当前电子巡航信息
    public static final int INFO_WHITE_LIGHT = 10;    
    //设备当前白光灯信息
    public static final int INFO_PRIVATE_CONTROL = 11;    
    //设备当前隐私控制信息
    public static final int INFO_BABY_MONITORING = 12;    
    //设备宝宝哭声检测信息
    public static final int INFO_VIRTUAL_FENCE = 13;    
    //设备当前虚拟围栏信息
    public static final int INFO_AI_HUMAN_DETECT = 14;    
    //设备当前AI智能检测信息
	public static final int INFO_TIME_BACKTRACKING = 15;    
    //设备当前时光倒流信息
}
