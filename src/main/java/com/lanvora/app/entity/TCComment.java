/*
 * Holds one comment record: ids and names of the writer and the reply target, content, display
 * times, like and reply counts, and whether it is liked. The setters and the one getter only copy
 * fields, so callers may also write the public fields directly.
 */
package com.lanvora.app.entity;

public class TCComment {
    public String user_avatar;
    public String update_time;
    public String type;
    public String show_time;
    public String to_user_name;
    public String user_uuid;
    public String content;
    public String type_id;
    public String user_name;
    public String to_uuid;
    public String id;
    public int like_count;
    public int comment_count;
    public boolean islike;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }



    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getAuthor_uuid() {
        return author_uuid;
    }

    public void setAuthor_uuid(String author_uuid) {
        this.author_uuid = author_uuid;
    }

    public String author_uuid;
}
