package com.prinetra.commont.bean;

import java.util.List;

// 查看书籍 章节目录 BookChapteList
public class ListBean$BookChapteList extends Base_Bean {
	/**
	 * Holds the chapter list; null until setResult runs, and returned without copying.
	 */
	private List<Bean_Chapter> result;

	public List<Bean_Chapter> getResult() {
		return result;
	}

	public void setResult(List<Bean_Chapter> result) {
		this.result = result;
	}
}
