/*
 * Extends Base_Bean with three default strings and a list of Bean_AreaCode entries, so one object
 * carries both the default entry and the full list.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_PhoneAreaCode extends  Base_Bean{
	String DefaultAbbName;
	String DefaultAreaCode;
	String DefaultName;
	/**
	 * Field names start with capitals, so the accessors are getDefaultName and so on; the list
	 * stays null until it is set.
	 */
	List<Bean_AreaCode> PhoneAreaCodeList;
	public String getDefaultAbbName() {
		return DefaultAbbName;
	}
	public String getDefaultAreaCode() {
		return DefaultAreaCode;
	}
	public String getDefaultName() {
		return DefaultName;
	}
	public List<Bean_AreaCode> getPhoneAreaCodeList() {
		return PhoneAreaCodeList;
	}
	public void setDefaultAbbName(String defaultAbbName) {
		DefaultAbbName = defaultAbbName;
	}
	public void setDefaultAreaCode(String defaultAreaCode) {
		DefaultAreaCode = defaultAreaCode;
	}
	public void setDefaultName(String defaultName) {
		DefaultName = defaultName;
	}
	/**
	 * The list reference is stored as passed, not copied, so later changes made by the caller show
	 * up here.
	 */
	public void setPhoneAreaCodeList(List<Bean_AreaCode> phoneAreaCodeList) {
		PhoneAreaCodeList = phoneAreaCodeList;
	}
	
	
}
