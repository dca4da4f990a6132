/*
 * Holds one timeline entry's type, author and book ids, content and two time strings.
 */
package com.lanvora.app.entity;

public class Timeline {
    public Integer type;
    public String author_uuid;
    public String book_uuid;//书籍uuid
    public String content;//评论内容
    public String showtime;//评论时间
    public String time;//评论时间
}
