/*
 * Extends Base_Bean with one BaoyueStatus in result, null until setResult stores a value.
 */
package com.prinetra.commont.bean;

					public class ListBean$User_Baoyue extends Base_Bean {
						private BaoyueStatus result;

						public BaoyueStatus getResult() {
							return result;
						}

						public void setResult(BaoyueStatus result) {
							this.result = result;
						}
						
					}
