package com.prinetra.commont.bean;

/**
 * Wraps one book; result stays null until setResult is called.
 */
public class ListBean$BookResult extends Base_Bean {
	private Bean_Book result;

	public Bean_Book getResult() {
		return result;
	}

	public void setResult(Bean_Book result) {
		this.result = result;
	}

}
