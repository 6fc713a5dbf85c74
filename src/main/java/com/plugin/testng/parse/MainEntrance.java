/*
 * Reads the results under the directory in the first argument into a list of string-array rows,
 * then runs up to two optional steps, each enabled by a "y" flag: importing those rows, then
 * generating a trend report.
 */
package com.plugin.testng.parse;

import java.util.List;

/**
 * 
 * Program entry
 */
public class MainEntrance {
	
	public static void main(String[] args) {
		if(args != null) {
			// Exactly three arguments are required; any other count only prints a usage message.
			if (args.length == 3) {
				System.out.println("the parent directory of testng-results.xml: " + args[0]);
				System.out.println("Synchronous Data: " + args[1]);
				
				GenerateTestNGReport generateTestNGReport = new GenerateTestNGReport();
				List<String[]> reportData = generateTestNGReport.execute(args[0]);
				
				// The match ignores case, so "Y" also enables the import; any other value skips
				// it.
				if(args[1].equalsIgnoreCase("y")) {
					System.out.println("开始同步数据...");
					ImportDataProcessing.excute(reportData);
					System.out.println("同步数据完成!");
				}
				
				// This step runs after any import and does not use reportData.
				if (args[2].equalsIgnoreCase("y")) {
					System.out.println("开始生成趋势报告...");
					GenerateReport generateReport = new GenerateReport();
					generateReport.execute();
				}
			} else {
                System.out.println("args.length:" + args.length + ", you can only enter three parameters! args[0] 报告目录，args[1] 开关（是否导入数据");
			}
		} else {
			System.out.println("parameters is null, please enter the parent directory of testng-results.xml!");
		}
	}
	
}
