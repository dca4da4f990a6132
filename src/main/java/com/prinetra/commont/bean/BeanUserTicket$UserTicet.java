/*
 * Holds a single int userticket value, which defaults to 0, with a getter and setter.
 */
package com.prinetra.commont.bean;

public class BeanUserTicket$UserTicet  {
	public int getUserticket() {
		return userticket;
	}

	public void setUserticket(int userticket) {
		this.userticket = userticket;
	}

	
	
	int userticket ;
}
