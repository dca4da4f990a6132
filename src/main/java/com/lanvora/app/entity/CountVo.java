/*
 * Comment, info and like counts as nullable Integers, plus an active flag.
 */
package com.lanvora.app.entity;

public class CountVo {

    public boolean active;
    public Integer comment;
    public Integer info;
    public Integer like;
}
