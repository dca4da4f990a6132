/*
 * Extends Base_Bean with one Bean_Pay_Result; result has package access, so same-package code may
 * set it directly.
 */
package com.prinetra.commont.bean;

//获得支付商列表
	public class ListBean$Pay_List extends Base_Bean {
		 Bean_Pay_Result result;

		public Bean_Pay_Result getResult() {
			return result;
		}

		public void setResult(Bean_Pay_Result result) {
			this.result = result;
		}
		
	}
