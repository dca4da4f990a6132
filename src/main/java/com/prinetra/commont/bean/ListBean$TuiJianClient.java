/*
 * Extends Base_Bean with one Bean_TuiJian held in result, null until it is set.
 */
package com.prinetra.commont.bean;

//推荐获取
	
	public class ListBean$TuiJianClient extends Base_Bean {
		private Bean_TuiJian result;

		public Bean_TuiJian getResult() {
			return result;
		}

		public void setResult(Bean_TuiJian result) {
			this.result = result;
		}
		
	}
