/*
 * Plain data holder for one activity-list entry: enable, original, selected and totalpoint as
 * ints, and givepointinfo, name and tagimg as strings. Each field has a getter and setter, with no
 * checks.
 */
package com.prinetra.commont.bean;

public  class ActivitylistBean {

	private int enable ;
	private String givepointinfo ;
	private String name ;
	
	private int original ;
	/**
	 * selected is an int, not a boolean, and nothing here limits its values.
	 */
	private int selected ;
	private String tagimg ;
	private int totalpoint ;
	public int getEnable() {
		return enable;
	}
	public String getGivepointinfo() {
		return givepointinfo;
	}
	public String getName() {
		return name;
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
	public void setName(String name) {
		this.name = name;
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
