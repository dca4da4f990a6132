/*
 * Wraps a list of Bean_Pay_List_Item entries, null until set; the getter returns that stored list
 * itself.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;

public class Bean_Pay_Result {
    ArrayList<Bean_Pay_List_Item> list;

    public ArrayList<Bean_Pay_List_Item> getList() {
        return list;
    }

    public void setList(ArrayList<Bean_Pay_List_Item> list) {
        this.list = list;
    }
}
