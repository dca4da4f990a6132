/*
 * One banner: image and action strings plus an int type.
 */
package com.lanvora.app.entity;

public class BannerVo {

    public String image;
    public String action;
    public int type;
}
