/*
 * Author profile data. fans is a nullable Integer while the like and favourite counts are strings,
 * and only my_fav_count has accessors.
 */
package com.lanvora.app.entity;

public class Author {

    public String name;
    public String headimg;
    public String introduce;
    public String like_count;
    public String nickname;
    public Integer fans;
    public String authorname;
    public boolean is_fav;

    public String getMy_fav_count() {
        return my_fav_count;
    }

    public void setMy_fav_count(String my_fav_count) {
        this.my_fav_count = my_fav_count;
    }

    public  String my_fav_count;
}
