/*
 * Extends Base_Bean with a plate id, a name, a more string and a list of Bean_Book entries.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_ShopTab extends Base_Bean{

	String PlateID;
	List<Bean_Book> data;
	String more;
	String name;

	public List<Bean_Book> getData() {
		return data;
	}
	public String getMore() {
		return more;
	}
	public String getName() {
		return name;
	}
	public String getPlateID() {
		return PlateID;
	}

	/**
	 * Stores the list reference as given, so a null or empty list passes through unchanged.
	 */
	public void setData(List<Bean_Book> data) {
		this.data = data;
	}
	public void setMore(String more) {
		this.more = more;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPlateID(String plateID) {
		PlateID = plateID;
	}
	
	
}
