package com.lanvora.app.entity;

import java.util.List;

/**
 * List entry carrying book summary fields, special and timing info, VIP and category values, a
 * nested SubInfo and tag names. story_count is a String here, whereas Book holds it as an int;
 * only cate has a setter.
 */
public class Card {
    public String story_count;
    public Integer content_count;

    public String name;
    public String uuid;
    public String sub_tag;
    public String desc;
    public String custom_tag;
    public String to_be_continued;
    public String cover;
    public String author_name;
    public String author_uuid;
    public String comment_count;
    public String subname;
    public String click_count;

    public String special_name;
    public boolean is_timing;
    public String timing_name;

    public SubInfo subinfo;
    public  String cate;

    public String is_vip;

    public List<String> tagname;
    public String tid;

    public void setCate(String cate) {
        this.cate = cate;
    }

}
