/*
 * Static helpers for UTF-8 text: reading a classpath resource, writing a file after creating its
 * parent directories, and collecting directories by name. findFiles walks the tree depth first in
 * sorted order and appends to the caller's list.
 */
package com.plugin.testng.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * 文件读写
 * 
 */
public class FileUtil {

	/**
	 * 读取classpath下的模板，如 /resources/ftl/report.ftl
	 */
	public static String readAll(String path) throws IOException {
		InputStream in = FileUtil.class.getResourceAsStream(path);
		if (in == null) {
			// Class.getResourceAsStream returns null for a missing resource, so the null is turned
			// into an exception that names the path.
			throw new FileNotFoundException(path);
		}
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * 写入文件，缺少的上级目录一并创建
	 */
	public static void writeAll(String path, String text) throws IOException {
		File file = new File(path).getAbsoluteFile();
		// The absolute form guarantees a parent directory even for a bare name such as
		// report.html.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 查找root下所有名为name的目录，路径以分隔符结尾
	 */
	public static void findFiles(String root, String name, List<String> list) {
		File[] files = new File(root).listFiles();
		// listFiles returns null when root is not a readable directory, which ends this branch
		// quietly.
		if (files == null) {
			return;
		}
		// Sorting fixes the order of the collected paths, whatever order the file system lists
		// entries in.
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				if (file.getName().equals(name)) {
					list.add(file.getPath() + File.separator);
				}
				// Recursion also enters matching directories, so nested ones with the same name
				// are collected too.
				findFiles(file.getPath(), name, list);
			}
		}
	}
}
