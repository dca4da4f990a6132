/*
 * Response bean that adds three strings, AbbName, AreaCode and Name, to the Base_Bean response
 * fields; each stays null until set.
 */
package com.prinetra.commont.bean;

public class Bean_AreaCode extends Base_Bean{
	
	String AbbName ;
	public String getAbbName() {
		return AbbName;
	}

	public void setAbbName(String abbName) {
		AbbName = abbName;
	}

	String AreaCode;
	String Name;
	public String getAreaCode() {
		return AreaCode;
	}

	public String getName() {
		return Name;
	}

	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}

	public void setName(String name) {
		Name = name;
	}
}
