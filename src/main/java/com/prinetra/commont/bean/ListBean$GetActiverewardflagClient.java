/*
 * Extends Base_Bean with one Bean_GetActiverewardflag in result, reached through a plain getter
 * and setter.
 */
package com.prinetra.commont.bean;

public class ListBean$GetActiverewardflagClient extends Base_Bean {
	private Bean_GetActiverewardflag result;

	public Bean_GetActiverewardflag getResult() {
		return result;
	}

	public void setResult(Bean_GetActiverewardflag result) {
		this.result = result;
	}

	
}
