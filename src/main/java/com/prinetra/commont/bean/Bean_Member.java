/*
 * Holds a member's status codes, payment option lists, several Bean_Desc text blocks and a key
 * string, plus a helper that copies part of one instance into another. Plain getters and setters
 * move each value in and out unchanged, and the list and Bean_Desc getters return the stored
 * objects themselves.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_Member extends Base_Bean {
	private int isvalid = 0;

	int renewaltype = 0;
	int isvip = 0;
	/**
	 * versiontype alone starts at 6; the other int codes start at 0.
	 */
	int versiontype = 6;
	/**
	 * endtime starts as an empty string here, so it reads as "" rather than null when unset.
	 */
	String endtime = "";
	/**
	 * Null until set; no getter or setter inspects it.
	 */
	String googlepaykey;
	/**
	 * Both lists start null, so callers must handle null before iterating.
	 */
	List<Bean_Vip> modelvip;// 会员权益列表
	List<Bean_Member_Payment> paymentlist;
	Bean_Desc desc;
	Bean_Desc managedesc;// 延长会员需知的描述（多行）
	Bean_Desc monthdesc;// 月付介绍，名称，标签，描述（多行）
	Bean_Desc quarterdesc;// 季付介绍，标签，名称，描述（多行）
	Bean_Desc privilegedesc;// 权益描述，名称，描述（多行）
	/**
	 * Null until set, like the other lists.
	 */
	List<Bean_Desc> autorenewalinfolist;
	public List<Bean_Desc> getAutorenewalinfolist() {
		return autorenewalinfolist;
	}

	public void setAutorenewalinfolist(List<Bean_Desc> autorenewalinfolist) {
		this.autorenewalinfolist = autorenewalinfolist;
	}

	String viptitledesc, supertitledesc;// 描述：普通，超级。。。

	public String getViptitledesc() {
		return viptitledesc;
	}

	public void setViptitledesc(String viptitledesc) {
		this.viptitledesc = viptitledesc;
	}

	public String getSupertitledesc() {
		return supertitledesc;
	}

	public void setSupertitledesc(String supertitledesc) {
		this.supertitledesc = supertitledesc;
	}

	/**
	 * Kept apart from paymentlist; setBean_Member copies paymentlist but not this list.
	 */
	List<Bean_Member_Payment> superpaymentlist;

	public List<Bean_Member_Payment> getSuperpaymentlist() {
		return superpaymentlist;
	}

	public void setSuperpaymentlist(List<Bean_Member_Payment> superpaymentlist) {
		this.superpaymentlist = superpaymentlist;
	}

	public int getVersiontype() {
		return versiontype;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public int getRenewaltype() {
		return renewaltype;
	}

	public void setRenewaltype(int renewaltype) {
		this.renewaltype = renewaltype;
	}

	public String getGooglepaykey() {
		return googlepaykey;
	}

	public void setGooglepaykey(String googlepaykey) {
		this.googlepaykey = googlepaykey;
	}

	public void setVersiontype(int versiontype) {
		this.versiontype = versiontype;
	}

	public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public List<Bean_Vip> getModelvip() {
		return modelvip;
	}

	public void setModelvip(List<Bean_Vip> modelvip) {
		this.modelvip = modelvip;
	}

	public List<Bean_Member_Payment> getPaymentlist() {
		return paymentlist;
	}

	public void setPaymentlist(List<Bean_Member_Payment> paymentlist) {
		this.paymentlist = paymentlist;
	}

	public Bean_Desc getDesc() {
		return desc;
	}

	public void setDesc(Bean_Desc desc) {
		this.desc = desc;
	}

	public Bean_Desc getManagedesc() {
		return managedesc;
	}

	public void setManagedesc(Bean_Desc managedesc) {
		this.managedesc = managedesc;
	}

	public Bean_Desc getMonthdesc() {
		return monthdesc;
	}

	public void setMonthdesc(Bean_Desc monthdesc) {
		this.monthdesc = monthdesc;
	}

	public Bean_Desc getQuarterdesc() {
		return quarterdesc;
	}

	public void setQuarterdesc(Bean_Desc quarterdesc) {
		this.quarterdesc = quarterdesc;
	}

	public Bean_Desc getPrivilegedesc() {
		return privilegedesc;
	}

	public void setPrivilegedesc(Bean_Desc privilegedesc) {
		this.privilegedesc = privilegedesc;
	}

	/**
	 * Uses only its arguments, never this: it copies isvalid, renewaltype, endtime, modelvip,
	 * paymentlist and all five Bean_Desc fields from bean into bean2 and returns bean2. isvip,
	 * versiontype, googlepaykey, the title strings, superpaymentlist and autorenewalinfolist in
	 * bean2 keep their old values. Lists and Bean_Desc objects are copied by reference, so both
	 * instances then share them. A null bean or bean2 throws NullPointerException.
	 */
	public Bean_Member setBean_Member(Bean_Member bean, Bean_Member bean2) {
		bean2.setIsvalid(bean.getIsvalid());
		bean2.setRenewaltype(bean.getRenewaltype());
		bean2.setEndtime(bean.getEndtime());
		bean2.setModelvip(bean.getModelvip());
		bean2.setPaymentlist(bean.getPaymentlist());
		bean2.setDesc(bean.getDesc());
		bean2.setManagedesc(bean.getManagedesc());
		bean2.setMonthdesc(bean.getMonthdesc());
		bean2.setQuarterdesc(bean.getQuarterdesc());
		bean2.setPrivilegedesc(bean.getPrivilegedesc());
		return bean2;
	}
}
