/*
 * Writes each row from GenerateTestNGReport.execute to testng_report through Dao, printing the
 * udid, total and outcome.
 */
package com.plugin.testng.parse;

import java.util.List;

/**
 * 批量导入数据
 * 
 */
public class ImportDataProcessing {
	
	public static void excute(List<String[]> iDataList){
		Dao dao = new Dao();
		for(String[] iData:iDataList){
			boolean bln = dao.write_testng_report(iData);
			String message = bln?iData[2]+", "+iData[3]+" import sucess":iData[2]+", "+iData[3]+"failure!";
			System.out.println(message);
		}
	}
}
