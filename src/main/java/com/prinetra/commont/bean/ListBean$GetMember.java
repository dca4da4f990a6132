/*
 * Extends Base_Bean with one Bean_Member in result, null until it is set.
 */
package com.prinetra.commont.bean;

//会员状态
public class ListBean$GetMember extends Base_Bean {
			private Bean_Member result;
			public Bean_Member getResult() {
				return result;
			}
			public void setResult(Bean_Member result) {
				this.result = result;
			}
			
	}
