package com.prinetra.commont.bean;

import java.util.List;

/**
 * Holds the reader's answers as nested classes (BookResult, BookChapteList, BookChapterRes). The
 * other ListBean$ classes are separate top-level classes, not nested in this one.
 */
public class ListBean {

	/**
	 * Wraps one book; result stays null until setResult is called.
	 */
	public static class BookResult extends Base_Bean {
		private Bean_Book result;

		public Bean_Book getResult() {
			return result;
		}

		public void setResult(Bean_Book result) {
			this.result = result;
		}

	}

	// 查看书籍 章节目录 BookChapteList
	public static class BookChapteList extends Base_Bean {
		/**
		 * Holds the chapter list; null until setResult runs, and returned without copying.
		 */
		private List<Bean_Chapter> result;

		public List<Bean_Chapter> getResult() {
			return result;
		}

		public void setResult(List<Bean_Chapter> result) {
			this.result = result;
		}
	}

	/**
	 * Wraps a single chapter rather than a list; result stays null until set.
	 */
	public static class BookChapterRes extends Base_Bean {
		private Bean_Chapter result;

		public Bean_Chapter getResult() {
			return result;
		}

		public void setResult(Bean_Chapter result) {
			this.result = result;
		}
	}
}
