/*
 * Extends Base_Bean with one Bean_Fuli object held in result.
 */
package com.prinetra.commont.bean;

public class ListBean$GetFeedAndPerson extends Base_Bean {
	private Bean_Fuli result;
	public Bean_Fuli getResult() {
		return result;
	}
	public void setResult(Bean_Fuli result) {
		this.result = result;
	}
	
	
}
