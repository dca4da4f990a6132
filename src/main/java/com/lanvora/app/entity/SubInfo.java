/*
 * Holds a title and a type string with no behaviour.
 */
package com.lanvora.app.entity;

public class SubInfo {
    public String title;
    public String type;
}
