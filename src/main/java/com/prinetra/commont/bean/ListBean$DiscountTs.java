/*
 * Extends Base_Bean with a single Bean_HomeList in result, not a list.
 */
package com.prinetra.commont.bean;

	public class ListBean$DiscountTs extends Base_Bean {
		private Bean_HomeList result;

		public Bean_HomeList getResult() {
			return result;
		}

		public void setResult(Bean_HomeList result) {
			this.result = result;
		}
	}
