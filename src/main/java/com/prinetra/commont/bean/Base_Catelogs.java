/*
 * Response bean with a public list of catalog entries, initially empty.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;
import java.util.List;

public  class Base_Catelogs extends Base_Bean {
	public List<Base_Cate$Catelog> catelogs = new ArrayList<Base_Cate$Catelog>();
}
