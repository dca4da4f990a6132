package com.prinetra.commont.dbbean;

import com.prinetra.reader.model.ChapterData;

/**
 * Adds no state; both constructors only forward to ChapterData.
 */
public class Tr_ChapterBean extends ChapterData{

	public Tr_ChapterBean() {
		super();
	}

	/**
	 * 构造方法 
	 * @param tid 章节id
	 * @param title 标题
	 */
	public Tr_ChapterBean(String tid, String title) {
		super(tid, title);  
	}
 

}
