/*
 * Serializable holder for a user's point balance and VIP-related values, with plain getters and
 * setters. Apart from userpoint, an int starting at 0, every field is a String, including
 * flag-like values such as istopvipclass, ismonthvipvalid and taskisonline, so callers compare
 * strings, not numbers. vipclass, ismonthvipvalid and taskisonline default to "0", and
 * istopvipclass defaults to "1". The rest default to empty strings, except vipclassname, which
 * stays null until set.
 */
package com.prinetra.commont.bean;

import java.io.Serializable;

public class BeanUserPoint implements Serializable{
	/**
	 * userpoint is package-private, unlike the other fields.
	 */
	int userpoint = 0;
	private String userid="";
	private String vipclass ="0";
	private String istopvipclass = "1";
	private String info ="";
	private String ordernovelcount="";
	private String vipclassimg ="";
	private String ismonthvipvalid = "0";
	private	String taskisonline = "0";

	private String	vipclassname;


	public String getInfo() {
		return info;
	}
	public String getIsmonthvipvalid() {
		return ismonthvipvalid;
	}
	public String getIstopvipclass() {
		return istopvipclass;
	}
	public String getOrdernovelcount() {
		return ordernovelcount;
	}
	public String getTaskisonline() {
		return taskisonline;
	}
	public String getUserid() {
		return userid;
	}
	public int getUserpoint() {
		return userpoint;
	}
	public String getVipclass() {
		return vipclass;
	}
	public String getVipclassimg() {
		return vipclassimg;
	}

	public String getVipclassname() {
		return vipclassname;
	}

	public void setInfo(String info) {
		this.info = info;
	}
	public void setIsmonthvipvalid(String ismonthvipvalid) {
		this.ismonthvipvalid = ismonthvipvalid;
	}
	public void setIstopvipclass(String istopvipclass) {
		this.istopvipclass = istopvipclass;
	}
	public void setOrdernovelcount(String ordernovelcount) {
		this.ordernovelcount = ordernovelcount;
	}
	public void setTaskisonline(String taskisonline) {
		this.taskisonline = taskisonline;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUserpoint(int userpoint) {
		this.userpoint = userpoint;
	}
	public void setVipclass(String vipclass) {
		this.vipclass = vipclass;
	}
	public void setVipclassimg(String vipclassimg) {
		this.vipclassimg = vipclassimg;
	}

	public void setVipclassname(String vipclassname) {
		this.vipclassname = vipclassname;
	}
}
