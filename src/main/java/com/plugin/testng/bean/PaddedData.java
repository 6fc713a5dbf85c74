package com.plugin.testng.bean;

/**
 * 通用数据模型占位符
 * 
 */
public interface PaddedData {
	
}
