/*
 * Mutable holder of two int amounts, addYP and addHB, which the constructor sets to zero and plain
 * setters and getters overwrite and read without any range check.
 */
package com.prinetra.event;

public class YPAndHBSucess {

    int addYP ;
    int addHB ;

    public int getAddHB() {
        return addHB;
    }

    public int getAddYP() {
        return addYP;
    }

    public YPAndHBSucess(){
        addYP = 0;
        addHB = 0;
    }

    public void setAddYP(int addYP) {
        this.addYP = addYP;
    }

    public void setAddHB(int addHB) {
        this.addHB = addHB;
    }
}
