/*
 * Extends Base_Bean with a list of Bean_Comment held in result.
 */
package com.prinetra.commont.bean;

import java.util.List;

// 查看书籍 书评 BookCommentList
public class ListBean$BookCommentList extends Base_Bean {
	private List<Bean_Comment> result;

	public List<Bean_Comment> getResult() {
		return result;
	}

	public void setResult(List<Bean_Comment> result) {
		this.result = result;
	}

	/**
	 * Builds the text from the list's own toString, so the output shows null when result is unset.
	 */
	@Override
	public String toString() {
		return "BookCommentList [result=" + result + "]";
	}

}
