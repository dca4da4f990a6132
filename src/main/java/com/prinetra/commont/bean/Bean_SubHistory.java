/*
 * Extends Base_Bean with four private strings: start and end date-times kept as raw text, a pay
 * name and a memo.
 */
package com.prinetra.commont.bean;

public class Bean_SubHistory extends Base_Bean {

	private String enddatetime;
	private String moreMemo;
	private String payname;
	private String startdatetime;

	
	
	public String getEnddatetime() {
		return enddatetime;
	}
	public String getMoreMemo() {
		return moreMemo;
	}
	public String getPayname() {
		return payname;
	}
	public String getStartdatetime() {
		return startdatetime;
	}
	/**
	 * No check ties enddatetime to startdatetime; either may be set alone or left null.
	 */
	public void setEnddatetime(String enddatetime) {
		this.enddatetime = enddatetime;
	}
	public void setMoreMemo(String moreMemo) {
		this.moreMemo = moreMemo;
	}
	public void setPayname(String payname) {
		this.payname = payname;
	}
	public void setStartdatetime(String startdatetime) {
		this.startdatetime = startdatetime;
	}
	
}
