/*
 * Request holder for an app id, a version id and a language, filled in by its only constructor and
 * changeable afterward through setters.
 */
package com.ralnoto.bjaf.entities.network;

public class VideoSquareDataRequest {

	private int app_id;
	private int ver_id;

	private String language;

	/**
	 * No no-argument constructor exists, because declaring this one removes the default.
	 */
	public VideoSquareDataRequest(int app_id, int ver_id, String language){
		this.app_id = app_id;
		this.ver_id = ver_id;
		this.language = language;
	}
	public int getApp_id() {
		return app_id;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public int getVer_id() {
		return ver_id;
	}

	public void setVer_id(int ver_id) {
		this.ver_id = ver_id;
	}


	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

}
