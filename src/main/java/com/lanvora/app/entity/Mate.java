/*
 * Holds an int id, a head image string and a name.
 */
package com.lanvora.app.entity;

public class Mate {

    public int id;
    public String headimg;
    public String name;
}
