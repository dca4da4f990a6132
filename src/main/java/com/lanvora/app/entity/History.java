/*
 * Reading-history record for one book: current and next chapter positions, counts and display
 * info. The getters for chapter_id, coordinate, n_chapter_id and n_coordinate return "1" when the
 * field is null, and getB_c_count returns "0". Code that reads through these getters gets no null
 * for them, while the public fields still hold the raw null.
 */
package com.lanvora.app.entity;

public class History {

    public String book_uuid;
    public String chapter_id;
    public String coordinate;
    public String update_time;
    public String b_c_count;
    public String n_chapter_id;
    public String n_coordinate;
    public int story_count;
    public String author;
    public String tag;
    public String content_img;
    public Integer content_count;
    public String author_uuid;
    public String name;
    public String cover;



    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }


    public void setContent_img(String content_img) {
        this.content_img = content_img;
    }

    public void setAuthor(String author) {
        this.author = author;
    }



    public void setStory_count(int story_count) {
        this.story_count = story_count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setContent_count(Integer content_count) {
        this.content_count = content_count;
    }

    /**
     * Leaves every field null, except story_count, which is 0.
     */
    public History() {
    }

    /**
     * Sets only the book id, name and cover. Example: a record built this way returns "1" from
     * getChapter_id and getCoordinate and "0" from getB_c_count until the matching setters run.
     */
    public History(String book_uuid, String name, String cover) {
        this.book_uuid = book_uuid;
        this.name = name;
        this.cover = cover;
    }

    /**
     * Falls back to "0" when no count has been set.
     */
    public String getB_c_count() {
        return b_c_count != null ? b_c_count : "0";
    }

    public void setB_c_count(String b_c_count) {
        this.b_c_count = b_c_count;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    /**
     * Falls back to "1" when no chapter has been set.
     */
    public String getChapter_id() {
        return chapter_id != null ? chapter_id : "1";
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getCoordinate() {
        return coordinate != null ? coordinate : "1";
    }


    public String getN_chapter_id() {
        return n_chapter_id != null ? n_chapter_id : "1";
    }

    public void setN_chapter_id(String n_chapter_id) {
        this.n_chapter_id = n_chapter_id;
    }

    public String getN_coordinate() {
        return n_coordinate != null ? n_coordinate : "1";
    }

    public void setN_coordinate(String n_coordinate) {
        this.n_coordinate = n_coordinate;
    }
}
