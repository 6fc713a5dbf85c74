package com.plugin.testng.bean;

/**
 * ng-results数据模型
 * 
 */
public class TestNgResults {
	/**
	 * All counts are kept as decimal strings because they go straight into template replacement;
	 * time is total milliseconds before formatting.
	 */
	private String skipped;
	private String failed;
	private String passed;
	private String errors;
	private String total;
	private String time;

	public void setSkipped(String skipped) {
		this.skipped = skipped;
	}

	public void setFailed(String failed) {
		this.failed = failed;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	public void setPassed(String passed) {
		this.passed = passed;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSkipped() {
		return skipped;
	}

	public String getFailed() {
		return failed;
	}

	public String getErrors() {
		return errors;
	}

	public String getPassed() {
		return passed;
	}

	public String getTotal() {
		return total;
	}

	public String getTime() {
		return time;
	}

}
