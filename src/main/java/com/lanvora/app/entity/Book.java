/*
 * Summary data for a book: cover and tag strings, counts, and author references. story_count is a
 * primitive int that starts at 0, content_count is a nullable Integer, and most other counts are
 * strings. is_fav is false until set.
 */
package com.lanvora.app.entity;

public class Book {

    public String cover;
    public String content_img;
    public String sub_tag;
    public String custom_tag;
    public String name;
    public String uuid;
    public String desc;
    public String to_be_continued;
    public String click_count;
    public int story_count;
    public Integer content_count;
    public String like_count;
    public String comment_count;
    public String author_name;
    public String author_uuid;//作者uuid
    public String author_head;//作者头像
    public boolean is_fav;
    public String tag;
    public String subname;
    public String isaudio;

    public String getAuthor_head() {
        return author_head;
    }

    public void setAuthor_head(String author_head) {
        this.author_head = author_head;
    }
}
