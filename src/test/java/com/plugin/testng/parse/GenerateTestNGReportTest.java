/*
 * Tests that write testng-results.xml files into a temporary folder, run MainEntrance or
 * GenerateTestNGReport on it, and check report.html, the returned rows and the printed output. The
 * helpers write one results file per device folder, with suites named name^project^udid and test
 * methods that may be marked as config. capture swaps System.out for a buffer during a call. The
 * checks cover counting of config methods, splitting of suite names, time formatting and argument
 * validation.
 */
package com.plugin.testng.parse;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 运行报告: 任务1与6, 以及报告所依赖的解析规则
 */
public class GenerateTestNGReportTest {

	@TempDir
	Path dir;

	/** 写入 dir/device/testngReports/testng-results.xml */
	static void writeResults(Path dir, String device, String attributes, String suites) throws IOException {
		Path reports = Files.createDirectories(dir.resolve(device).resolve("testngReports"));
		Files.writeString(reports.resolve("testng-results.xml"),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<testng-results " + attributes + ">" + suites + "</testng-results>");
	}

	static String suite(String name, String durationMs, String methods) {
		// Every suite holds one test T with one class C, so each failed-test row reads T, C, then
		// the method name.
		return "<suite name=\"" + name + "\" duration-ms=\"" + durationMs + "\"><test name=\"T\"><class name=\"C\">" + methods + "</class></test></suite>";
	}

	static String method(String name, String status, boolean config) {
		// is-config is written only for config methods; without it the method counts as an
		// ordinary test.
		return "<test-method name=\"" + name + "\" status=\"" + status + "\"" + (config ? " is-config=\"true\"" : "") + "/>";
	}

	static String capture(Runnable run) throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush plus an explicit UTF-8 encoding keep the captured text complete and decodable
		// when read back.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			run.run();
		} finally {
			// Restored in finally so that a failing run does not leave later tests printing into
			// this buffer.
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	static void writeTwoDevices(Path dir, String androidSuite, String iosSuite) throws IOException {
		// Device a counts 3 methods (setUp is config), 2 pass, 1 fail, 90000 ms; device b counts 2
		// methods, 1 pass, 1 skip, 4500 ms.
		writeResults(dir, "a", "total=\"3\" passed=\"2\" failed=\"1\" skipped=\"0\"", suite(androidSuite, "90000",
				method("setUp", "PASS", true) + method("login", "PASS", false) + method("logout", "PASS", false) + method("badPassword", "FAIL", false)));
		writeResults(dir, "b", "total=\"2\" passed=\"1\" failed=\"0\" skipped=\"1\"", suite(iosSuite, "4500",
				method("pay", "PASS", false) + method("refund", "SKIP", false)));
	}

	@Test
	public void runReportShowsTotalsSuitesAndFailedTests() throws IOException {
		writeTwoDevices(dir, "Login^P1^emulator-5554", "Pay^P1^ios-1");
		MainEntrance.main(new String[] { dir.toString(), "n", "n" });
		String report = Files.readString(dir.resolve("report.html"));
		// Totals: 3+2=5, passes 2+1=3, failures 1, errors 0, skips 1; time (90000+4500)/60000 =
		// 1.575m.
		assertTrue(report.contains("<td>5</td><td>3</td><td>1</td><td>0</td><td>1</td><td>1.575m</td>"), report);
		// Suite rows list pass, failure, error, skip and time without a total, and show only the
		// name before the first ^.
		assertTrue(report.contains("<tr><td>Login</td><td>2</td><td>1</td><td>0</td><td>0</td><td>1.5m</td></tr>"), report);
		assertTrue(report.contains("<tr><td>Pay</td><td>1</td><td>0</td><td>0</td><td>1</td><td>4.5s</td></tr>"), report);
		assertTrue(report.contains("<tr><td>T</td><td>C</td><td>badPassword</td></tr>"), report);
	}

	@Test
	public void namesWithDollarSignsAreShownAsWritten() throws IOException {
		// $ is special in Java regex replacement strings; the report must still show these names
		// unchanged.
		writeResults(dir, "a", "total=\"1\" passed=\"0\" failed=\"1\" skipped=\"0\"", suite("s$1^p^u", "1000", method("lambda$m$0", "FAIL", false)));
		MainEntrance.main(new String[] { dir.toString(), "n", "n" });
		String report = Files.readString(dir.resolve("report.html"));
		assertTrue(report.contains("<td>s$1</td>") && report.contains("<td>lambda$m$0</td>"), report);
	}

	@Test
	public void unparsableResultsWriteNoReport() throws IOException {
		// The root lacks the passed, failed and skipped attributes, so the results are treated as
		// unparsable and no report is written.
		writeResults(dir, "c", "total=\"1\"", suite("s^p^u", "1000", method("m", "PASS", false)));
		MainEntrance.main(new String[] { dir.toString(), "n", "n" });
		assertFalse(Files.exists(dir.resolve("report.html")));
	}

	@Test
	public void wrongArgumentCountPrintsUsageOnly() throws IOException {
		writeTwoDevices(dir, "Login^P1^u1", "Pay^P1^u2");
		String printed = capture(() -> MainEntrance.main(new String[] { dir.toString(), "n" }));
		// With two arguments only the usage line is printed, and nothing is generated.
		assertTrue(printed.startsWith("args.length:2, you can only enter three parameters!"), printed);
		assertEquals(1, printed.lines().count());
		assertFalse(Files.exists(dir.resolve("report.html")));
	}

	@Test
	public void suiteNamesSplitIntoProjectAndUdid() throws IOException {
		writeResults(dir, "a", "total=\"3\" passed=\"3\" failed=\"0\" skipped=\"0\"",
				suite("a^p^u", "1000", method("m", "PASS", false)) + suite("b^p", "1000", method("m", "PASS", false))
						+ suite("plain", "1000", method("m", "PASS", false)));
		// Each row reads timestamp, project, udid, total, pass, failure, error, skip, time.
		List<String[]> rows = new GenerateTestNGReport().execute(dir.toString());
		assertEquals(3, rows.size());
		assertArrayEquals(new String[] { "p", "u", "1", "1", "0", "0", "0", "1.0s" }, Arrays.copyOfRange(rows.get(0), 1, 9));
		// Two name parts give udid 0; a single part gives null project and udid, yet the report
		// still shows the leading name.
		assertArrayEquals(new String[] { "p", "0" }, Arrays.copyOfRange(rows.get(1), 1, 3));
		assertArrayEquals(new String[] { null, null }, Arrays.copyOfRange(rows.get(2), 1, 3));
		assertTrue(rows.get(0)[0].matches("\\d{14}"));
		String report = Files.readString(dir.resolve("report.html"));
		assertTrue(report.contains("<td>a</td>") && report.contains("<td>b</td>") && report.contains("<td>plain</td>"), report);
	}

	@Test
	public void configMethodsAreLeftOutOfCounts() throws IOException {
		writeResults(dir, "a", "total=\"1\" passed=\"1\" failed=\"0\" skipped=\"0\"", suite("s^p^u", "1000",
				method("beforeSuite", "FAIL", true) + method("afterMethod", "FAIL", true) + method("setUp", "PASS", true)
						+ method("cleanUp", "SKIP", true) + method("init", "ERROR", true) + method("m", "FAIL", false)));
		// Five of the six methods are config ones; total 2 is init plus m, and setUp's PASS is not
		// counted as a pass.
		String[] row = new GenerateTestNGReport().execute(dir.toString()).get(0);
		// total, pass, failure, error, skip: only m counts as a failure, the config ERROR still counts
		assertArrayEquals(new String[] { "2", "0", "1", "1", "0" }, Arrays.copyOfRange(row, 3, 8));
		String report = Files.readString(dir.resolve("report.html"));
		// Failed config methods are also left out of the failed-test list.
		assertTrue(report.contains("<td>m</td>") && !report.contains("<td>beforeSuite</td>") && !report.contains("<td>afterMethod</td>"), report);
	}

	@Test
	public void formatTimeUsesSecondsBelowOneMinute() {
		assertEquals("4.5s", GenerateTestNGReport.formatTime("4500"));
		// 59999 ms stays in seconds with millisecond precision; at 60000 the unit switches to
		// minutes, 60000/60000 = 1.0m.
		assertEquals("59.999s", GenerateTestNGReport.formatTime("59999"));
		assertEquals("1.0m", GenerateTestNGReport.formatTime("60000"));
		assertEquals("1.5m", GenerateTestNGReport.formatTime("90000"));
	}
}
