/*
 * One followed-feed entry. type is a nullable Integer, the counts are strings, and the rest are
 * author and content fields.
 */
package com.lanvora.app.entity;

public class FollowBean {

    public String uuid;
    public Integer type;
    public String time;
    public String read_count;
    public String comment_count;
    public String like_count;
    public String author_head;
    public String tag;
    public String content;
    public String sub_title;
    public String content_img;
    public String author_name;

}
