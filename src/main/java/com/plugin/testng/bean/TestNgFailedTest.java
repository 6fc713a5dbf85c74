/*
 * Mutable bean holding the test, class and method names of one failed test method, each null until
 * its setter runs.
 */
package com.plugin.testng.bean;

/**
 * 失败案例数据模型
 * 
 */
public class TestNgFailedTest {
	/**<test-method name="..." status="FAIL"> 所在的测试、类与方法名*/
	private String testName;
	private String className;
	private String methodName;

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getTestName() {
		return testName;
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

}
