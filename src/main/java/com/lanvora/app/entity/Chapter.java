/*
 * Chapter data. id, read_count and style are primitive ints that start at 0; the other counts are
 * nullable Integers, and islike is a Boolean that may be null.
 */
package com.lanvora.app.entity;

import java.util.ArrayList;
import java.util.List;

public class Chapter {

    public int id;
    public Integer comment_count;
    public Integer content_count;
    public Integer b_c_count;
    public List<Role> characters = new ArrayList<>();
    public String desc;
    public int read_count;
    public String name;
    public Integer like_count;
    public String is_lock;
    public Boolean islike;//点赞
    public int style;
}
