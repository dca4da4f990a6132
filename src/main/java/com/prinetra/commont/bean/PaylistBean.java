/*
 * Holds six values with plain accessors, four ints and two strings, none of them checked when set.
 */
package com.prinetra.commont.bean;

public class PaylistBean {
	/**
	 * enable and selected are ints rather than booleans, so unset they read 0 and any nonzero
	 * value passes through unchanged.
	 */
	private int enable;
	private String givepointinfo;
	/**
	 * original and totalpoint are separate ints; nothing here derives one from the other or adds
	 * givepointinfo to them.
	 */
	private int original;
	private int selected;
	private String tagimg;
	private int totalpoint;
	public int getEnable() {
		return enable;
	}
	public String getGivepointinfo() {
		return givepointinfo;
	}
	public int getOriginal() {
		return original;
	}
	public int getSelected() {
		return selected;
	}
	public String getTagimg() {
		return tagimg;
	}
	public int getTotalpoint() {
		return totalpoint;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
	public void setGivepointinfo(String givepointinfo) {
		this.givepointinfo = givepointinfo;
	}
	public void setOriginal(int original) {
		this.original = original;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	public void setTagimg(String tagimg) {
		this.tagimg = tagimg;
	}
	public void setTotalpoint(int totalpoint) {
		this.totalpoint = totalpoint;
	}
}
