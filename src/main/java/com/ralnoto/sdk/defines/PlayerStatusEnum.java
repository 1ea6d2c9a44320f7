/*
 * Int codes for the player's pause, stop and playing states, consecutive from 10.
 */
package com.ralnoto.sdk.defines;

public class PlayerStatusEnum {
	public static final int STAT_PAUSE = 0x0A;
	public static final int STAT_STOP = 0x0B;
	public static final int STAT_PLAYING = 0x0C;
}
