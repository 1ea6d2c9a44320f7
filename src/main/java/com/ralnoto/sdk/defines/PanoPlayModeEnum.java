/*
 * Integer codes for panoramic display modes, held as public static final ints rather than a Java
 * enum, so any int is accepted where a mode is expected and modes compare with ==.
 */
package com.ralnoto.sdk.defines;

public class PanoPlayModeEnum {
	public static final int ModeOriginal = 0;
	public static final int DMODE_NORMAL_1X = 1;
	public static final int DMODE_NORMAL_2X = 2;
	public static final int ModeBarrel = 3;
	public static final int Mode1 = 4;
	public static final int DMODE_FISHEYE_PANO = 5;
	public static final int Mode6 = 6;
	public static final int Mode4View = 7;
	/**
	 * Shares value 4 with Mode1, so a stored 4 cannot tell the two apart and one switch cannot
	 * list both as cases.
	 */
	public static final int DMODE_NORMAL_4X = 4;
	public static final int Mode11 = 11;
	public static final int Mode360LatAndLong = 12;
	public static final int ModePlane = 13;
	public static final int ModeDoulChannelPlane = 14;
	public static final int ModeDoulChannelPano = 15;
	public static final int Mode4xNormal = 16;
}
