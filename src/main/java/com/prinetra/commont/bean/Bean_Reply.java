/*
 * Extends Base_Bean with the string fields of one reply plus an int UserID, each exposed through a
 * plain getter and setter.
 */
package com.prinetra.commont.bean;

public class Bean_Reply extends Base_Bean {
	String CmtID;
	String NovelID;
	String ReplyContent;
	/**
	 * The date-time is kept as an unparsed String, so no format is checked here.
	 */
	String ReplyDatetime;
	String ReplyID;
	/**
	 * ReplyUserID is a String while UserID below is an int; they are separate fields and nothing
	 * here keeps them equal.
	 */
	String ReplyUserID;
	String ReplyUserName;
	String UserHand;
	
	/**
	 * As a primitive, UserID reads 0 until it is set, unlike the String fields, which read null.
	 */
	int UserID;
	public String getCmtID() {
		return CmtID;
	}
	public String getNovelID() {
		return NovelID;
	}

	public String getReplyContent() {
		return ReplyContent;
	}
	public String getReplyDatetime() {
		return ReplyDatetime;
	}
	public String getReplyID() {
		return ReplyID;
	}
	public String getReplyUserID() {
		return ReplyUserID;
	}
	public String getReplyUserName() {
		return ReplyUserName;
	}
	public String getUserHand() {
		return UserHand;
	}
	public int getUserID() {
		return UserID;
	}
	public void setCmtID(String cmtID) {
		CmtID = cmtID;
	}
	public void setNovelID(String novelID) {
		NovelID = novelID;
	}

	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}
	public void setReplyDatetime(String replyDatetime) {
		ReplyDatetime = replyDatetime;
	}
	public void setReplyID(String replyID) {
		ReplyID = replyID;
	}
	public void setReplyUserID(String replyUserID) {
		ReplyUserID = replyUserID;
	}
	public void setReplyUserName(String replyUserName) {
		ReplyUserName = replyUserName;
	}
	public void setUserHand(String userHand) {
		UserHand = userHand;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	
	
	
	
}
