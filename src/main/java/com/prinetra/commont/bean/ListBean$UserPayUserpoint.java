/*
 * Extends Base_Bean with one BeanUserPoint in result, reached through a plain getter and setter.
 */
package com.prinetra.commont.bean;

	//获得阅点
					public class ListBean$UserPayUserpoint extends Base_Bean {
						private BeanUserPoint result;

						public BeanUserPoint getResult() {
							return result;
						}

						public void setResult(BeanUserPoint result) {
							this.result = result;
						}
						
					}
