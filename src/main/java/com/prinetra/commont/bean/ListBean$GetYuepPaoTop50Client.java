/*
 * Extends Base_Bean with one Bean_GetYuepPaoTop50 held in result, null until it is set.
 */
package com.prinetra.commont.bean;

//获取阅点排行
public class ListBean$GetYuepPaoTop50Client extends Base_Bean {
	private Bean_GetYuepPaoTop50 result;

	public Bean_GetYuepPaoTop50 getResult() {
		return result;
	}

	public void setResult(Bean_GetYuepPaoTop50 result) {
		this.result = result;
	}
	
}
