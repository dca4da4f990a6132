/*
 * Holds a membership status snapshot as four int codes and an end-time string, all behind plain
 * accessors.
 */
package com.prinetra.commont.bean;

public class Bean_MemStau extends Base_Bean{
private int isvalid;

private int renewaltype;
/**
 * isvip is set to 0 explicitly, the other ints also default to 0 and endtime to null, so a status
 * never filled in reads as all zeros.
 */
private int isvip=0;
private int versiontype;
private String endtime;
public String getEndtime() {
	return endtime;
}
public int getIsvalid() {
	return isvalid;
}
public int getIsvip() {
	return isvip;
}
public int getRenewaltype() {
	return renewaltype;
}
public int getVersiontype() {
	return versiontype;
}
public void setEndtime(String endtime) {
	this.endtime = endtime;
}
public void setIsvalid(int isvalid) {
	this.isvalid = isvalid;
}
public void setIsvip(int isvip) {
	this.isvip = isvip;
}
public void setRenewaltype(int renewaltype) {
	this.renewaltype = renewaltype;
}
public void setVersiontype(int versiontype) {
	this.versiontype = versiontype;
}


}
