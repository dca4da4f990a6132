/*
 * Carries one record of book, author and chapter data as private fields, each with a setter that
 * stores its argument as given and a getter that returns it, with no validation or conversion
 * anywhere.
 */
package com.prinetra.commont.bean;

public class Bean_Getuserorderlist extends Base_Bean {

	/**
	 * authorid : 3
	 * bookintro : null
	 * bookname : 多情缘交心计
	 * chaptercount : 2
	 * contentbyte : 6667
	 * creatdatetime : null
	 * fristchapterid : 139
	 * islianzai : 0
	 * isvip : 0
	 * lastchapterid : 139
	 * lastchaptertime : 2015-08-05 22:50:36
	 * lastchaptertitle : 第一章 同逃跑到一起的师哥
	 * lastorderchapterid : 0
	 * novelclass : 0
	 * novelid : 1
	 * onewordintro : null
	 */


	private int authorid;
	/**
	 * These Object-typed fields accept any value; the sample above shows bookintro, creatdatetime
	 * and onewordintro as null, so each Object field needs a null check and a cast before a caller
	 * can use it as text or a date.
	 */
	private Object authorintro;
	private Object authorname;
	/**
	 * The image and name strings start null and are never checked for emptiness here.
	 */
	private String bookimage;
	private Object bookintro;
	private String bookname;
	/**
	 * Every int field defaults to 0 when the data never sets it, so a 0 can mean either an absent
	 * value or a real zero, as with lastorderchapterid 0 and novelclass 0 in the sample.
	 */
	private int chaptercount;
	private int contentbyte;
	private Object creatdatetime;
	/**
	 * In the sample both fristchapterid and lastchapterid are 139 while chaptercount is 2, so the
	 * two ids need not differ when the count is above one.
	 */
	private int fristchapterid;
	/**
	 * islianzai and isvip are plain int codes; nothing here limits them to 0 or 1.
	 */
	private int islianzai;
	private int isvip;
	private int lastchapterid;
	/**
	 * The time is kept as raw text and never parsed, so any format passes through unchanged and no
	 * ordering against other times is checked.
	 */
	private String lastchaptertime;
	private String lastchaptertitle;
	private int lastorderchapterid;
	private int novelclass;
	private int novelid;
	private Object onewordintro;

	/**
	 * Each setter replaces the field outright, including with null for the Object and String
	 * fields.
	 */
	public void setAuthorid(int authorid) {
		this.authorid = authorid;
	}

	public void setAuthorintro(Object authorintro) {
		this.authorintro = authorintro;
	}

	public void setAuthorname(Object authorname) {
		this.authorname = authorname;
	}

	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}

	public void setBookintro(Object bookintro) {
		this.bookintro = bookintro;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setChaptercount(int chaptercount) {
		this.chaptercount = chaptercount;
	}

	public void setContentbyte(int contentbyte) {
		this.contentbyte = contentbyte;
	}

	public void setCreatdatetime(Object creatdatetime) {
		this.creatdatetime = creatdatetime;
	}

	public void setFristchapterid(int fristchapterid) {
		this.fristchapterid = fristchapterid;
	}

	public void setIslianzai(int islianzai) {
		this.islianzai = islianzai;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public void setLastchapterid(int lastchapterid) {
		this.lastchapterid = lastchapterid;
	}

	public void setLastchaptertime(String lastchaptertime) {
		this.lastchaptertime = lastchaptertime;
	}

	public void setLastchaptertitle(String lastchaptertitle) {
		this.lastchaptertitle = lastchaptertitle;
	}

	public void setLastorderchapterid(int lastorderchapterid) {
		this.lastorderchapterid = lastorderchapterid;
	}

	public void setNovelclass(int novelclass) {
		this.novelclass = novelclass;
	}

	public void setNovelid(int novelid) {
		this.novelid = novelid;
	}

	public void setOnewordintro(Object onewordintro) {
		this.onewordintro = onewordintro;
	}

	/**
	 * Getters hand back the stored value; for Object fields that is the same reference that was
	 * set, not a copy.
	 */
	public int getAuthorid() {
		return authorid;
	}

	public Object getAuthorintro() {
		return authorintro;
	}

	public Object getAuthorname() {
		return authorname;
	}

	public String getBookimage() {
		return bookimage;
	}

	public Object getBookintro() {
		return bookintro;
	}

	public String getBookname() {
		return bookname;
	}

	public int getChaptercount() {
		return chaptercount;
	}

	public int getContentbyte() {
		return contentbyte;
	}

	public Object getCreatdatetime() {
		return creatdatetime;
	}

	public int getFristchapterid() {
		return fristchapterid;
	}

	public int getIslianzai() {
		return islianzai;
	}

	public int getIsvip() {
		return isvip;
	}

	public int getLastchapterid() {
		return lastchapterid;
	}

	public String getLastchaptertime() {
		return lastchaptertime;
	}

	public String getLastchaptertitle() {
		return lastchaptertitle;
	}

	public int getLastorderchapterid() {
		return lastorderchapterid;
	}

	public int getNovelclass() {
		return novelclass;
	}

	public int getNovelid() {
		return novelid;
	}

	public Object getOnewordintro() {
		return onewordintro;
	}
}
