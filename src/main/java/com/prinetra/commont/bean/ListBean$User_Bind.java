/*
 * Extends Base_Bean with one Bean_User_Bind in result, null until it is set.
 */
package com.prinetra.commont.bean;

//用户绑定
	public class ListBean$User_Bind extends Base_Bean{
		private Bean_User_Bind result;

		public Bean_User_Bind getResult() {
			return result;
		}
		public void setResult(Bean_User_Bind result) {
			this.result = result;
		}
	}
