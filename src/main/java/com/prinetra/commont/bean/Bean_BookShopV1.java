/*
 * Bundles a name, a type and a data string with an image bean and a list of Bean_Book entries, all
 * exposed through plain get/set pairs.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_BookShopV1 extends Base_Bean {
    /**
     * data, type and name start as a single space, not "", so an isEmpty() check on an unset value
     * returns false.
     */
    String data=" ";
    String type=" ";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name=" ";

    public Bean_Image getTr_bookimgad() {
        return tr_bookimgad;
    }

    public void setTr_bookimgad(Bean_Image tr_bookimgad) {
        this.tr_bookimgad = tr_bookimgad;
    }

    Bean_Image tr_bookimgad;

    public List<Bean_Book> getTr_booklist() {
        return tr_booklist;
    }

    public void setTr_booklist(List<Bean_Book> tr_booklist) {
        this.tr_booklist = tr_booklist;
    }

    List<Bean_Book> tr_booklist;

    public String getType(){
        return this.type;
    }
    public void setType(String type){
        this.type=type;
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Prints only data and type; name, the image and the book list are left out.
     */
    @Override
    public String toString() {
        return "Bean_BookShopV1 [data=" + data + ", type=" + type + "]";
    }


}
