/*
 * Serializable holder for a user's area code, head image URL, phone, platform id and name, user
 * name and vcode. Every field is a String that starts null and is read and written through plain
 * getters and setters with no checks.
 */
package com.prinetra.commont.bean;

import java.io.Serializable;

public class ShareUser implements Serializable {
	/**
	 * Fields have package access, so code in this package can also set them directly without the
	 * setters.
	 */
	String areacode;
	String headurl;
	String phone;
	String platformid;
	String platname;
	String username;
	String vcode;
 
	public String getAreacode() {
		return areacode;
	}

	public String getHeadurl() {
		return headurl;
	}

	public String getPhone() {
		return phone;
	}

	public String getPlatformid() {
		return platformid;
	}

	public String getPlatname() {
		return platname;
	}

	public String getUsername() {
		return username;
	}

	public String getVcode() {
		return vcode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPlatformid(String platformid) {
		this.platformid = platformid;
	}

	public void setPlatname(String platname) {
		this.platname = platname;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

}
