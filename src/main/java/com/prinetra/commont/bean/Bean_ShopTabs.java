/*
 * Extends Base_Bean with a list of Bean_ShopTab entries, reached through getmList and setmList.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_ShopTabs extends Base_Bean{
	List<Bean_ShopTab> mList;

	public List<Bean_ShopTab> getmList() {
		return mList;
	}

	public void setmList(List<Bean_ShopTab> mList) {
		this.mList = mList;
	}
	
	
	
}
