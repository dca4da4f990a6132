/*
 * Extends Base_Bean with one Bean_ReadTime, whose two int counters sit in result.
 */
package com.prinetra.commont.bean;

//任务阅读
public class ListBean$GetReadTime extends Base_Bean {
		private Bean_ReadTime result;
		public Bean_ReadTime getResult() {
			return result;
		}
		public void setResult(Bean_ReadTime result) {
			this.result = result;
		}
		
	}
