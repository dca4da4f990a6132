/*
 * Holds a role's name, image, position, boxed background colour and int id.
 */
package com.lanvora.app.entity;

public class Role {

    public String name;
    public String img;
    public String position;
    public Integer bgcolor;
    public int id;
}
