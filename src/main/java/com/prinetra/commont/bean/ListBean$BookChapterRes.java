package com.prinetra.commont.bean;

/**
 * Wraps a single chapter rather than a list; result stays null until set.
 */
public class ListBean$BookChapterRes extends Base_Bean {
	private Bean_Chapter result;

	public Bean_Chapter getResult() {
		return result;
	}

	public void setResult(Bean_Chapter result) {
		this.result = result;
	}
}
