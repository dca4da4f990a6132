/*
 * Holds three pairs, each a description string plus a list of Bean_GiveMoney entries, read and
 * written only through plain getters and setters that neither check nor wrap their values.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean_GMtab extends Base_Bean{
	/**
	 * The description strings start as empty strings, so they read as "" rather than null until
	 * set, while the three lists start null.
	 */
	String alipaydescription="";
	String wechatdescription="";
	String vpaydescription="";
	ArrayList<Bean_GiveMoney> alipay;
	ArrayList<Bean_GiveMoney> wechat;
	ArrayList<Bean_GiveMoney> vpay;
	/**
	 * Declared to return List although the field and its setter use ArrayList, so callers get only
	 * the List type here, unlike getVpay and getWechat.
	 */
	public List<Bean_GiveMoney> getAlipay() {
		return alipay;
	}
	public String getAlipaydescription() {
		return alipaydescription;
	}
	public ArrayList<Bean_GiveMoney> getVpay() {
		return vpay;
	}
	public String getVpaydescription() {
		return vpaydescription;
	}
	public ArrayList<Bean_GiveMoney> getWechat() {
		return wechat;
	}
	public String getWechatdescription() {
		return wechatdescription;
	}
	public void setAlipay(ArrayList<Bean_GiveMoney> alipay) {
		this.alipay = alipay;
	}
	public void setAlipaydescription(String alipaydescription) {
		this.alipaydescription = alipaydescription;
	}
	public void setVpay(ArrayList<Bean_GiveMoney> vpay) {
		this.vpay = vpay;
	}
	public void setVpaydescription(String vpaydescription) {
		this.vpaydescription = vpaydescription;
	}
	public void setWechat(ArrayList<Bean_GiveMoney> wechat) {
		this.wechat = wechat;
	}
	public void setWechatdescription(String wechatdescription) {
		this.wechatdescription = wechatdescription;
	}
	
}
