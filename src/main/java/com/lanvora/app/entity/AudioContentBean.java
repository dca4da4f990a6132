/*
 * One audio content entry: id, chapter id, type, text and comment count, all strings.
 */
package com.lanvora.app.entity;

public class AudioContentBean {
    public String cid;
    public String comment_count;
    public String content;
    public String id;
    public String type;
}
