/*
 * Carries a list of Device entries through a plain setter and getter; the field stays null until
 * set.
 */
package com.plugin.testng.bean;

import java.util.List;

/**
 * 终端列表数据模型
 * 
 */
public class Devices implements PaddedData {
	private List<Device> devices;

	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}

	public List<Device> getDevices() {
		return devices;
	}
}
