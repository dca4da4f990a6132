/*
 * Catalog entry bean built from a name and an id; isvip is set only through its setter and
 * defaults to 0. The Base_Bean response fields come from its no-arg constructor.
 */
package com.prinetra.commont.bean;

public class Base_Cate$Catelog extends Base_Bean{
		
		public int getCatelogId() {
			return catelogId;
		}
		public void setCatelogId(int catelogId) {
			this.catelogId = catelogId;
		}
		public String getCatename() {
			return catename;
		}
		public void setCatename(String catename) {
			this.catename = catename;
		}
		public int getIsvip() {
			return isvip;
		}
		public void setIsvip(int isvip) {
			this.isvip = isvip;
		}
		int catelogId;
		String  catename ;
		int isvip ;
		public Base_Cate$Catelog(String catename, int catelogId) {
			super();
			this.catename = catename;
			this.catelogId = catelogId;
		}
		
	}
