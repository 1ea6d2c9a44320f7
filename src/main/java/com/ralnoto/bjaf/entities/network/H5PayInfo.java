/*
 * Plain mutable holder of ten fields, read and written only through getter and setter pairs with
 * no validation, so an unset field keeps Java's default of 0, false or null.
 */
package com.ralnoto.bjaf.entities.network;

public class H5PayInfo {

	private String fromApp;
	private String type;
	private String prefers;
	private int proudctID;
	private int renewID;
	/**
	 * Reached through getIapVer and setIapVer, whose names differ from the field's own name.
	 */
	private int iap_ver;
	private int did;
	private String nickName;
	private String language;
	/**
	 * The accessors are isRenew and setRenew, so bean-style tools see this property as renew
	 * rather than isRenew.
	 */
	private boolean isRenew;

	public boolean isRenew() {
		return isRenew;
	}

	public void setRenew(boolean renew) {
		isRenew = renew;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getFromApp() {
		return fromApp;
	}

	public void setFromApp(String fromApp) {
		this.fromApp = fromApp;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrefers() {
		return prefers;
	}

	public void setPrefers(String prefers) {
		this.prefers = prefers;
	}

	public int getProudctID() {
		return proudctID;
	}

	public void setProudctID(int proudctID) {
		this.proudctID = proudctID;
	}

	public int getRenewID() {
		return renewID;
	}

	public void setRenewID(int renewID) {
		this.renewID = renewID;
	}


	public int getIapVer() {
		return iap_ver;
	}

	public void setIapVer(int iapVer) {
		this.iap_ver = iapVer;
	}
	public int getDid() {
		return did;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
