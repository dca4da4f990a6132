/*
 * Mutable holder of eleven string values. Each value has one getter and one setter, with no
 * checks, conversion or defaults, so every field stays null until its setter runs.
 */
package com.prinetra.commont.bean;

public class Bean_Pay_Vpay {
	/**
	 * The fields have package access, so classes in this package can read or write them directly
	 * and bypass the accessors.
	 */
	String md5;
	String mob;
	String mz;
	String notify_url;
	String oid;
	String requrl;
	String spid;
	String spreq;
	String spsuc;
	String uid;
	String wzm;
	public String getMd5() {
		return md5;
	}
	public String getMob() {
		return mob;
	}
	public String getMz() {
		return mz;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public String getOid() {
		return oid;
	}
	public String getRequrl() {
		return requrl;
	}
	public String getSpid() {
		return spid;
	}
	public String getSpreq() {
		return spreq;
	}
	public String getSpsuc() {
		return spsuc;
	}
	public String getUid() {
		return uid;
	}
	public String getWzm() {
		return wzm;
	}
	/**
	 * Setters store the argument exactly as given, including null or empty strings; no value is
	 * validated or trimmed.
	 */
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setMob(String mob) {
		this.mob = mob;
	}
	public void setMz(String mz) {
		this.mz = mz;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public void setRequrl(String requrl) {
		this.requrl = requrl;
	}
	public void setSpid(String spid) {
		this.spid = spid;
	}
	public void setSpreq(String spreq) {
		this.spreq = spreq;
	}
	public void setSpsuc(String spsuc) {
		this.spsuc = spsuc;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setWzm(String wzm) {
		this.wzm = wzm;
	}
	
	
}
