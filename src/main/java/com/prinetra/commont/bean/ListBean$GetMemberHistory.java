/*
 * Extends Base_Bean with a result list of Bean_SubHistory entries, stored as passed.
 */
package com.prinetra.commont.bean;

import java.util.List;

//订阅历史
public class ListBean$GetMemberHistory extends Base_Bean {
	private List<Bean_SubHistory> result;
	public List<Bean_SubHistory> getResult() {
		return result;
	}
	public void setResult(List<Bean_SubHistory> result) {
		this.result = result;
	}
		
}
