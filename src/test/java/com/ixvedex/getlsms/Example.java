/*
 * Passes the first three command-line arguments to getLsm, so fewer than three throws before any
 * lookup.
 */
package com.ixvedex.getlsms;

// 示例：打印 类型、前缀、格式 对应的新流水号
public class Example {
	public static void main(String[] args) {
		System.out.println(new GetLsmUtil().getLsm(args[0], args[1], args[2]));
	}
}
