/*
 * Holds one membership payment option: renewal code, prices, name, description, tag image links
 * and a clickability flag, all with plain accessors.
 */
package com.prinetra.commont.bean;

public class Bean_Member_Payment extends Base_Bean{
	/**
	 * Ints default to 0 and strings to empty, so an entry built without data has no price or name
	 * and, with enable still 0, counts as not clickable.
	 */
	int renewaltype=0,original=0,discountoriginal=0;
	String name="",desc="";
	String tagimg="",newtagimg="";
	public int getEnable() {
		return enable;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
//	0不可点击 1可以点击
	int enable=0;
	//针对季付
	String monthoriginal="";
	/**
	 * Kept as a string while original and discountoriginal are ints, so it must be parsed before
	 * any arithmetic with them; it starts empty.
	 */
	public String getMonthoriginal() {
		return monthoriginal;
	}
	public void setMonthoriginal(String monthoriginal) {
		this.monthoriginal = monthoriginal;
	}
	public String getNewtagimg() {
		return newtagimg;
	}
	public void setNewtagimg(String newtagimg) {
		this.newtagimg = newtagimg;
	}
	public String getTagimg() {
		return tagimg;
	}
	public void setTagimg(String tagimg) {
		this.tagimg = tagimg;
	}
	public int getRenewaltype() {
		return renewaltype;
	}
	public int getOriginal() {
		return original;
	}
	public int getDiscountoriginal() {
		return discountoriginal;
	}
	public String getName() {
		return name;
	}
	public String getDesc() {
		return desc;
	}
	public void setRenewaltype(int renewaltype) {
		this.renewaltype = renewaltype;
	}
	public void setOriginal(int original) {
		this.original = original;
	}
	public void setDiscountoriginal(int discountoriginal) {
		this.discountoriginal = discountoriginal;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}
