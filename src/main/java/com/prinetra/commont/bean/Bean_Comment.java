/*
 * Holds one comment's ids, author, text, timestamp, pin flag and reply count as a mutable bean.
 * Fields use capitalised names, and the setters assign them directly, relying on Java's case
 * sensitivity to tell UserHand from the userHand parameter.
 */
package com.prinetra.commont.bean;

public class Bean_Comment extends Base_Bean {
//	CmtID	评论ID
//	NovelID	小说ID
//	ChapterId	章节ID
//	UserID	用户ID
//	UserName	用户名
//	UserHand	用户头像
//	CmtContent	评论内容
//	CreatDatetime	评论时间
//	IsTop	是否置顶
//	ReplyCount	回复的次数
	int ChapterId;
	String CmtContent;
	String CmtID ;
	String NovelID;
	int UserID;
	String UserIP;
	String UserName;
	/**
	 * Stored as a long here, while Bean_Chapter keeps its creation time as a String.
	 */
	long CreatDatetime;
	boolean IsTop;


	/**
	 * Defaults to -1, so an unset position reads as -1 rather than the valid-looking index 0.
	 */
	int position=-1;
	int ReplyCount;
	String UserHand;
	String CmtTitle;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}



	public String getUserHand() {
		return UserHand;
	}

	public void setUserHand(String userHand) {
		UserHand = userHand;
	}

	public int getChapterId() {
		return ChapterId;
	}

	public void setChapterId(int chapterId) {
		ChapterId = chapterId;
	}

	public String getCmtContent() {
		return CmtContent;
	}

	public void setCmtContent(String cmtContent) {
		CmtContent = cmtContent;
	}

	public String getCmtID() {
		return CmtID;
	}

	public void setCmtID(String cmtId) {
		CmtID = cmtId;
	}

	public String getNovelID() {
		return NovelID;
	}

	public void setNovelID(String novelId) {
		NovelID = novelId;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userId) {
		UserID = userId;
	}

	public String getUserIP() {
		return UserIP;
	}

	public void setUserIP(String userIp) {
		UserIP = userIp;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public long getCreatDatetime() {
		return CreatDatetime;
	}

	public void setCreatDatetime(long creatDatetime) {
		CreatDatetime = creatDatetime;
	}

	public boolean isIsTop() {
		return IsTop;
	}

	public void setIsTop(boolean isTop) {
		IsTop = isTop;
	}

	public int getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}
	/**
	 * cmt is separate from CmtContent; each has its own accessor and neither updates the other.
	 */
	String cmt;

	public String getCmt() {
		return cmt;
	}

	public void setCmt(String cmt) {
		this.cmt = cmt;
	}

	public String getCmtTitle() {
		return CmtTitle;
	}

	public void setCmtTitle(String cmtTitle) {
		CmtTitle = cmtTitle;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	/**
	 * A second user id field, separate from UserID: this one defaults to -1 while UserID defaults
	 * to 0, and getUserid and getUserID read different fields.
	 */
	int userid=-1;

}
