/*
 * Response bean holding six strings: ImgUrl, acivetype, Info, Title, isreward and isvalid. Every
 * field starts null, so each getter returns null until its setter runs. isreward and isvalid are
 * strings, not booleans.
 */
package com.prinetra.commont.bean;

public class Bean_Action extends Base_Bean{
	String ImgUrl ;
	String acivetype;
	public String getAcivetype() {
		return acivetype;
	}

	public void setAcivetype(String acivetype) {
		this.acivetype = acivetype;
	}
	String Info;
	String isreward;
	String isvalid ;
	String Title;
	public String getImgUrl() {
		return ImgUrl;
	}
	
	public String getInfo() {
		return Info;
	}

	public String getTitle() {
		return Title;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	
	public void setInfo(String info) {
		Info = info;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getIsreward() {
		return isreward;
	}

	public void setIsreward(String isreward) {
		this.isreward = isreward;
	}

	public String getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}
}
