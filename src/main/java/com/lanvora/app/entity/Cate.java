package com.lanvora.app.entity;

/**
 * A category of the Find page (/cate). check is local: the selected tile.
 */
public class Cate {
    public int id;
    public String name;
    public boolean check;

    public void setCheck(boolean check) {
        this.check = check;
    }
}
