package com.plugin.testng.parse;

import com.google.gson.Gson;
import com.plugin.testng.bean.Device;
import com.plugin.testng.bean.Devices;
import com.plugin.testng.util.Database;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作数据库
 * 
 */
public class Dao extends Database{
	/**
	 * Arguments must be exactly nine values in column order: timestamp, projectID, udid, total,
	 * pass, failure, error, skip, time. Any exception yields false; release() runs either way.
	 */
	public boolean write_testng_report(String... iData){
		try{
			init();
			String sql = "INSERT INTO testng_report(timestamp,projectID,udid,total,pass_actual,failure_actual,error,skip,time_execution) VALUES(?,?,?,?,?,?,?,?,?)";
			return insert(sql, iData);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				release();
			} catch (SQLException se) {
				se.printStackTrace();
			}
		}
		return false;
		
	}
	
	/* 返回一个包含四维Map集合
	 * 搭配名称以及能够做失败走势
	 * 这里可定义多个数据 搭配
	 * */
	public Map<String, List<List<Long>>> getTrendData(){
		List<List<Long>> passList = new ArrayList<List<Long>>();
		List<List<Long>> failureList = new ArrayList<List<Long>>();
		List<List<Long>> skippedList = new ArrayList<List<Long>>();
		List<List<Long>> totalList = new ArrayList<List<Long>>();
		Map<String, List<List<Long>>> trendData = new LinkedHashMap<String, List<List<Long>>>();
		// Keys are filled before the rows are read, so callers always find all four lists; on a
		// failure they hold the rows read so far.
		trendData.put("pass_data", passList);
		trendData.put("failure_data", failureList);
		trendData.put("skipped_data", skippedList);
		trendData.put("total_data", totalList);
		try {
			init();
			// Rows are summed per timestamp and ordered by it, so each series point is [epoch
			// millis, count] in ascending time, one point per import run.
			String sql = "SELECT timestamp,SUM(pass_actual) AS pass_data,SUM(failure_actual) AS failure_data,SUM(skip) AS skipped_data,SUM(total) AS total_data FROM testng_report GROUP BY timestamp order by timestamp";
			rs = get_ResultSet(sql);
			while (rs.next()) {
				List<Long> pass_data = new ArrayList<Long>();
				List<Long> failure_data = new ArrayList<Long>();
				List<Long> skipped_data = new ArrayList<Long>();
				List<Long> total_data = new ArrayList<Long>();
 				// Timestamps must be in yyyyMMddHHmmss form; an unparsable value makes StrToDate
 				// return null and this line throws, ending the lists at the rows before it.
 				Long timestamp = StrToDate(rs.getString("timestamp")).getTime();
 				pass_data.add(timestamp);
				pass_data.add(Long.parseLong(rs.getString("pass_data")));
				
				failure_data.add(timestamp);
				failure_data.add(Long.parseLong(rs.getString("failure_data")));
				
				skipped_data.add(timestamp);
				skipped_data.add(Long.parseLong(rs.getString("skipped_data")));
				
				total_data.add(timestamp);
				total_data.add(Long.parseLong(rs.getString("total_data")));
				
				passList.add(pass_data);
				failureList.add(failure_data);
				skippedList.add(skipped_data);
				totalList.add(total_data);
			}
			release();
			return trendData;
		} catch (SQLException se) {
			// Handle errors for JDBC
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trendData;
	}
	
	/**
	 * 获取最近一次的测试运行的设备信息
	 */
	public String getDevicesInfo(){
		String devicesInfo = null;
		Devices devices = new Devices();
		Gson gson = new Gson();
		List<Device>  devicesList = new ArrayList<Device>();
		try {
			init();
			// Only rows from the newest timestamp are used, and only devices present in the
			// devices table by udid appear.
			String sql = "SELECT B.deviceType,A.udid FROM testng_report A,devices B WHERE A.udid=B.udid AND timestamp = (SELECT timestamp FROM testng_report ORDER BY timestamp DESC LIMIT 1)";
			rs = get_ResultSet(sql);
			while (rs.next()) {
				Device device = new Device();
				String udid = rs.getString("udid");
				device.setDeviceName(rs.getString("deviceType"));
				device.setUdid(udid);
				// trim() guards against padded udid values in the path; a null udid throws here
				// and the method returns null.
				device.setUrl(udid.trim() + "/testngReports/index_xslt.html");
				devicesList.add(device);
			}
			release();
			devices.setDevices(devicesList);
			// On error this stays null, which GenerateReport shows as [].
			devicesInfo = gson.toJson(devices.getDevices());
			return devicesInfo;
		} catch (SQLException se) {
			// Handle errors for JDBC
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return devicesInfo;
	}
	
	public Map<String, String> getPlatformInfo(){
		Map<String, String> platformInfo = new LinkedHashMap<String, String>();
		try {
			init();
			// Counts devices per platform in the newest run; keys are lower-cased so lookups of
			// "android" and "ios" match regardless of stored case.
			String sql = "SELECT T.platform,COUNT(platform) AS num FROM (SELECT B.platform FROM testng_report A,devices B WHERE A.udid=B.udid AND timestamp = (SELECT timestamp FROM testng_report ORDER BY timestamp DESC LIMIT 1)) T GROUP BY T.platform";
			rs = get_ResultSet(sql);
			while (rs.next()) {
				platformInfo.put(rs.getString("platform").toLowerCase(),rs.getString("num"));
			}
			release();
			return platformInfo;
		} catch (SQLException se) {
			// Handle errors for JDBC
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return platformInfo;
	}
	
	/**
	 * 通过UDID获取设备ID
	 */
	public String queryDeviceID(String udid){
		// Returns "" when no row matches; with several matches the last row read wins.
		String deviceID = "";
		try {
			init();
			String sql = "SELECT deviceID FROM devices WHERE udid = ?";
			rs = get_ResultSet(sql, udid);
			while (rs.next()) {
				deviceID = rs.getString("deviceID");
			}
			release();
			return deviceID;
		} catch (SQLException se) {
			// Handle errors for JDBC
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceID;
	}
	
	/**
	 * 数字转日期
	 */
    public static Date StrToDate(String sDate){
    	// Returns null on bad input, e.g. "20240101" fails because all fourteen digits are
    	// required.
    	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    	Date date = null;
    	try {
			date = format.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	return date;
    }
}
