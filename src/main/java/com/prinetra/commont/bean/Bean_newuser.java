/*
 * Extends Base_Bean with a single givemessage string, null until it is set.
 */
package com.prinetra.commont.bean;

public class Bean_newuser extends Base_Bean{
	String givemessage;

	public String getGivemessage() {
		return givemessage;
	}

	public void setGivemessage(String givemessage) {
		this.givemessage = givemessage;
	}
	
}
