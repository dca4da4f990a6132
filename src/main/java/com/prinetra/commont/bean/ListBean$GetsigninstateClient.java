/*
 * Extends Base_Bean with one Bean_Getsigninstate in result, reached by plain accessors.
 */
package com.prinetra.commont.bean;

//签到记录
public class ListBean$GetsigninstateClient extends Base_Bean {
	private Bean_Getsigninstate result;

	public Bean_Getsigninstate getResult() {
		return result;
	}

	public void setResult(Bean_Getsigninstate result) {
		this.result = result;
	}

	
}
