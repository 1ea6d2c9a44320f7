/*
 * Holds a result code, an error code and a list of share entries, each entry carried as a nested
 * ShareBean; every member is a plain getter or setter or a toString for logging.
 */
package com.ralnoto.bjaf.entities.network;

import java.util.List;

public class DeviceShareListResponse {

	private int result;
	private int error_code;
	/**
	 * Null until setData is called; nothing here creates an empty list, and toString prints null
	 * in that case.
	 */
	private List<ShareBean> data;

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public int getError_code() {
		return error_code;
	}

	public void setData(List<ShareBean> data) {
		this.data = data;
	}

	public List<ShareBean> getData() {
		return data;
	}


	@Override
	public String toString() {
		// Relies on the list's own toString, which joins elements with ", ", so each ShareBean's
		// leading newline and tab put it on its own indented line.
		return "DeviceShareListResponse{" + "result=" + result + ", error_code="
				+ error_code + ", data=" + data + '}';
	}

	public static class ShareBean {

		private int share_id;
		private String to_username;
		private String str;
		private int status;
		/**
		 * Named values for status; setStatus accepts any int and does not check it against them.
		 */
		public static final int SHARE_ACCEPT = 10;
		public static final int SHARE_ACCEPTED = 20;
		public static final int SHARE_REFUSE = 30;
		public void setShare_id(int share_id) {
			this.share_id = share_id;
		}

		public int getShare_id() {
			return share_id;
		}

		public void setTo_username(String to_username) {
			this.to_username = to_username;
		}

		public String getTo_username() {
			return to_username;
		}

		public void setStr(String str) {
			this.str = str;
		}

		public String getStr() {
			return str;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getStatus() {
			return status;
		}

		@Override
		public String toString() {
			return "\n\tShareBean{" + "share_id=" + share_id
					+ ", to_username='" + to_username + '\''
					+ ", str='" + str + '\''
					+ ", status=" + status
					+ '}';
		}
	}
}
