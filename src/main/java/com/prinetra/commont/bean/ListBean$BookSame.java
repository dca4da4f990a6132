/*
 * Extends Base_Bean with one Bean_BookShopV1 in result, not a list.
 */
package com.prinetra.commont.bean;

// 书籍查询
public class ListBean$BookSame extends Base_Bean {
	private Bean_BookShopV1 result;

	public Bean_BookShopV1 getResult() {
		return result;
	}

	public void setResult(Bean_BookShopV1 result) {
		this.result = result;
	}

}
