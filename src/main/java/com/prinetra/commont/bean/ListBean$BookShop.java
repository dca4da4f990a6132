/*
 * Extends Base_Bean with a result list of Bean_BookShopV1.
 */
package com.prinetra.commont.bean;

import java.util.List;

// 书籍查询
public class ListBean$BookShop extends Base_Bean {
	private List<Bean_BookShopV1> result;

	public List<Bean_BookShopV1> getResult() {
		return result;
	}

	public void setResult(List<Bean_BookShopV1> result) {
		this.result = result;
	}

	/**
	 * String concatenation prints null for an unset list rather than throwing.
	 */
	@Override
	public String toString() {
		return "BookShop [result=" + result + "]";
	}

}
