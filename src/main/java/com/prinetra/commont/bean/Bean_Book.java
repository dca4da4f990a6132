/*
 * Stores a book record as package-private fields, each with a matching get/set pair that applies
 * no checks and derives nothing, so whatever a caller sets is returned unchanged. Some string
 * fields start as "" and others as null, and a few numeric fields start at non-zero values, so an
 * unset record is not uniform. Two lists hold chapter and comment beans by reference. Because the
 * fields are package-private, other classes in this package can read or change them without the
 * accessors.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_Book extends Base_Bean {
	/**
	 * Fields given "" here read as empty rather than null until a setter is passed null; tags,
	 * which has no initialiser, starts as null.
	 */
	String novelid="";
	String bookname="";
	String bookimage="";
	String bookintro="";
	String intro="";
	String bookauthor="";
	String lastchapterid="";
	String lastchaptertitle="";
	String novelclass="";
	String tags;
	/**
	 * Plain int count; nothing ties it to the size of listchapter or to the string field
	 * tgchaptercount, so each has to be set on its own.
	 */
	int chaptercount=0;
	String authorintro="";
	/**
	 * Starts as the string "0" rather than "" or null, so an unset author id reads as "0".
	 */
	String authorid="0";
	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	String authorname="";
	int contentbyte=0;
	/**
	 * Timestamps are held as long and stay 0 until set; this class fixes no unit or epoch for
	 * them.
	 */
	long  lastchaptertime;
	String onewordintro="";
	String fristchapterid="";
	long creatdatetime;
	int wordcount;
	long lasttime;
	/**
	 * Both flags default to 1, not 0, so a freshly built book reports 1 for isvip and islianzai
	 * until a setter changes them; unlike Bean_Chapter, no boolean helper reads isvip here.
	 */
	int isvip=1;
	int islianzai=1;

	public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public int getIslianzai() {
		return islianzai;
	}

	public void setIslianzai(int islianzai) {
		this.islianzai = islianzai;
	}

	public int getWordcount() {
		return wordcount;
	}

	/**
	 * novelcounts and novelcount are separate fields with separate accessors; writing one leaves
	 * the other unchanged.
	 */
	public String getNovelcounts() {
		return novelcounts;
	}

	public void setNovelcounts(String novelcounts) {
		this.novelcounts = novelcounts;
	}

	String novelcounts="";

	public void setWordcount(int wordcount) {
		this.wordcount = wordcount;
	}

	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * Defaults to false until setHasUpdate is called.
	 */
	boolean hasUpdate;

	public boolean isHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public long getCreatdatetime() {
		return creatdatetime;
	}

	public void setCreatdatetime(long creatdatetime) {
		this.creatdatetime = creatdatetime;
	}

	public long getLastchaptertime() {
		return lastchaptertime;
	}

	public void setLastchaptertime(long lastchaptertime) {
		this.lastchaptertime = lastchaptertime;
	}

	public String getFristchapterid() {
		return fristchapterid;
	}

	public void setFristchapterid(String fristchapterid) {
		this.fristchapterid = fristchapterid;
	}

	public String getOnewordintro() {
		return onewordintro;
	}

	public void setOnewordintro(String onewordintro) {
		this.onewordintro = onewordintro;
	}

	public String getBookimage() {
		return bookimage;
	}

	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getBookintro() {
		return bookintro;
	}

	public void setBookintro(String bookintro) {
		this.bookintro = bookintro;
	}

	public String getBookauthor() {
		return bookauthor;
	}

	public void setBookauthor(String bookauthor) {
		this.bookauthor = bookauthor;
	}

	public String getLastchapterid() {
		return lastchapterid;
	}

	public void setLastchapterid(String lastchapterid) {
		this.lastchapterid = lastchapterid;
	}

	public String getLastchaptertitle() {
		return lastchaptertitle;
	}

	public void setLastchaptertitle(String lastchaptertitle) {
		this.lastchaptertitle = lastchaptertitle;
	}

	public String getNovelclass() {
		return novelclass;
	}

	public void setNovelclass(String novelclass) {
		this.novelclass = novelclass;
	}

	public int getChaptercount() {
		return chaptercount;
	}

	public void setChaptercount(int chaptercount) {
		this.chaptercount = chaptercount;
	}

	public String getAuthorintro() {
		return authorintro;
	}

	public void setAuthorintro(String authorintro) {
		this.authorintro = authorintro;
	}

	public String getAuthorname() {
		return authorname;
	}

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}

	public int getContentbyte() {
		return contentbyte;
	}

	public void setContentbyte(int contentbyte) {
		this.contentbyte = contentbyte;
	}

	/**
	 * intro is independent of bookintro and onewordintro; each setter updates only its own field.
	 */
	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getNovelid() {
		return novelid;
	}

	public void setNovelid(String novelid) {
		this.novelid = novelid;
	}

	/**
	 * order_all, order_week, order_month, baseprice, wholeprice and price are strings with no
	 * initialiser, so they are null until set, and callers that parse them as numbers have to
	 * handle null and non-numeric text themselves.
	 */
	String order_all;
	String baseprice;

	public String getBaseprice() {
		return baseprice;
	}

	public void setBaseprice(String baseprice) {
		this.baseprice = baseprice;
	}

	public String getWholeprice() {
		return wholeprice;
	}

	public void setWholeprice(String wholeprice) {
		this.wholeprice = wholeprice;
	}

	String wholeprice;


	public String getNovelcount() {
		return novelcount;
	}

	public void setNovelcount(String novelcount) {
		this.novelcount = novelcount;
	}

	String novelcount="";

	String info="";
	public String getInfo(){
		return this.info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getTgchaptercount() {
		return tgchaptercount;
	}
	public void setTgchaptercount(String tgchaptercount) {
		this.tgchaptercount = tgchaptercount;
	}
	/**
	 * The getter is isSupport() and the setter setSupport(), so under JavaBeans naming the
	 * property is called support rather than isSupport.
	 */
	boolean isSupport;
	public boolean isSupport() {
		return isSupport;
	}

	public void setSupport(boolean isSupport) {
		this.isSupport = isSupport;
	}
	String tgchaptercount;
	public boolean isFromSD() {
		return isFromSD;
	}
	public void setFromSD(boolean isFromSD) {
		this.isFromSD = isFromSD;
	}
	public boolean isorder() {
		return isorder;
	}
	public void setIsorder(boolean isorder) {
		this.isorder = isorder;
	}

	boolean isorder=false;//是否在订阅
	boolean isFromSD = false;
	/**
	 * Defaults to -1, while jumptype and subtype default to 0, so an unset bookwholetype reads as
	 * -1.
	 */
	int bookwholetype=-1;
	public String getApiurl() {
		return apiurl;
	}
	public void setApiurl(String apiurl) {
		this.apiurl = apiurl;
	}
	String number;
	String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	String booknums="";
	public String getBooknums() {
		return booknums;
	}
	public void setBooknums(String booknums) {
		this.booknums = booknums;
	}

	String hottag;

	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public String getHottag() {
		return hottag;
	}
	public void setHottag(String hottag) {
		this.hottag = hottag;
	}

	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}

	public String getChapterid() {
		return chapterid;
	}
	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	/**
	 * chapterid here is a String defaulting to "", whereas Bean_Chapter keeps its chapterid as a
	 * long, so moving an id between the two needs a conversion.
	 */
	String chapterid="";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * image1, image2, image, icon, userhead, url and apiurl have no initialiser and stay null
	 * until set.
	 */
	String image1;
	String image2;
	String order_week;

	public String getOrder_week() {
		return order_week;
	}

	public void setOrder_week(String order_week) {
		this.order_week = order_week;
	}

	public String getOrder_month() {
		return order_month;
	}

	public void setOrder_month(String order_month) {
		this.order_month = order_month;
	}

	String order_month;
	public String getImage1() {
		return image1;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	/**
	 * index and isserial are kept as strings, not numbers or booleans, and both start as null.
	 */
	String index;
	String isserial;
	String apiurl;
	String icon;
	String title;
	String userhead;
	String image;

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	String endtime;

	public String getUserhead() {
		return userhead;
	}

	public void setUserhead(String userhead) {
		this.userhead = userhead;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getIsserial() {
		return isserial;
	}

	public void setIsserial(String isserial) {
		this.isserial = isserial;
	}

	String classname;
	String  classid;

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	int subtype;

	public String getOrder_all() {
		return order_all;
	}

	public void setOrder_all(String order_all) {
		this.order_all = order_all;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	boolean checked=false;

	public int getJumptype() {
		return jumptype;
	}

	public void setJumptype(int jumptype) {
		this.jumptype = jumptype;
	}

	int jumptype=0;

	public int getBookwholetype() {
		return bookwholetype;
	}

	public void setBookwholetype(int bookwholetype) {
		this.bookwholetype = bookwholetype;
	}

	String price;
	String roles_man;
	String roles_woman;
	/**
	 * setListchapter and setListcomment store the caller's list reference and the getters return
	 * that same list, so changes made on either side are seen by the other; both are null until
	 * set.
	 */
	List<Bean_Chapter> listchapter;
	List<Bean_Comment> listcomment;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRoles_man() {
		return roles_man;
	}

	public void setRoles_man(String roles_man) {
		this.roles_man = roles_man;
	}

	public String getRoles_woman() {
		return roles_woman;
	}

	public void setRoles_woman(String roles_woman) {
		this.roles_woman = roles_woman;
	}

	public List<Bean_Chapter> getListchapter() {
		return listchapter;
	}

	public void setListchapter(List<Bean_Chapter> listchapter) {
		this.listchapter = listchapter;
	}

	public List<Bean_Comment> getListcomment() {
		return listcomment;
	}

	public void setListcomment(List<Bean_Comment> listcomment) {
		this.listcomment = listcomment;
	}
}
