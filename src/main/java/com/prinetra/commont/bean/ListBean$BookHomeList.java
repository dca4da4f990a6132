/*
 * Extends Base_Bean with a result field holding a list of Bean_HomeList, null until setResult
 * runs.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class ListBean$BookHomeList extends Base_Bean {
	private List<Bean_HomeList> result;

	public List<Bean_HomeList> getResult() {
		return result;
	}

	public void setResult(List<Bean_HomeList> result) {
		this.result = result;
	}

}
