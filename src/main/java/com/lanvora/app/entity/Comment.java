/*
 * Comment filled in entirely by its constructor. The constructor takes avatar before text, which
 * differs from the field order, so callers must pass the avatar third.
 */
package com.lanvora.app.entity;

public class Comment {

    public String id;
    public String name;
    public String text;
    public String avatar;
    public String count;
    public String reply;
    public String update_time;

    /**
     * Private and without an accessor in this class.
     */
    private boolean isLike;

    public Comment(String id, String name, String avatar, String text, String count, String reply, String update_time, boolean isLike) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.text = text;
        this.count = count;
        this.reply = reply;
        this.update_time = update_time;
        this.isLike = isLike;
    }
}
