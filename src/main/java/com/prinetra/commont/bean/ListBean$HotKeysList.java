/*
 * Extends Base_Bean with a result list of Bean_HotKeys, stored by reference and null until
 * setResult runs.
 */
package com.prinetra.commont.bean;

import java.util.List;

	public class ListBean$HotKeysList extends Base_Bean {
		private List<Bean_HotKeys> result;

		public List<Bean_HotKeys> getResult() {
			return result;
		}

		public void setResult(List<Bean_HotKeys> result) {
			this.result = result;
		}

		@Override
		public String toString() {
			return "CommentReplyList [result=" + result + "]";
		}

	}
