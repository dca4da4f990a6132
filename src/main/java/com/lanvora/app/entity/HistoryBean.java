/*
 * Minimal history record with book id, chapter, coordinate and time; only update_time has a
 * setter.
 */
package com.lanvora.app.entity;

public class HistoryBean {

    public String book_uuid;
    public String chapter_id;
    public String coordinate;
    public String update_time;

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
