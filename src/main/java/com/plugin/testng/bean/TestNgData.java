/*
 * Bundles what GenerateTestNGReport.parse builds from the testng-results files: overall counts,
 * failed test methods and per-suite statistics. execute then reads these to fill the report
 * templates.
 */
package com.plugin.testng.bean;

import java.util.List;

/**
 * TestNgData数据模型
 * 
 */
public class TestNgData implements PaddedData {
	/**
	 * Totals summed over every testng-results.xml found, not per suite.
	 */
	private TestNgResults testNgResults;
	private List<TestNgFailedTest> failedTests;
	private List<TestNgSuiteStatistic> testNgSuiteStatistics;

	public void setTestNgResults(TestNgResults testNgResults) {
		this.testNgResults = testNgResults;
	}

	public void setFailedTests(List<TestNgFailedTest> failedTests) {
		this.failedTests = failedTests;
	}

	public void setTestNgSuiteStatistics(List<TestNgSuiteStatistic> testNgSuiteStatistics) {
		this.testNgSuiteStatistics = testNgSuiteStatistics;
	}

	public TestNgResults getTestNgResults() {
		return testNgResults;
	}

	public List<TestNgFailedTest> getFailedTests() {
		return failedTests;
	}

	public List<TestNgSuiteStatistic> getTestNgSuiteStatistics() {
		return testNgSuiteStatistics;
	}
}
