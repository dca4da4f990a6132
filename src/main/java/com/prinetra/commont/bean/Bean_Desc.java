/*
 * Keeps a title, desc text and a string array.
 */
package com.prinetra.commont.bean;

/**
 * 封装描述字段数据
 *
 */
public class Bean_Desc extends Base_Bean{
	
	String title="";
	/**
	 * content starts as null while title and desc start as ""; the setter stores the array
	 * reference, so later edits to its elements show through getContent().
	 */
	String[] content=null;
	String desc="";
	public String[] getContent() {
		return content;
	}
	public void setContent(String[] content) {
		this.content = content;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
			
}
