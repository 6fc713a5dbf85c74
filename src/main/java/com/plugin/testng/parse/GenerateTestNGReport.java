/*
 * Parses every testng-results.xml found under a report directory and writes a report.html
 * combining overall totals, per-suite rows and failed methods. It also returns one row per suite
 * for database import. execute sets the report path and then calls parse, which fills the shared
 * testNgData field; templates are only read after parse succeeds. Failed tests are rendered with
 * MessageFormat into failedTests.ftl and suite rows into suiteResults.ftl, and both are inserted
 * into report.ftl alongside the totals. Suite names may carry '^'-separated fields,
 * name^projectID^udid, which feed the returned rows.
 */
package com.plugin.testng.parse;

import com.plugin.testng.bean.TestNgData;
import com.plugin.testng.bean.TestNgFailedTest;
import com.plugin.testng.bean.TestNgResults;
import com.plugin.testng.bean.TestNgSuiteStatistic;
import com.plugin.testng.util.FileUtil;
import com.plugin.testng.util.XmlUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Element;

/**
 * 生成TestNG测试报告
 * 
 */
public class GenerateTestNGReport{
	
	/**
	 * Set by parse and read by execute; parse replaces it with a new instance each call, so
	 * execute must call parse first.
	 */
	private TestNgData testNgData;
	/**
	 * Root directory searched for testngReports folders and where report.html is written.
	 */
	private String TestNGReportPath;
	private String templatePath="/resources/ftl/";
	private String failedTestsTemplet = templatePath+"failedTests.ftl";
	private String suiteResultsTemplet = templatePath+"suiteResults.ftl";
	private String reportTemplet = templatePath+"report.ftl";
	
