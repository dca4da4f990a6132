/*
 * Holds one message notice as plain string fields, read state included as a string. The two
 * setters only assign sender name and avatar; callers set the other fields directly.
 */
package com.lanvora.app.entity;

public class MsgNotice {
    public String time;
    public String type;
    public String id;
    public String send_uuid;
    public String action_uuid;
    public String show_time;
    public String action_type;
    public String action_img;
    public String send_name;

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public void setSend_avatar(String send_avatar) {
        this.send_avatar = send_avatar;
    }

    public String send_avatar;
    public String content;
    public String is_read;
}
