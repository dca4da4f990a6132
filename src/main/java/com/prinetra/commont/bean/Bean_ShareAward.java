/*
 * Holds a single remark string with plain accessors; it is null until it is set.
 */
package com.prinetra.commont.bean;

public class Bean_ShareAward {
	String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
