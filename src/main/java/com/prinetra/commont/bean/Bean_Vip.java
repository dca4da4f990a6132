/*
 * Extends Base_Bean with title, desc and tagimg strings. Each starts as empty, so the getters
 * return an empty string rather than null until a setter stores another value.
 */
package com.prinetra.commont.bean;

public class Bean_Vip  extends Base_Bean{
	String title="";
	String desc="";
	String tagimg="";
	public String getDesc() {
		return desc;
	}
	public String getTagimg() {
		return tagimg;
	}
	public String getTitle() {
		return title;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setTagimg(String tagimg) {
		this.tagimg = tagimg;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
