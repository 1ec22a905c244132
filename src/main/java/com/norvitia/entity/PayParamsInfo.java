package com.norvitia.entity;

/**
 * One pay point of SdkParamsConfig.json: the prop name, its price in fen and the store's pay id.
 */
public class PayParamsInfo {
	private String propName;
	private int propPrice;
	private String pid;

	public PayParamsInfo(String propName, int propPrice, String pid) {
		this.propName = propName;
		this.propPrice = propPrice;
		this.pid = pid;
	}

	public String getPropName() {
		return propName;
	}

	public int getPropPrice() {
		return propPrice;
	}

	public String getPid() {
		return pid;
	}
}
