package com.prinetra.commont.bean;

/**
 * Holds two int counters with plain accessors; because they are primitives, an unset value reads
 * as 0, never null.
 */
public class Bean_ReadTime {

	private int readtodayonline;
	private int  readtotalonline;
	public int getReadtodayonline() {
		return readtodayonline;
	}
	public int getReadtotalonline() {
		return readtotalonline;
	}
	public void setReadtodayonline(int readtodayonline) {
		this.readtodayonline = readtodayonline;
	}
	public void setReadtotalonline(int readtotalonline) {
		this.readtotalonline = readtotalonline;
	}
	
}
