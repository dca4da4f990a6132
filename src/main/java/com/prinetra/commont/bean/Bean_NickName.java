/*
 * Holds one name string; unlike most beans here, it skips Base_Bean.
 */
package com.prinetra.commont.bean;

/**
 * 昵称
 * 
 */
public class Bean_NickName {
	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
