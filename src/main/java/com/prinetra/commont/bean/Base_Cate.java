/*
 * Response bean that adds a single NovelClass string to Base_Bean's fields.
 */
package com.prinetra.commont.bean;

public class Base_Cate extends Base_Bean{

	

	public String getNovelClass() {
		return NovelClass;
	}

	public void setNovelClass(String novelClass) {
		NovelClass = novelClass;
	}
	String  NovelClass ;
}
