/*
 * Holds a single name string and nothing else.
 */
package com.lanvora.app.entity;

public class DyMusicBean {

    public String name;

}
