/*
 * Like notification holding the sender's name, avatar and uuid plus two times. Setters exist only
 * for the name, avatar and show_time; send_uuid and update_time are set directly.
 */
package com.lanvora.app.entity;

public class LikeVo {

    public String send_name;
    public String send_avatar;
    public String show_time;
    public String update_time;
    public String send_uuid;

    public void setSend_name(String send_name) {
        this.send_name = send_name;
    }

    public void setSend_avatar(String send_avatar) {
        this.send_avatar = send_avatar;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }
}
