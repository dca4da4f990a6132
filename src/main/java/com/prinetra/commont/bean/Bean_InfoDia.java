/*
 * Wraps a single string that is set at construction and can be replaced later; there is no
 * no-argument constructor.
 */
package com.prinetra.commont.bean;

public class Bean_InfoDia extends Base_Bean{
	public Bean_InfoDia(String infoDia) {
		this.infoDia = infoDia;
	}

	String infoDia ;

	public String getInfoDia() {
		return infoDia;
	}

	public void setInfoDia(String infoDia) {
		this.infoDia = infoDia;
	}
}
