/*
 * Extends Base_Bean with a result list of Bean_Book, stored by reference and null until set.
 */
package com.prinetra.commont.bean;

import java.util.List;

// 查看书籍 相关书籍 BookHotTip
public class ListBean$BookList extends Base_Bean {
	private List<Bean_Book> result;

	public List<Bean_Book> getResult() {
		return result;
	}

	public void setResult(List<Bean_Book> result) {
		this.result = result;
	}

}
