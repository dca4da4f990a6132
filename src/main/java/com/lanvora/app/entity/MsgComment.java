/*
 * Message entry that pairs sender details with a MsgComentContent payload, read and type flags
 * stored as ints, and display names. Setters cover the sender's avatar and name, my_name and
 * book_name. The int fields id, is_read and type read 0 until filled.
 */
package com.lanvora.app.entity;

public class MsgComment {

    public String time;
    public String send_name;
    public String send_uuid;
    public MsgComentContent content;
    public String send_avatar;
    public int id;
    public int is_read;
    public String show_time;
    public int type;
    public String my_name;
    public String book_name;

    public void setSend_avatar(String send_avatar) {
        this.send_avatar = send_avatar;
    }

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public void setMy_name(String my_name) {
        this.my_name = my_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }
}
