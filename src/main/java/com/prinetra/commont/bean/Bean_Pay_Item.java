/*
 * Holds one top-up option, with price and point figures, int flags and display strings, behind
 * plain accessors.
 */
package com.prinetra.commont.bean;

public class Bean_Pay_Item extends Base_Bean {
	/**
	 * firstcharge and enable are int codes defaulting to 0; nothing here limits them to 0 or 1.
	 */
	int firstcharge;
	int enable;
	int original;
	/**
	 * point and discount are strings while totalpoint and original are ints, so callers must parse
	 * them before arithmetic; all the strings start null.
	 */
	String givepointinfo,tagimg,point;
	int totalpoint;
	String discount;
	public int getFirstcharge() {
		return firstcharge;
	}
	public int getEnable() {
		return enable;
	}
	public int getOriginal() {
		return original;
	}
	public String getGivepointinfo() {
		return givepointinfo;
	}
	public String getTagimg() {
		return tagimg;
	}
	public String getPoint() {
		return point;
	}
	public int getTotalpoint() {
		return totalpoint;
	}
	public String getDiscount() {
		return discount;
	}
	public void setFirstcharge(int firstcharge) {
		this.firstcharge = firstcharge;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
	public void setOriginal(int original) {
		this.original = original;
	}
	public void setGivepointinfo(String givepointinfo) {
		this.givepointinfo = givepointinfo;
	}
	public void setTagimg(String tagimg) {
		this.tagimg = tagimg;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public void setTotalpoint(int totalpoint) {
		this.totalpoint = totalpoint;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
