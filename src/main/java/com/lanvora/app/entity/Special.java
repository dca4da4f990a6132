/*
 * Holds an id, name, weight and use flag, all kept as strings.
 */
package com.lanvora.app.entity;

public class Special {
    public String isuse;
    public String weight;
    public String id;
    public String name;

}
