/*
 * Favourite entry that combines item, book count and author fields. The constructor sets only
 * fav_uuid, name and content_img; every other field stays null, false or 0 until a setter or a
 * direct assignment fills it. No no-argument constructor is declared.
 */
package com.lanvora.app.entity;

public class FavBean {

    public String type;
    public String fav_uuid;
    public String id;
    public String name;
    public String author;
    public int story_count;
    public Integer content_count;
    public String content_img;
    public String chapter_id;
    public String user_uuid;
    public String time;
    public String author_head;//作者头像
    /**
     * Unlike most fields it has both a getter and a setter; it stays null until set.
     */
    public String followAuthorTxt;

    public String getFollowAuthorTxt() {
        return followAuthorTxt;
    }

    public void setFollowAuthorTxt(String followAuthorTxt) {
        this.followAuthorTxt = followAuthorTxt;
    }

    /**
     * story_count is a primitive, so a value never set reads as 0 rather than null.
     */
    public void setStory_count(int story_count) {
        this.story_count = story_count;
    }

    public void setContent_count(Integer content_count) {
        this.content_count = content_count;
    }

    /**
     * Arguments go in order: favourite id, display name, image.
     */
    public FavBean(String fav_uuid, String name, String content_img) {
        this.fav_uuid = fav_uuid;
        this.name = name;
        this.content_img = content_img;
    }

    public String getAuthor_head() {
        return author_head;
    }

    public void setAuthor_head(String author_head) {
        this.author_head = author_head;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setContent_img(String content_img) {
        this.content_img = content_img;
    }

    public void setAuthor(String author) {
        this.author = author;
    }



}
