/*
 * Request holder for an app id, a version id, a language, a type and a more value, all set by the
 * single five-argument constructor and adjustable through setters.
 */
package com.ralnoto.bjaf.entities.network;

public class VideoSquareRequest {

	private int app_id;
	private int ver_id;

	private String language;

	private int type;

	private int more;


	/**
	 * Arguments are stored in declaration order; no no-argument constructor exists.
	 */
	public VideoSquareRequest(int app_id, int ver_id, String language, int type, int more) {
		this.app_id = app_id;
		this.ver_id = ver_id;
		this.language = language;
		this.type = type;
		this.more = more;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public int getApp_id() {
		return app_id;
	}

	public void setVer_id(int ver_id) {
		this.ver_id = ver_id;
	}

	public int getVer_id() {
		return ver_id;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}


	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setMore(int more) {
		this.more = more;
	}

	public int getMore() {
		return more;
	}

	@Override
	public String toString() {
		// Wraps every value, including the ints, in single quotes, so an app_id of 3 prints as
		// app_id='3'.
		return "VideoSquareRequest{" +
				"app_id='" + app_id + '\'' +
				", ver_id='" + ver_id + '\'' +
				", language='" + language + '\'' +
				", type='" + type + '\'' +
				", more='" + more + '\'' +
				'}';
	}
}
