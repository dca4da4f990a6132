/*
 * Groups three lists of Bean_Pay_Item options with key, client-id and description strings for two
 * payment channels, all moved through plain accessors.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;

public class Bean_Pay_List extends Base_Bean{
ArrayList<Bean_Pay_Item> pay_list;
/**
 * All four strings start null and are stored as given, with no emptiness check.
 */
String googlepaykey,googlepaydesc;
String paypalclientid,paypaldesc;
/**
 * All three lists start null, and the getters return the stored list itself, so changes a caller
 * makes to it show up in this object.
 */
ArrayList<Bean_Pay_Item> googleplay,paypal;
public ArrayList<Bean_Pay_Item> getPay_list() {
	return pay_list;
}
public String getGooglepaykey() {
	return googlepaykey;
}
public String getGooglepaydesc() {
	return googlepaydesc;
}
public String getPaypalclientid() {
	return paypalclientid;
}
public String getPaypaldesc() {
	return paypaldesc;
}
public ArrayList<Bean_Pay_Item> getGoogleplay() {
	return googleplay;
}
public ArrayList<Bean_Pay_Item> getPaypal() {
	return paypal;
}
public void setPay_list(ArrayList<Bean_Pay_Item> pay_list) {
	this.pay_list = pay_list;
}
public void setGooglepaykey(String googlepaykey) {
	this.googlepaykey = googlepaykey;
}
public void setGooglepaydesc(String googlepaydesc) {
	this.googlepaydesc = googlepaydesc;
}
public void setPaypalclientid(String paypalclientid) {
	this.paypalclientid = paypalclientid;
}
public void setPaypaldesc(String paypaldesc) {
	this.paypaldesc = paypaldesc;
}
public void setGoogleplay(ArrayList<Bean_Pay_Item> googleplay) {
	this.googleplay = googleplay;
}
public void setPaypal(ArrayList<Bean_Pay_Item> paypal) {
	this.paypal = paypal;
}

}
