/*
 * Opens one JDBC connection with settings read from a classpath properties file, then runs
 * statements on it, binding every parameter as a string. Callers must call init before insert or
 * get_ResultSet, and call release when finished. Each call replaces the shared pstmt field with a
 * new statement.
 */
package com.plugin.testng.util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * 数据库连接，连接参数取自classpath下的 /db.properties
 * 
 */
public class Database {

	protected Connection conn;
	protected PreparedStatement pstmt;
	protected ResultSet rs;

	public void init() throws IOException, SQLException {
		Properties props = new Properties();
		InputStream in = Database.class.getResourceAsStream("/db.properties");
		try {
			props.load(in);
		} finally {
			in.close();
		}
		conn = DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"), props.getProperty("password"));
	}

	/**
	 * 执行插入，写入行时返回true
	 */
	public boolean insert(String sql, String... params) throws SQLException {
		return prepare(sql, params).executeUpdate() > 0;
	}

	public ResultSet get_ResultSet(String sql, String... params) throws SQLException {
		return prepare(sql, params).executeQuery();
	}

	private PreparedStatement prepare(String sql, String... params) throws SQLException {
		pstmt = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// JDBC parameter indices start at 1, so params[0] binds to the first ? placeholder.
			pstmt.setString(i + 1, params[i]);
		}
		return pstmt;
	}

	/**
	 * Closes in reverse order of opening and skips fields left null, so it can also run after a
	 * failed init.
	 */
	public void release() throws SQLException {
		if (rs != null) {
			rs.close();
		}
		if (pstmt != null) {
			pstmt.close();
		}
		if (conn != null) {
			conn.close();
		}
	}
}
