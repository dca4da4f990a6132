/*
 * Extends Base_Bean with a result list of Bean_Action, null until setResult runs.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class ListBean$GetActionList extends Base_Bean {
	private List<Bean_Action>result;

	public List<Bean_Action> getResult() {
		return result;
	}

	public void setResult(List<Bean_Action> result) {
		this.result = result;
	}

	
}
