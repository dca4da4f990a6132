/*
 * Extends Base_Bean with the fields of one task. Strings hold the image, info, title and reward
 * text, and ints hold flags, times and types.
 */
package com.prinetra.commont.bean;

public class Bean_TaskDay  extends Base_Bean{
	private String image;
	private String info;
	/**
	 * isreward is an int, not a boolean, so callers compare numbers; unset, it reads 0.
	 */
	private int isreward;
	
	/**
	 * nowonlinetime and taskonlinetime are independent ints; nothing here compares them or caps
	 * one by the other.
	 */
	private int nowonlinetime;
	
	private String rewardname;
	/**
	 * rewardpoint is text, unlike the int fields, so any numeric use requires parsing it first.
	 */
	private String rewardpoint;
	private int rewardtype;
	private int taskonlinetime;
	private String title;
	/**
	 * type has package access, unlike the private fields, so same-package classes can set it
	 * directly.
	 */
	int type;
	public String getImage() {
		return image;
	}
	public String getInfo() {
		return info;
	}
	public int getIsreward() {
		return isreward;
	}

	public int getNowonlinetime() {
		return nowonlinetime;
	}
	public String getRewardname() {
		return rewardname;
	}
	public String getRewardpoint() {
		return rewardpoint;
	}
	public int getRewardtype() {
		return rewardtype;
	}
	public int getTaskonlinetime() {
		return taskonlinetime;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}

	public void setImage(String image) {
		this.image = image;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setIsreward(int isreward) {
		this.isreward = isreward;
	}

	public void setNowonlinetime(int nowonlinetime) {
		this.nowonlinetime = nowonlinetime;
	}
	public void setRewardname(String rewardname) {
		this.rewardname = rewardname;
	}
	public void setRewardpoint(String rewardpoint) {
		this.rewardpoint = rewardpoint;
	}
	public void setRewardtype(int rewardtype) {
		this.rewardtype = rewardtype;
	}
	public void setTaskonlinetime(int taskonlinetime) {
		this.taskonlinetime = taskonlinetime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}

}
