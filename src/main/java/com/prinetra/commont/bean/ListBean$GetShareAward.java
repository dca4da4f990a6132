/*
 * Extends Base_Bean with one Bean_ShareAward in result; the field stays null until it is set.
 */
package com.prinetra.commont.bean;

//分享官评
			public class ListBean$GetShareAward extends Base_Bean {
				private Bean_ShareAward result;
				public Bean_ShareAward getResult() {
					return result;
				}
				public void setResult(Bean_ShareAward result) {
					this.result = result;
				}
				
			}
