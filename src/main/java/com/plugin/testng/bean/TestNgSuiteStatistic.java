/*
 * Carries one suite's counts as decimal strings and the suite's duration-ms in milliseconds.
 * GenerateTestNGReport.parse computes the counts from test-method statuses rather than copying
 * them from the XML.
 */
package com.plugin.testng.bean;

/**
 * TestNG结果数据模型
 * 
 */
public class TestNgSuiteStatistic {

	/**<suite name="Suite" duration-ms="411900">*/
	private String suiteName;
	/**
	 * Counts PASS methods without an is-config attribute only.
	 */
	private String passes;
	/**
	 * Failures exclude beforeSuite, afterSuite and afterMethod.
	 */
	private String failures;
	private String errors;
	private String skipped;
	/**
	 * Raw milliseconds; formatTime turns it into minutes or seconds when written.
	 */
	private String time;

	public void setSuiteName(String suiteName) {
		this.suiteName = suiteName;
	}

	public void setPasses(String passes) {
		this.passes = passes;
	}

	public void setFailures(String failures) {
		this.failures = failures;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	public void setSkipped(String skipped) {
		this.skipped = skipped;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSuiteName() {
		return suiteName;
	}

	public String getPasses() {
		return passes;
	}

	public String getFailures() {
		return failures;
	}

	public String getErrors() {
		return errors;
	}

	public String getSkipped() {
		return skipped;
	}

	public String getTime() {
		return time;
	}

}
