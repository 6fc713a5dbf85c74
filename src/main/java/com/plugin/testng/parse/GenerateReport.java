/*
 * Builds the cross-run summary page from three Dao queries. They supply per-timestamp trend
 * series, the latest run's device JSON and its platform counts. These values are substituted into
 * the reportAll template, which is then written to disk. Each trend series prints through
 * List.toString as a list of [epochMillis, count] pairs, such as [[t1, 5], [t2, 7]].
 */
package com.plugin.testng.parse;

import com.plugin.testng.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 生成报表
 * 
 */
public class GenerateReport {
	
	private String templatePath="/resources/ftl/";
	private String reportTemplet = templatePath+"reportAll.ftl";

	public void execute(String... reportPath){
	    Dao dao = new Dao();
 		// getTrendData always returns all four keys, so the get calls below do not return null
 		// even when the query fails.
 		Map<String, List<List<Long>>> map = dao.getTrendData();	
 		String pass_data = map.get("pass_data").toString();
 		String failure_data = map.get("failure_data").toString();
 		String skipped_data = map.get("skipped_data").toString();
 		String total_data = map.get("total_data").toString();	
 		String devicesInfo = dao.getDevicesInfo();
 		Map<String, String> platformInfo = dao.getPlatformInfo();
 		// Dao lower-cases platform names, so only "android" and "ios" match; a platform absent
 		// from the latest run shows 0.
 		String android = platformInfo.get("android")==null?"0":platformInfo.get("android");
 		String ios = platformInfo.get("ios")==null?"0":platformInfo.get("ios");
 		System.out.println("pass_data >> "+pass_data);
 		System.out.println("failure_data >> "+failure_data);
 		System.out.println("skipped_data >> "+skipped_data);
 		System.out.println("total_data >> "+total_data);
 		System.out.println("devicesInfo >> "+devicesInfo);
 		System.out.println("android >> "+android);
 		System.out.println("ios >> "+ios);
		try {
			String templetContent = FileUtil.readAll(reportTemplet);
			// replaceAll treats the replacement as a regex replacement string, so the device JSON,
			// which may hold a '$' or '\', is inserted with replace; if its query fails it is [].
			templetContent =templetContent.replaceAll("#pass_data#", pass_data)
			                               .replaceAll("#failure_data#", failure_data)
			                               .replaceAll("#skipped_data#", skipped_data)
			                               .replaceAll("#total_data#", total_data)
			                               .replace("#devices#", devicesInfo==null?"[]":devicesInfo)
			                               .replaceAll("#android#", android)
			                               .replaceAll("#ios#", ios);
			// With no argument the page goes to ../output/report/reportAll.html relative to the
			// working directory; otherwise only the first argument is used.
			String realPath = (reportPath==null || reportPath.length==0)?".."+File.separator+"output"+File.separator+"report"+File.separator+"reportAll.html":reportPath[0];
			FileUtil.writeAll(realPath, templetContent);
			System.out.println("已成功生成报告 >> "+realPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
}
