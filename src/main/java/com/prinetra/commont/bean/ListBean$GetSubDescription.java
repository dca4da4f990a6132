/*
 * Extends Base_Bean with a result list of Bean_Description entries, stored by reference and null
 * until setResult runs.
 */
package com.prinetra.commont.bean;

import java.util.List;

//计费点
			public class ListBean$GetSubDescription extends Base_Bean {
					private List<Bean_Description> result;
					public List<Bean_Description> getResult() {
						return result;
					}
					public void setResult(List<Bean_Description> result) {
						this.result = result;
					}
					
			}
