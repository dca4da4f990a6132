/*
 * Holds one chapter's ids, neighbour ids, size, title text, content and flags as a mutable bean,
 * with isVip() as its only derived value. The ids are longs that stay 0 until set, and the text
 * fields stay null.
 */
package com.prinetra.commont.bean;

public class Bean_Chapter extends Base_Bean {
	long savetime;
	public long getSavetime() {
		return this.savetime;
	}
	public void setSavetime(long savetime) {
		this.savetime = savetime;
	}
	public String getNovelid() {
		return novelid;
	}
	public void setNovelid(String novelid) {
		this.novelid = novelid;
	}
	public long getChapterid() {
		return chapterid;
	}
	public void setChapterid(long chapterid) {
		this.chapterid = chapterid;
	}
	public String getTitlenum() {
		return titlenum;
	}
	public void setTitlenum(String titlenum) {
		this.titlenum = titlenum;
	}
	public long getPrevchapterid() {
		return prevchapterid;
	}
	public void setPrevchapterid(long prevchapterid) {
		this.prevchapterid = prevchapterid;
	}
	public long getNextchapterid() {
		return nextchapterid;
	}
	public void setNextchapterid(long nextchapterid) {
		this.nextchapterid = nextchapterid;
	}
	public int getChapterbyte() {
		return chapterbyte;
	}
	public void setChapterbyte(int chapterbyte) {
		this.chapterbyte = chapterbyte;
	}
	public int getIsvip() {
		return isvip;
	}
	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getChapterindex() {
		return chapterindex;
	}
	public void setChapterindex(int chapterindex) {
		this.chapterindex = chapterindex;
	}
	/**
	 * creatdatetime and createdatetime are two distinct String fields with their own accessors;
	 * setting one does not fill the other.
	 */
	public String getCreatdatetime() {
		return creatdatetime;
	}
	public void setCreatdatetime(String creatdatetime) {
		this.creatdatetime = creatdatetime;
	}
	public String getCreatedatetime() {
		return createdatetime;
	}
	public void setCreatedatetime(String createdatetime) {
		this.createdatetime = createdatetime;
	}
	/**
	 * chapterid, prevchapterid and nextchapterid default to 0; this class gives 0 no special
	 * meaning and does not link chapters itself.
	 */
	long chapterid;
	String titlenum;
	long prevchapterid;
	long nextchapterid;
	int chapterbyte;
	int isvip;
	String title;
	int chapterindex;
	String creatdatetime;
	public String getChaptercontent() {
		return chaptercontent;
	}
	public void setChaptercontent(String chaptercontent) {
		this.chaptercontent = chaptercontent;
	}
	String chaptercontent;
	String createdatetime;
	String authorintro;
	/**
	 * chaptertitle is separate from title; nothing copies one into the other.
	 */
	String chaptertitle;
	public String getChaptertitle() {
		return chaptertitle;
	}
	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}
	public String getAuthorintro() {
		return authorintro;
	}
	public void setAuthorintro(String authorintro) {
		this.authorintro = authorintro;
	}
	String novelid;
	/**
	 * The flags istuigao, isscpass and hasdelete default to false; istuigao() and isscpass() use
	 * lowercase names rather than the isX form.
	 */
	public boolean istuigao() {
		return istuigao;
	}

	public void setIstuigao(boolean istuigao) {
		this.istuigao = istuigao;
	}

	public boolean isscpass() {
		return isscpass;
	}

	public void setIsscpass(boolean isscpass) {
		this.isscpass = isscpass;
	}

	boolean istuigao;
	boolean isscpass;
	/**
	 * Returns true only when isvip is exactly 1; 0, 2 or -1 all give false. Since isvip defaults
	 * to 0, a new chapter is not VIP until setIsvip(1) is called.
	 */
	public boolean isVip(){
		return getIsvip()==1;
	}

	public boolean isHasdelete() {
		return hasdelete;
	}

	public void setHasdelete(boolean hasdelete) {
		this.hasdelete = hasdelete;
	}

	boolean hasdelete;


}
