/*
 * Extends Base_Bean with a result list of Bean_Reply.
 */
package com.prinetra.commont.bean;

import java.util.List;

// 查看书籍 书评回复列表CommentReplyList
public class ListBean$CommentReplyList extends Base_Bean {
	private List<Bean_Reply> result;

	public List<Bean_Reply> getResult() {
		return result;
	}

	public void setResult(List<Bean_Reply> result) {
		this.result = result;
	}

	/**
	 * Concatenation calls the list's toString, so each reply prints through its own toString; an
	 * unset list shows as null.
	 */
	@Override
	public String toString() {
		return "CommentReplyList [result=" + result + "]";
	}

}
