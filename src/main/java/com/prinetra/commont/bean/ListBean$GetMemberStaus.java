/*
 * Extends Base_Bean with one Bean_MemStau in result, null until setResult runs.
 */
package com.prinetra.commont.bean;

//会员状态
public class ListBean$GetMemberStaus extends Base_Bean {
			private Bean_MemStau result;
			public Bean_MemStau getResult() {
				return result;
			}
			public void setResult(Bean_MemStau result) {
				this.result = result;
			}
			
	}
