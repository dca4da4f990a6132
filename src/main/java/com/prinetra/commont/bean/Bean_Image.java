/*
 * Holds an image's jump link and image link, and fills in width and height when a size string
 * parses.
 */
package com.prinetra.commont.bean;

import android.text.TextUtils;

public class Bean_Image extends Base_Bean{
String jumpurl;
String imgurl;
String size;
int width,heihgt;
/**
 * False until setSize parses successfully; setSizeOk, setWidth and setHeihgt change values without
 * touching each other.
 */
boolean isSizeOk=false;
public boolean isSizeOk() {
	return isSizeOk;
}
public String getJumpurl() {
	return jumpurl;
}
public String getImgurl() {
	return imgurl;
}
public String getSize() {
	return size;
}
public int getWidth() {
	return width;
}
public int getHeihgt() {
	return heihgt;
}
public void setJumpurl(String jumpurl) {
	this.jumpurl = jumpurl;
}
public void setImgurl(String imgurl) {
	this.imgurl = imgurl;
}
/**
 * For "300x200" the split gives "300" and "200", so width becomes 300, height 200 and isSizeOk
 * true. Null, empty, text without a lowercase x, or a split with other than two parts leave all
 * three untouched. If the first part parses but the second does not, width is already overwritten
 * while height and the flag keep their old values, because the exception is swallowed.
 */
public void setSize(String size) {
	this.size = size;
	if (!TextUtils.isEmpty(size) && size.contains("x")) {
		String[] ss = size.split("x");
		if (ss.length == 2) {
			try {
				width = Integer.parseInt(ss[0]);
				heihgt = Integer.parseInt(ss[1]);
				isSizeOk = true;
			} catch (RuntimeException ignore) {}
		}
	}
}
public void setSizeOk(boolean isSizeOk) {
	this.isSizeOk = isSizeOk;
}
public void setWidth(int width) {
	this.width = width;
}
public void setHeihgt(int heihgt) {
	this.heihgt = heihgt;
}

}
