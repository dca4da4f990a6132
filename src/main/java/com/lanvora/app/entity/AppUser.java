package com.lanvora.app.entity;

/**
 * The signed-in user as the server sends it (login, oauth, /user/getUserInfo) and as
 * BaseApplication.setUser stores it. Adds the profile fields the edit screens use to User.
 */
public class AppUser extends User {
    public String phone;
    public String birthday;
    public String sex;//0 保密, 1 男, 2 女

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
