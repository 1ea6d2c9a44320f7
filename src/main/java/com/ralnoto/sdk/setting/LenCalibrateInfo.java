/*
 * Holds lens calibration data in plain fields: an action code from the ACTION_TYPE constants, an
 * on/off offset switch, a count, and a list of per-camera X/Y offsets held in the nested
 * CalibrateInfo. Nothing here validates or sends the values, and count is stored apart from the
 * list size, so callers keep the two consistent themselves.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

public class LenCalibrateInfo {
	/**
	 * Action codes meant for setAction; the class does not check that a stored action is one of
	 * them.
	 */
	public static final int ACTION_TYPE_SET = 1;
	public static final int ACTION_TYPE_CANCEL = 2;
	public static final int ACTION_TYPE_CANCEL_ALL = 3;
	public static final int ACTION_TYPE_CTRL_SWITCH = 4;

	private boolean offsetSwitch;

	public boolean isOffsetSwitch() {
		return offsetSwitch;
	}

	public void setOffsetSwitch(boolean offsetSwitch) {
		this.offsetSwitch = offsetSwitch;
	}

	private int action;
	private int count;
	private List<CalibrateInfo> calibrateInfoList;

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<CalibrateInfo> getCalibrateInfoList() {
		return calibrateInfoList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getCalibrateInfoList and toString.
	 */
	public void setCalibrateInfoList(List<CalibrateInfo> calibrateInfoList) {
		this.calibrateInfoList = calibrateInfoList;
	}

	@Override
	public String toString() {
		return "LenCalibrateInfo{" +
				"offsetSwitch=" + offsetSwitch +
				", action=" + action +
				", count=" + count +
				", calibrateInfoList=" + calibrateInfoList +
				'}';
	}

	/**
	 * One camera's entry: its ID plus horizontal and vertical offsets, stored as given with no
	 * range checks.
	 */
	public static class CalibrateInfo {
		private int cameraId;
		private int offsetX;
		private int offsetY;

		public int getCameraId() {
			return cameraId;
		}

		public void setCameraId(int cameraId) {
			this.cameraId = cameraId;
		}

		public int getOffsetX() {
			return offsetX;
		}

		public void setOffsetX(int offsetX) {
			this.offsetX = offsetX;
		}

		public int getOffsetY() {
			return offsetY;
		}

		public void setOffsetY(int offsetY) {
			this.offsetY = offsetY;
		}

		@Override
		public String toString() {
			return "CalibrateInfo{" +
					"cameraId=" + cameraId +
					", offsetX=" + offsetX +
					", offsetY=" + offsetY +
					'}';
		}
	}
}
