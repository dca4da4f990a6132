/*
 * Carries four strings, activeinfo, rewardinfo, topimage and topinfo, each with a plain getter and
 * setter.
 */
package com.prinetra.commont.bean;

public class Bean_FeedBack extends Base_Bean {
	public String getActiveinfo() {
		return activeinfo;
	}
	public void setActiveinfo(String activeinfo) {
		this.activeinfo = activeinfo;
	}
	public String getRewardinfo() {
		return rewardinfo;
	}
	public void setRewardinfo(String rewardinfo) {
		this.rewardinfo = rewardinfo;
	}
	public String getTopimage() {
		return topimage;
	}
	public void setTopimage(String topimage) {
		this.topimage = topimage;
	}
	public String getTopinfo() {
		return topinfo;
	}
	public void setTopinfo(String topinfo) {
		this.topinfo = topinfo;
	}
	/**
	 * None has an initialiser, so each returns null until its setter is called.
	 */
	String activeinfo;
	String rewardinfo;
	String topimage;
	String topinfo;
}
