/*
 * Prints the value returned by Dao's getPlatformInfo to standard output.
 */
package com.plugin.testng.parse;

public class Test {
	
	
	public static void main(String[] args) {
		Dao dao = new Dao();
		System.out.println(dao.getPlatformInfo());
	}
	
}
