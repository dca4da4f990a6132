/*
 * Holds image, name, desc, type and four subscribed/unsubscribed strings in private fields, so,
 * unlike most beans here, other code in this package has to use the accessors.
 */
package com.prinetra.commont.bean;

/**
 * 封装描述字段数据
 *
 */
public class Bean_Description extends Base_Bean{


	private String image="";
	private String unsubscribed="";
	private String subscribed="";
	/**
	 * type defaults to 1 and every string defaults to "", so an unset instance returns no null
	 * until a setter is passed null.
	 */
	private int type=1;
	private String name="";
	private String desc="";
	private String supersubscribed="";
	private String unsupersubscribed="";


	/**
	 * Getters come first and setters after; each one touches one field only and applies no checks.
	 */
	public String getUnsupersubscribed() {
		return unsupersubscribed;
	}
	public void setUnsupersubscribed(String unsupersubscribed) {
		this.unsupersubscribed = unsupersubscribed;
	}
	public String getDesc() {
		return desc;
	}
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public String getSubscribed() {
		return subscribed;
	}
	public String getSupersubscribed() {
		return supersubscribed;
	}
	public int getType() {
		return type;
	}
	public String getUnsubscribed() {
		return unsubscribed;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSubscribed(String subscribed) {
		this.subscribed = subscribed;
	}
	public void setSupersubscribed(String supersubscribed) {
		this.supersubscribed = supersubscribed;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUnsubscribed(String unsubscribed) {
		this.unsubscribed = unsubscribed;
	}

}
