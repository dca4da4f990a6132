/*
 * Extends Base_Bean with one Bean_Reward in result, null until it is set.
 */
package com.prinetra.commont.bean;

	public class ListBean$GetReward extends Base_Bean {
				private Bean_Reward result;
				public Bean_Reward getResult() {
					return result;
				}
				public void setResult(Bean_Reward result) {
					this.result = result;
				}
				
		}
