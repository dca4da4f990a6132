/*
 * Serializable chapter record holding the book id, the chapter id and the ids of the previous and
 * next chapters, plus a title, three text fields, a time, a position and a VIP flag. Unlike the
 * other classes in this package it carries no table annotations. setViptext is the one setter with
 * a side effect: it raises isVip when given "1".
 */
package com.prinetra.commont.dbbean;

import java.io.Serializable;

public class Nomal_Chapter implements Serializable {
  
	String  bid;
	/**
	 * tid starts as an empty string while the other Strings start null, so getTid returns null
	 * only after setTid(null).
	 */
	String  tid = ""; 
	String  title;
	String  preTid; 
	String  nextTid; 
	
	String  viptext;
	String  content;
	String  chaptercontent; 
	
	long  time;
	int position=0;
	boolean isVip=false;
	public Nomal_Chapter() {
 
	}
  
	public String getBid() {
		return bid;
	}
 
	public String getChaptercontent() {
		return chaptercontent;
	}

	public String getContent() {
		return content;
	}

	public String getNextTid() {
		return nextTid;
	}

	public int getPosition() {
		return position;
	}

	public String getPreTid() {
		return preTid;
	}

	public String getTid() {
		return tid;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getViptext() {
		return viptext;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setChaptercontent(String chaptercontent) {
		this.chaptercontent = chaptercontent;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNextTid(String nextTid) {
		this.nextTid = nextTid;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPreTid(String preTid) {
		this.preTid = preTid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setViptext(String viptext) {
		this.viptext = viptext;
		// Only "1" changes the flag. Any other value, including null, leaves isVip as it was, so a
		// later value never clears it here; setVip is the way to clear it.
		if ("1".equals(viptext))
			isVip = true;
	}

	@Override
	public String toString() {
		return "Nomal_Chapter [bid=" + bid + ", tid=" + tid + ", title="
				+ title + ", nextTid=" + nextTid + ", preTid=" + preTid
				+ ", viptext=" + viptext + ", isVip=" + isVip + "]";
	}

}
