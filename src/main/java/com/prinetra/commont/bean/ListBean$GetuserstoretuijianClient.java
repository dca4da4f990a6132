/*
 * Extends Base_Bean with a result list of Bean_Getuserstoretuijian entries, stored as passed and
 * null until setResult runs.
 */
package com.prinetra.commont.bean;

import java.util.List;

//用户珊底浏览记录
public class ListBean$GetuserstoretuijianClient extends Base_Bean {
	private List<Bean_Getuserstoretuijian> result;

	public List<Bean_Getuserstoretuijian> getResult() {
		return result;
	}

	public void setResult(List<Bean_Getuserstoretuijian> result) {
		this.result = result;
	}

	
}
