/*
 * JUnit tests that run Dao, GenerateReport, MainEntrance and Test.main against a real database.
 * Before each test both tables are emptied and three devices are seeded, so every test starts from
 * the same rows. Tests that need history call importTwoRuns, which adds one older run and one
 * newer run on two devices. Results are checked in the database, in the generated HTML or in
 * captured standard output.
 */
package com.plugin.testng.parse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.plugin.testng.util.Database;

/**
 * 数据库任务2至5, 连接 src/test/resources/db.properties 中的测试库
 */
public class DaoTest {

	@TempDir
	Path dir;

	Dao dao = new Dao();

	/**
	 * Uses a fresh connection for each statement; insert also serves DELETE because it just runs
	 * an update.
	 */
	static void sql(String sql) throws Exception {
		Database database = new Database();
		database.init();
		database.insert(sql);
		database.release();
	}

	@BeforeEach
	public void clearTables() throws Exception {
		sql("DELETE FROM testng_report");
		sql("DELETE FROM devices");
		// old-1 appears only in the older run, so its device must not show up in newest-run
		// results; iPhone $13 checks that a dollar sign survives into the report.
		sql("INSERT INTO devices(deviceID,udid,deviceType,platform) VALUES('D1','emulator-5554','Pixel 7','Android'),('D2','ios-1','iPhone $13','iOS'),('D3','old-1','Nexus 5','android')");
	}

	/** 两次导入: 旧的一次只有old-1, 最新一次有emulator-5554与ios-1 */
	void importTwoRuns() {
		// Timestamps are yyyyMMddHHmmss strings exactly one day apart, and the newer run has two
		// devices.
		dao.write_testng_report("20261201100000", "P1", "old-1", "4", "4", "0", "0", "0", "1.0s");
		dao.write_testng_report("20261202100000", "P1", "emulator-5554", "3", "2", "1", "0", "0", "1.5m");
		dao.write_testng_report("20261202100000", "P1", "ios-1", "2", "1", "0", "0", "1", "4.5s");
	}

	@Test
	public void syncStoresOneRowPerSuite() throws Exception {
		GenerateTestNGReportTest.writeTwoDevices(dir, "Login^P1^emulator-5554", "Pay^P2");
		// With the second argument y, each parsed suite is imported into testng_report.
		String printed = GenerateTestNGReportTest.capture(() -> MainEntrance.main(new String[] { dir.toString(), "y", "n" }));
		// Pay^P2 has no udid part, so its row is printed and stored with udid 0.
		assertTrue(printed.contains("emulator-5554, 3 import sucess") && printed.contains("0, 2 import sucess"), printed);
		Database database = new Database();
		database.init();
		// Descending udid order puts emulator-5554 before 0, matching the expected list.
		ResultSet rs = database.get_ResultSet("SELECT * FROM testng_report ORDER BY udid DESC");
		List<String> rows = new ArrayList<String>();
		while (rs.next()) {
			rows.add(rs.getString("projectID") + " " + rs.getString("udid") + " " + rs.getInt("total") + " " + rs.getInt("pass_actual") + " "
					+ rs.getInt("failure_actual") + " " + rs.getInt("error") + " " + rs.getInt("skip") + " " + rs.getString("time_execution"));
			assertTrue(rs.getString("timestamp").matches("\\d{14}"));
		}
		database.release();
		// For P2: total 2, pass 1, failure 0, error 0, skip 1, and 4500 ms shown as 4.5s; P1
		// leaves out the config setUp, giving 3 methods.
		assertEquals(List.of("P1 emulator-5554 3 2 1 0 0 1.5m", "P2 0 2 1 0 0 1 4.5s"), rows);
	}

	@Test
	public void trendReportShowsEveryRunAndTheNewestDevices() throws Exception {
		importTwoRuns();
		Path report = dir.resolve("out").resolve("reportAll.html");
		new GenerateReport().execute(report.toString());
		String html = Files.readString(report);
		// The timestamp is read as local time, so the expected epoch values follow the machine's
		// time zone, as the report's values do.
		long first = LocalDateTime.of(2026, 12, 1, 10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		// The newer run is one day later, so 86,400,000 ms are added.
		long second = first + 24 * 3600 * 1000L;
		assertTrue(html.contains("pass = [[" + first + ", 4], [" + second + ", 3]]"), html);
		assertTrue(html.contains("failure = [[" + first + ", 0], [" + second + ", 1]]"), html);
		assertTrue(html.contains("skipped = [[" + first + ", 0], [" + second + ", 1]]"), html);
		// Newer-run values sum both devices: pass 2+1=3, failure 1+0=1, skipped 0+1=1, total
		// 3+2=5.
		assertTrue(html.contains("total = [[" + first + ", 4], [" + second + ", 5]]"), html);
		assertTrue(html.contains("[{\"deviceName\":\"Pixel 7\",\"udid\":\"emulator-5554\",\"url\":\"emulator-5554/testngReports/index_xslt.html\"},"
				+ "{\"deviceName\":\"iPhone $13\",\"udid\":\"ios-1\",\"url\":\"ios-1/testngReports/index_xslt.html\"}]"), html);
		assertTrue(html.contains("<tr><td>1</td><td>1</td></tr>"), html);
	}

	@Test
	public void platformCountsOfTheNewestRun() throws Exception {
		importTwoRuns();
		// Platform names come out in lower case: iOS counts under ios, and old-1's device is left
		// out because it is only in the older run.
		assertEquals("{android=1, ios=1}", GenerateTestNGReportTest.capture(() -> com.plugin.testng.parse.Test.main(new String[0])).trim());
	}

	@Test
	public void queryDeviceIDByUdid() {
		assertEquals("D2", dao.queryDeviceID("ios-1"));
		// An unknown udid yields an empty string rather than null.
		assertEquals("", dao.queryDeviceID("unknown"));
	}
}
