/*
 * Namespace for two static nested beans, Order and User_LoginRes; each extends Base_Bean and adds
 * only a String result with a getter and setter.
 */
package com.prinetra.commont.bean;

public class UserBeans {

	public static class Order extends Base_Bean {
		String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

	}

	public static class User_LoginRes extends Base_Bean {

		String result;

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

	}

}
