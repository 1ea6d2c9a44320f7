package com.ralnoto.sdk.defines;

/**
 * 设备安装方式
 * <p>
 * FIXTYPE_CEIL:天花板安装方式
 * FIXTYPE_WALL:墙壁安装方式
 * <p>
 * 设备监控类型
 * <p>
 * CAMTYPE_NORMAL:普通监控类型
 * CAMTYPE_WALL:墙壁监控类型
 * CAMTYPE_CEIL:天花板监控类型
 */
public class CameraTypeEnum {
    /**
     * FIXTYPE values and CAMTYPE values overlap numerically, so the field they belong to decides
     * meaning.
     */
    public static final int FIXTYPE_CEIL = 0;
    public static final int FIXTYPE_WALL = 1;

    public static final int CAMTYPE_NORMAL = 0;
    public static final int CAMTYPE_WALL = 1;
    public static final int CAMTYPE_CEIL = 2;
}
