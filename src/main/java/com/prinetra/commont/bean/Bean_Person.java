/*
 * Extends Base_Bean with two strings, appcommentinfo and feedbackinfo, each null until its setter
 * stores a value; both fields have package access.
 */
package com.prinetra.commont.bean;

public class Bean_Person extends  Base_Bean{
	String appcommentinfo;
	String feedbackinfo;
	public String getAppcommentinfo() {
		return appcommentinfo;
	}
	public String getFeedbackinfo() {
		return feedbackinfo;
	}
	
	public void setAppcommentinfo(String appcommentinfo) {
		this.appcommentinfo = appcommentinfo;
	}
	public void setFeedbackinfo(String feedbackinfo) {
		this.feedbackinfo = feedbackinfo;
	}
	
}
