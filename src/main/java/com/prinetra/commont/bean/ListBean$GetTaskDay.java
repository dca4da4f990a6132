/*
 * Extends Base_Bean with a result list of Bean_TaskDay entries, stored by reference and null until
 * set.
 */
package com.prinetra.commont.bean;

import java.util.List;

			public class ListBean$GetTaskDay extends Base_Bean {
				private List<Bean_TaskDay> result;
				public List<Bean_TaskDay> getResult() {
					return result;
				}
				public void setResult(List<Bean_TaskDay> result) {
					this.result = result;
				}
					
			}
