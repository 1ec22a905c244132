/*
 * Holds static strings shared process-wide; tjAppid starts null, the others empty.
 */
package com.norvitia.entity;

public class ConstantForInit {
	public static String sdkName = "";// 调试用的，标记当前渠道的名称
	public static String DANGBEI_APPKEY = "";// 当贝市场申请的APPKEY
	public static String APPKEY = "";
	public static String appName = "";
	public static String tjAppid;
}
