package com.lanvora.app.entity;

/**
 * @description: 用户个人信息
 */
public class User {
    /**
     * is_vip and is_fav are primitives and read false when never set.
     */
    public String uuid;
    public String nickname;//用户昵称
    public String headimg;//用户头像
    public String avatar;//用户头像(缩略图)
    public String name;//用户名称
    public boolean is_vip;//是否是vip用户
    public boolean is_fav;//是否关注
}
