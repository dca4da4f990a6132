/*
 * Holds a single name string and nothing else.
 */
package com.lanvora.app.entity;

public class DyinGzBean {

    public String name;

}
