/*
 * Chapter reference bundling share data, book and chapter ids, and two nullable counts.
 */
package com.lanvora.app.entity;

public class CharpterVo {

    public ShareVo shareVo;

    public String book_id;
    public String book_name;
    public String chapter_id;

    public Integer story_count;
    public Integer comment_count;
}
