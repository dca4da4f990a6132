/*
 * Extends Base_Bean with a result list of Bean_Getuserorderlist entries, stored as passed and null
 * until setResult runs.
 */
package com.prinetra.commont.bean;

import java.util.List;

//用户购买记录
public class ListBean$GetuserorderlistClient extends Base_Bean {
	private List<Bean_Getuserorderlist> result;

	public List<Bean_Getuserorderlist> getResult() {
		return result;
	}

	public void setResult(List<Bean_Getuserorderlist> result) {
		this.result = result;
	}

	
}