	/**
	 * Returns one nine-element row per suite for ImportDataProcessing; if parse fails, no report is
	 * written and the list is empty.
	 */
	public List<String[]> execute(String TestNGReportPath){
		String sTestNgSuiteStatistics="";
		String sFailedTests="";
		String report="";
		String[] iData=null;
		List<String[]> iDataList=new ArrayList<String[]>();
		try {
			this.TestNGReportPath = TestNGReportPath;
            System.out.println("正在进行解析...");
            boolean parseSuccess = parse();
            if (parseSuccess ==true) {
            	System.out.println("解析成功!");
			}else{
				System.out.println("解析失败!");
				return iDataList;
			}
            TestNgResults testNgResults = testNgData.getTestNgResults();
            List<TestNgFailedTest> failedTests = testNgData.getFailedTests();
            List<TestNgSuiteStatistic> testNgSuiteStatistics = testNgData.getTestNgSuiteStatistics();
            System.out.println("开始生成失败案例...");
            for (TestNgFailedTest testNgFailedTest : failedTests) {
            	// The template's placeholders {0}, {1} and {2} take the test name, class name and
            	// method name.
            	String tempFailedTests = FileUtil.readAll(failedTestsTemplet);
            	tempFailedTests = MessageFormat.format(tempFailedTests, testNgFailedTest.getTestName(),
            			testNgFailedTest.getClassName(),testNgFailedTest.getMethodName());
            	sFailedTests += tempFailedTests;
			}
            System.out.println("生成失败案例成功!");
            System.out.println("开始生成套件统计信息...");
            // Same yyyyMMddHHmmss format that Dao.StrToDate parses back when building trend data.
            String timestamp=GenerateTestNGReport.formatTime();
            for (TestNgSuiteStatistic testNgSuiteStatistic : testNgSuiteStatistics) {
            	String tempSuiteResults = FileUtil.readAll(suiteResultsTemplet);
            	// Only the part before the first '^' is shown as the suite name; for example,
            	// Login^12^abc displays Login. Placeholders {1} to {5} take passes, failures,
            	// errors, skipped and the formatted time.
            	tempSuiteResults = MessageFormat.format(tempSuiteResults, testNgSuiteStatistic.getSuiteName().indexOf("^")!=-1?testNgSuiteStatistic.getSuiteName().split("\\^")[0]:testNgSuiteStatistic.getSuiteName(),
            			testNgSuiteStatistic.getPasses(),testNgSuiteStatistic.getFailures(),
            			testNgSuiteStatistic.getErrors(),testNgSuiteStatistic.getSkipped(),
            			GenerateTestNGReport.formatTime(testNgSuiteStatistic.getTime()));
            	sTestNgSuiteStatistics += tempSuiteResults;
            	
            	/*组装导入数组数据*/
            	iData = new String[9];
            	// Every row of one run gets the same second-level timestamp; rows are grouped by it
            	// later.
            	iData[0]=timestamp;
            	
            	// Name fields map to columns. With three parts, Login^12^abc gives projectID 12
            	// and udid abc; with two parts, udid is "0". With more parts, or no '^', both stay
            	// null and the row is still added.
            	if (testNgSuiteStatistic.getSuiteName().indexOf("^")!=-1) {
            		if (testNgSuiteStatistic.getSuiteName().split("\\^").length==3) {
            			iData[1]=testNgSuiteStatistic.getSuiteName().split("\\^")[1];
            			iData[2]=testNgSuiteStatistic.getSuiteName().split("\\^")[2];
            		}else if(testNgSuiteStatistic.getSuiteName().split("\\^").length==2){
            			iData[1]=testNgSuiteStatistic.getSuiteName().split("\\^")[1];
            			iData[2]="0";
            		}else{
            			System.out.println("SuiteName:"+testNgSuiteStatistic.getSuiteName()+", 无法处理2个以外的分隔符^");
            		}
				}else{
					System.out.println("SuiteName:"+testNgSuiteStatistic.getSuiteName()+", 未找到分隔符^,程序将无法同步数据");
				}
            	// The total is the sum of the four counts parse computed, not the XML's total
            	// attribute; for example, 3+1+0+2 gives "6".
            	iData[3]=Integer.toString(Integer.parseInt(testNgSuiteStatistic.getPasses())+Integer.parseInt(testNgSuiteStatistic.getFailures())+Integer.parseInt(testNgSuiteStatistic.getErrors())+Integer.parseInt(testNgSuiteStatistic.getSkipped()));
            	iData[4]=testNgSuiteStatistic.getPasses();
            	iData[5]=testNgSuiteStatistic.getFailures();
            	iData[6]=testNgSuiteStatistic.getErrors();
            	iData[7]=testNgSuiteStatistic.getSkipped();
            	// Stored already formatted, so 90000 ms becomes "1.5m" and the time_execution
            	// column receives text, not milliseconds.
            	iData[8]=GenerateTestNGReport.formatTime(testNgSuiteStatistic.getTime());
            	iDataList.add(iData);
			}
            System.out.println("生成套件统计信息成功!");
            System.out.println("开始生成测试报告...");
            report = FileUtil.readAll(reportTemplet);
            // The fragments go in with replace, so a '$' or '\' in test names is inserted
            // literally instead of acting as a group reference as with replaceAll; Time receives
            // the formatted total.
            report = report.replaceAll("#testNgResults.Total", testNgResults.getTotal())
            .replaceAll("#testNgResults.Passed", testNgResults.getPassed())
            .replaceAll("#testNgResults.Failed", testNgResults.getFailed())
            .replaceAll("#testNgResults.Errors", testNgResults.getErrors())
            .replaceAll("#testNgResults.Skipped", testNgResults.getSkipped())
            .replaceAll("#testNgResults.Time", GenerateTestNGReport.formatTime(testNgResults.getTime()))
            .replace("#TestNgSuiteStatistics", sTestNgSuiteStatistics)
            .replace("#FailedTests", sFailedTests);
            // Written directly under the path passed to execute, not inside a testngReports
            // folder.
            FileUtil.writeAll(TestNGReportPath+File.separator+"report.html", report);
            System.out.println("生成测试报告成功,请查看 >> "+TestNGReportPath+File.separator+"report.html");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		return iDataList;
	}

	/**
	 * 解析数据
	 * 
	 * @return true - 如果解析成功，否则，false
	 */
	@SuppressWarnings("unchecked")
	private boolean parse() {
		// Per-suite counters are reset at the start of each suite; the remaining totals accumulate
		// over all result files.
		int suitePasses=0;
		int suiteFailures=0;
		int suiteErrors=0;
		int suiteSkipped=0;
		// Sum of every suite's duration-ms across all files, in milliseconds.
		long resultsTime = 0;
		int skipped=0;
		int failed=0;
		int error=0;
		int total=0;
		int passed=0;
		// A fresh TestNgData is created on each call, so data from an earlier parse does not carry
		// over.
		testNgData = new TestNgData();
	    List<TestNgFailedTest> failedTests = new ArrayList<TestNgFailedTest>();
	    List<TestNgSuiteStatistic> testNgSuiteStatistics = new ArrayList<TestNgSuiteStatistic>();
	    List<String> dirList = new ArrayList<String>();
		try {
			// Collects the matching testngReports directories; each entry is concatenated directly
			// with testng-results.xml, so it must end with a separator.
			FileUtil.findFiles(TestNGReportPath,"testngReports",dirList);
			for (String dir : dirList) {
				XmlUtil xmlUtil = new XmlUtil(dir + "testng-results.xml");
				                    //格式化节点得结构树
				Element results = xmlUtil.getElementObject("/testng-results");
				// Overall counts come straight from the root attributes; a missing skipped,
				// failed, total or passed makes parseInt throw, and parse then returns false.
				skipped+=Integer.parseInt(results.attributeValue("skipped")); // 获取跳过的次数
				failed+=Integer.parseInt(results.attributeValue("failed")); // 获取失败的次数	
				total+=Integer.parseInt(results.attributeValue("total")); // 获取总次数
				passed+=Integer.parseInt(results.attributeValue("passed")); // 获取成功的次数
				// error is optional, unlike the other four counts.
				if(results.attributeValue("error")!=null){
				error+=Integer.parseInt(results.attributeValue("error")); // 获取异常的次数
				}
				/**
				 * <suite name="Suite" duration-ms="411900">
				 * 获取套件级Suite所有节点
				 */
				List<Element> suites = xmlUtil.getElementObjects("/testng-results/suite"); 
				for (Element suite : suites) {
					suitePasses=0;
					suiteFailures=0;
					suiteErrors=0;
					suiteSkipped=0;
					TestNgSuiteStatistic testNgSuiteStatistic = new TestNgSuiteStatistic();
					String suiteName=suite.attributeValue("name"); 
					String duration_ms=suite.attributeValue("duration-ms"); 
					testNgSuiteStatistic.setSuiteName(suiteName);
					testNgSuiteStatistic.setTime(duration_ms);
					// A suite without duration-ms throws here and fails the whole parse.
					resultsTime += Long.parseLong(duration_ms); //总耗时
				 	/**
				 	 *  <test name="AndroidTest">
				 	 *  获取测试级AndroidTest节点
				 	 */
					List<Element> tests = suite.elements("test"); 
					for (Element test : tests) {
						String testName=test.attributeValue("name"); // 测试名称
						/**
						 * <class name="..."/>
						 * 获取测试类节点
						 */
					List<Element> clazzes = test.elements("class"); 
					    for (Element clazz : clazzes) {
						/**
						 * <test-method duration-ms="33947" name="sendMMSWithTxt" is-config="true"/>
						 * 获取测试方法节点
						 */
						List<Element> methods = clazz.elements(); 
						String clazzName = clazz.attributeValue("name"); // 类名称
							for (Element method : methods) {
								// FAIL also counts config methods other than beforeSuite,
								// afterSuite and afterMethod; for example, a failing beforeMethod
								// is listed and counted.
								if(method.attributeValue("status").equals("FAIL")){   //所有选择状态为FAIL的节点
									String methodName=method.attributeValue("name").trim(); // 获取方法名称
									if(!methodName.equals("beforeSuite") && !methodName.equals("afterSuite") && !methodName.equals("afterMethod")){
									TestNgFailedTest testNgFailedTest = new TestNgFailedTest();
									testNgFailedTest.setClassName(clazzName);
									testNgFailedTest.setTestName(testName);
									testNgFailedTest.setMethodName(methodName);
									failedTests.add(testNgFailedTest);
									suiteFailures++; //累计结果状态为FAIL的次数
									}
								}
								// PASS and SKIP ignore any method carrying is-config, whatever its
								// value; ERROR counts every method with that status.
								if(method.attributeValue("status").equals("PASS") && method.attribute("is-config")==null){   //所有选择状态为PASS的节点
									suitePasses++; //累计结果状态为PASS的次数
								}
								if(method.attributeValue("status").equals("ERROR")){   //所有选择状态为ERROR的节点
									suiteErrors++; //累计结果状态为ERROR的次数
								}
								if(method.attributeValue("status").equals("SKIP") && method.attribute("is-config")==null){   //所有选择状态为SKIP的节点
									suiteSkipped++; //累计结果状态为SKIP的次数
								}
							}
					    }	
					}
					testNgSuiteStatistic.setErrors(Integer.toString(suiteErrors));
					testNgSuiteStatistic.setFailures(Integer.toString(suiteFailures));
					testNgSuiteStatistic.setPasses(Integer.toString(suitePasses));
					testNgSuiteStatistic.setSkipped(Integer.toString(suiteSkipped));
					testNgSuiteStatistics.add(testNgSuiteStatistic);
				}
			}
			TestNgResults testNgResults = new TestNgResults();
			testNgResults.setSkipped(Integer.toString(skipped));
			testNgResults.setFailed(Integer.toString(failed));
			testNgResults.setErrors(Integer.toString(error));
			testNgResults.setPassed(Integer.toString(passed));
			testNgResults.setTotal(Integer.toString(total));
			testNgResults.setTime(Long.toString(resultsTime));
			
			testNgData.setTestNgResults(testNgResults);
			testNgData.setFailedTests(failedTests);
			testNgData.setTestNgSuiteStatistics(testNgSuiteStatistics);	
			// Reached only when every file parses; any exception drops the partial lists, leaving
			// testNgData with null fields.
			return true;	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/*
	 * 根据总毫秒数，返回格式化后的m(分钟)或s(秒)
	 * */
	public static String formatTime(String time){
		// Values of 60000 ms or more are shown in minutes, otherwise in seconds, using float
		// division. For example, 120000 gives 2.0m and 5500 gives 5.5s, and a non-numeric string
		// throws NumberFormatException.
		float duration_ms = Float.parseFloat(time);
		return duration_ms>=60000f?duration_ms/60000f+"m":duration_ms/1000f+"s";
	}
	
	/*
	 * 返回格式化时间
	 * */
	public static String formatTime(){
		// Second resolution, so runs within the same second share one timestamp and are merged in
		// the trend data.
		SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
		return time.format(new Date());
	}
}
