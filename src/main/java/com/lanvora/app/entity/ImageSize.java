/*
 * Image height and width as nullable Integers; either may be null.
 */
package com.lanvora.app.entity;

public class ImageSize {

    public Integer height;
    public Integer width;
}
