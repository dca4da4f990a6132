/*
 * Describes one section of a home listing: an int type selects how the remaining fields are read,
 * and the section carries a book list, an optional ad image, titles, a time window and section
 * identifiers. All values pass through plain accessors with no checks between fields, so keeping
 * type, styletype and the data fields consistent is left to whoever fills and reads the object.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
  "type": 1,//1推荐 2单本3列表4幻灯片



 "data": 对于不同的type里面存放的数据意义不用
 "styletype": 1, //styletype: type为1时有效1表示分类,样式为老装 2表示分类,样式为新装 3表示频道,样式为老装 4表示频道,样式为新装
 对于不同的styletype里面存放的数据意义不用，表示pos
 限时免费时 0： 表示分类 1：表示排行
 "name": "限时免费", 样式标题
 "desc": "详细描述", 暂时不用
limittype:1//限时免费专用 1表示限时  0表示免费



 "formate":1  //图像排列格式 1表示1行三个 2表示1行两个
 "tr_booklist" 书籍列表
 tr_bookimgad 广告图片 此基类也是各种图片基类，type=1时有用，找到的表示自己的

 */
public class Bean_HomeList extends Base_Bean{
int type;
/**
 * data and datatotal stay as raw strings; this class never parses them, so their meaning for each
 * type is decided entirely by the caller.
 */
String data,datatotal;
int formate;
/**
 * Null until set; the getter returns the stored list itself, so edits made through it change this
 * section.
 */
List<Bean_Book> tr_booklist;
int styletype;
/**
 * A Bean_Image whose setSize derives width and height; null when the section carries no ad image.
 */
Bean_Image tr_bookimgad;
/**
 * Only more starts as an empty string; name and desc start null.
 */
String name,desc,more="";
String tag;

/**
 * Both times are kept as text and never compared here, so nothing checks that the start precedes
 * the end.
 */
String starttime,endtime;
int limittype;

public String getTag() {
	return tag;
}

public void setTag(String tag) {
	this.tag = tag;
}

/**
 * timestamp, sectionname, subsection and classname default to empty strings and sectionid to 0, so
 * unset values read as empty or zero rather than null.
 */
String timestamp="";
String sectionname="";
int sectionid=0;

String subsection="";

public String getSubsection() {
	return subsection;
}

public void setSubsection(String subsection) {
	this.subsection = subsection;
}

String classname="";

public String getClassname() {
	return classname;
}

public void setClassname(String classname) {
	this.classname = classname;
}

public String getTimestamp() {
	return timestamp;
}

public void setTimestamp(String timestamp) {
	this.timestamp = timestamp;
}

public String getSectionname() {
	return sectionname;
}

public void setSectionname(String sectionname) {
	this.sectionname = sectionname;
}

public int getSectionid() {
	return sectionid;
}

public void setSectionid(int sectionid) {
	this.sectionid = sectionid;
}

public String getStarttime() {
	return starttime;
}

public void setStarttime(String starttime) {
	this.starttime = starttime;
}

public String getEndtime() {
	return endtime;
}

public void setEndtime(String endtime) {
	this.endtime = endtime;
}

public int getLimittype() {
	return limittype;
}

public void setLimittype(int limittype) {
	this.limittype = limittype;
}

public String getMore() {
	return more;
}

public void setMore(String more) {
	this.more = more;
}

public String getName() {
	return name;
}
 
public void setName(String name) {
	this.name = name;
}

public String getDesc() {
	return desc;
}

public void setDesc(String desc) {
	this.desc = desc;
}

public void setStyletype(int styletype) {
	this.styletype = styletype;
}

public int getFormate() {
	return formate;
}

public void setFormate(int formate) {
	this.formate = formate;
}

public int getStyletype() {
	return styletype;
}
 
public Bean_Image getTr_bookimgad() {
	return tr_bookimgad;
}

public void setTr_bookimgad(Bean_Image tr_bookimgad) {
	this.tr_bookimgad = tr_bookimgad;
}

public List<Bean_Book> getTr_booklist() {
	return tr_booklist;
}

public void setTr_booklist(List<Bean_Book> tr_booklist) {
	this.tr_booklist = tr_booklist;
}

public String getData() {
	return data;
}

public String getDatatotal() {
	return datatotal;
}

public void setDatatotal(String datatotal) {
	this.datatotal = datatotal;
}

public void setData(String data) {
	this.data = data;
}

public int getType() {
	return type;
}

public void setType(int type) {
	this.type = type;
}

/**
 * The label is fixed text and only data and type are printed, so no other field appears in output
 * built from this method.
 */
@Override
public String toString() {
	return "Bean_BookShopV1 [data=" + data + ", type=" + type + "]";
}

}
