/*
 * Response bean whose result field wraps the userticket value; result stays null until set.
 */
package com.prinetra.commont.bean;

public class BeanUserTicket extends Base_Bean{

	BeanUserTicket$UserTicet result;

	public BeanUserTicket$UserTicet getResult() {
		return result;
	}

	public void setResult(BeanUserTicket$UserTicet result) {
		this.result = result;
	}

}
