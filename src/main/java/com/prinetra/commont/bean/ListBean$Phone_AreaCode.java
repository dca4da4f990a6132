/*
 * Extends Base_Bean with one Bean_PhoneAreaCode in result, which itself carries the default values
 * and a list.
 */
package com.prinetra.commont.bean;

//获得区号列表
	public class ListBean$Phone_AreaCode extends Base_Bean {
		private Bean_PhoneAreaCode result;

		public Bean_PhoneAreaCode getResult() {
			return result;
		}

		public void setResult(Bean_PhoneAreaCode result) {
			this.result = result;
		}

		
	}
