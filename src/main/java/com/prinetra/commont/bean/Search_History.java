/*
 * Holds one search string, mHistory_Search, with getmHistory_Search and setmHistory_Search
 * accessors; it is null until set.
 */
package com.prinetra.commont.bean;

public class Search_History {
	String mHistory_Search;

	public String getmHistory_Search() {
		return mHistory_Search;
	}

	public void setmHistory_Search(String mHistory_Search) {
		this.mHistory_Search = mHistory_Search;
	}
	
	
}
