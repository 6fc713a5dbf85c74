/*
 * Holds one device's name, udid and report link; Dao fills it from query rows and Gson turns the
 * list into JSON for the summary page.
 */
package com.plugin.testng.bean;

/**
 * 终端数据模型
 * 
 */
public class Device implements PaddedData {
	private String deviceName;
	private String udid;
	private String url;
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public String getUdid() {
		return udid;
	}
	public String getUrl() {
		return url;
	}
}
