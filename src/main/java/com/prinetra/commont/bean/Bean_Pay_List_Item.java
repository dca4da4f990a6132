/*
 * Describes one payment method: name, description, int type, enable and selected codes, a key, an
 * image link and two separate lists of ActivitylistBean entries. It does not extend Base_Bean, and
 * every accessor stores or returns its value unchanged.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;

/**
 * "selected": 0,
 */

public class Bean_Pay_List_Item {

    /**
     * name : 支付宝
     * desc : 支付说明；支付宝官方技术支持，更安全
     * type : 1
     * enable : 1
     * key :
     */

    private String name;
    private String desc;
    /**
     * type and enable default to 0 when unset; no range is enforced.
     */
    private int type;
    private int enable;
    private String key;
    private String paywayimg;

    /**
     * An int code defaulting to 0, matching the "selected": 0 form shown in the class comment;
     * nothing here keeps only one item selected.
     */
    private int selected;

    /**
     * paylist and activitylist are independent fields of the same element type, both null until
     * set; setting one never touches the other.
     */
    private ArrayList<ActivitylistBean> paylist;

    public ArrayList<ActivitylistBean> getActivitylist() {
        return activitylist;
    }

    public void setActivitylist(ArrayList<ActivitylistBean> activitylist) {
        this.activitylist = activitylist;
    }

    /**
     * Declared after its accessors, which Java permits; the getter returns this stored list
     * itself.
     */
    private ArrayList<ActivitylistBean> activitylist;

    public String getPaywayimg() {
        return paywayimg;
    }

    public void setPaywayimg(String paywayimg) {
        this.paywayimg = paywayimg;
    }

    public ArrayList<ActivitylistBean> getPaylist() {
        return paylist;
    }

    public void setPaylist(ArrayList<ActivitylistBean> paylist) {
        this.paylist = paylist;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }



}
